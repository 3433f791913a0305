/*
 * Binds TvFragment's layout to its fields and click handlers. The constructor finds each view by
 * id under the given root, assigns four of them to the fragment's fields and attaches a debouncing
 * click listener that calls the matching handler. Views whose handlers the fragment marks optional
 * (number display, ten digits, back, signal) are looked up with plain findViewById and skipped
 * when absent, while every other view must exist or the constructor throws. Each view given a
 * listener is kept in a field so unbind can remove the listener again; unbind also nulls the
 * fragment's fields and may run only once.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;

public class TvFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind tests it to reject a second call.
   */
  private TvFragment target;

  /**
   * The fields from here on hold every view that got a click listener, so unbind can detach them;
   * av_annulus has none and therefore no field here.
   */
  private View ibPowerView;

  private View ibMuteView;

  private View btnTopView;

  private View ibFavoriteView;

  /**
   * tvNumberView, the ten digit fields, ibBackView and ibSignalView belong to optional ids and
   * stay null whenever the layout lacks them.
   */
  private View tvNumberView;

  private View tvNumber0View;

  private View tvNumber1View;

  private View tvNumber2View;

  private View tvNumber3View;

  private View tvNumber4View;

  private View tvNumber5View;

  private View tvNumber6View;

  private View tvNumber7View;

  private View tvNumber8View;

  private View tvNumber9View;

  private View ibBackView;

  private View ibExtensionView;

  private View ibSignalView;

  private View ibVolumeAddView;

  private View ibVolumeSubtractView;

  private View ibChannelAddView;

  private View ibChannelSubtractView;

  private View tvMenuView;

  private View tvExitView;

  private View btnBottomView;

  private View btnLeftView;

  private View btnRightView;

  private View btnCenterView;

  /**
   * Expects source to be the inflated root of the fragment's layout and to be called on the UI
   * thread; it writes the fragment's fields directly, so those fields need at least package
   * access.
   */
  @UiThread
  public TvFragment_ViewBinding(final TvFragment target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, one lookup serves both: findRequiredView
    // throws if the id is missing, and the description names both uses so the error points at the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    // castView throws if the found view is not an ImageButton, naming only the field, since the
    // type matters only for the assignment.
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap calls onPowerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    // Same pattern as power: the mute button is a field because onMuteClick reads and flips its
    // selected state.
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    ibMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    // The annulus view is a field with no handler, so it is found and type-checked in one call and
    // is not kept for unbind.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    // btn_top is both a field and the "up" target, so it follows the field-and-listener pattern
    // while the other direction buttons below are listener only.
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'onTopClick'");
    target.btn_top = Utils.castView(view, R.id.btn_top, "field 'btn_top'", Button.class);
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    // ib_favorite has a handler but no fragment field, so only its listener is attached; it is
    // still required, so its absence throws.
    view = Utils.findRequiredView(source, R.id.ib_favorite, "method 'onFavClick'");
    ibFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    // Optional id: findViewById returns null when the layout has no tv_number, in which case no
    // listener is set and tvNumberView stays null instead of the constructor throwing.
    view = source.findViewById(R.id.tv_number);
    if (view != null) {
      tvNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShowNumberClick();
        }
      });
    }
    // Each digit listener forwards the clicked view p0 rather than a digit number, so one
    // onNumberClick serves all ten; tapping tv_number_7, for instance, passes the tv_number_7
    // view.
    view = source.findViewById(R.id.tv_number_0);
    if (view != null) {
      tvNumber0View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_1);
    if (view != null) {
      tvNumber1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_2);
    if (view != null) {
      tvNumber2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_3);
    if (view != null) {
      tvNumber3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_4);
    if (view != null) {
      tvNumber4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_5);
    if (view != null) {
      tvNumber5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_6);
    if (view != null) {
      tvNumber6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_7);
    if (view != null) {
      tvNumber7View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_8);
    if (view != null) {
      tvNumber8View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_9);
    if (view != null) {
      tvNumber9View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    // The back button is optional as well, matching its handler's optional mark in the fragment.
    view = source.findViewById(R.id.ib_back);
    if (view != null) {
      ibBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    // Required: a layout without ib_extension makes the constructor throw here, even though the
    // handler itself returns early when the device has no extension.
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    ibExtensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick();
      }
    });
    // Optional: without ib_signal the signal handler is simply unreachable and ibSignalView stays
    // null.
    view = source.findViewById(R.id.ib_signal);
    if (view != null) {
      ibSignalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignalClick();
        }
      });
    }
    // From here every remaining view is required and calls a handler that takes no argument.
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "method 'onVolumeAddClick'");
    ibVolumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "method 'onVolumeSubtractClick'");
    ibVolumeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_channel_add, "method 'onChannelAddClick'");
    ibChannelAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_channel_subtract, "method 'onChannelSubtractClick'");
    ibChannelSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "method 'onMenuClick'");
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitClick'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    btnBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    btnCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
  }

  /**
   * Reads the target into a local and clears the field before anything else, so a repeated call
   * finds null and throws the "already cleared" error instead of touching released views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four fields assigned by the constructor are cleared, av_annulus among them even
    // though it had no listener.
    target.ib_power = null;
    target.ib_mute = null;
    target.av_annulus = null;
    target.btn_top = null;

    // Required views cannot be null after a successful constructor, so their listeners are removed
    // without checks.
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
    ibMuteView.setOnClickListener(null);
    ibMuteView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    ibFavoriteView.setOnClickListener(null);
    ibFavoriteView = null;
    // Optional views need this null check, because an absent id left the field null in the
    // constructor.
    if (tvNumberView != null) {
      tvNumberView.setOnClickListener(null);
      tvNumberView = null;
    }
    if (tvNumber0View != null) {
      tvNumber0View.setOnClickListener(null);
      tvNumber0View = null;
    }
    if (tvNumber1View != null) {
      tvNumber1View.setOnClickListener(null);
      tvNumber1View = null;
    }
    if (tvNumber2View != null) {
      tvNumber2View.setOnClickListener(null);
      tvNumber2View = null;
    }
    if (tvNumber3View != null) {
      tvNumber3View.setOnClickListener(null);
      tvNumber3View = null;
    }
    if (tvNumber4View != null) {
      tvNumber4View.setOnClickListener(null);
      tvNumber4View = null;
    }
    if (tvNumber5View != null) {
      tvNumber5View.setOnClickListener(null);
      tvNumber5View = null;
    }
    if (tvNumber6View != null) {
      tvNumber6View.setOnClickListener(null);
      tvNumber6View = null;
    }
    if (tvNumber7View != null) {
      tvNumber7View.setOnClickListener(null);
      tvNumber7View = null;
    }
    if (tvNumber8View != null) {
      tvNumber8View.setOnClickListener(null);
      tvNumber8View = null;
    }
    if (tvNumber9View != null) {
      tvNumber9View.setOnClickListener(null);
      tvNumber9View = null;
    }
    if (ibBackView != null) {
      ibBackView.setOnClickListener(null);
      ibBackView = null;
    }
    // Back to required views, which are detached without a check.
    ibExtensionView.setOnClickListener(null);
    ibExtensionView = null;
    if (ibSignalView != null) {
      ibSignalView.setOnClickListener(null);
      ibSignalView = null;
    }
    ibVolumeAddView.setOnClickListener(null);
    ibVolumeAddView = null;
    ibVolumeSubtractView.setOnClickListener(null);
    ibVolumeSubtractView = null;
    ibChannelAddView.setOnClickListener(null);
    ibChannelAddView = null;
    ibChannelSubtractView.setOnClickListener(null);
    ibChannelSubtractView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
  }
}
