/*
 * Connects a HiControllerActivity to its inflated layout: looks up each view by resource id under
 * a root view, stores the ones the activity keeps as fields, and attaches click listeners that
 * forward taps to the matching activity handler. Views the activity needs are fetched with
 * required lookups that throw IllegalStateException at once if the layout lacks them, while
 * tv_number and the digit views are looked up optionally and skipped when absent. Every view given
 * a listener is also held here, so unbind can remove those listeners and clear the activity's
 * fields; construction must finish before any handler runs, and unbind may run only once.
 */
package com.renvatro.ucontrol.obderix;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.renvatro.ucontrol.widget.UTitleBar;

public class HiControllerActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving fields and clicks; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private HiControllerActivity target;

  /**
   * Each of these View fields holds a view that was given a listener, kept only so unbind can
   * detach it; the activity's own bound fields are separate and cover just ib_play, av_annulus,
   * title_bar and the digit list.
   */
  private View ibPlayView;

  private View ibPowerView;

  private View ibVolumeAddView;

  private View ibVolumeSubtractView;

  private View ibPreView;

  private View ibNextView;

  private View tvAudioView;

  private View btnTopView;

  private View btnBottomView;

  private View btnLeftView;

  private View btnRightView;

  private View btnCenterView;

  private View btnMenuView;

  private View btnSubtitleView;

  private View tvBackView;

  private View btnHomeView;

  private View tv3dView;

  private View btnDeleteView;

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

  private View ibGodownView;

  private View ivGestureView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups below throw.
   */
  public HiControllerActivity_ViewBinding(HiControllerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups are by id beneath source. A required view missing from the layout throws at its
   * own step, so every view after it in this sequence stays unbound.
   */
  public HiControllerActivity_ViewBinding(final HiControllerActivity target, View source) {
    this.target = target;

    View view;
    // ib_play is both a field and a click target, so one lookup serves both; the description
    // string is used only in the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ib_play' and method 'onPlayClick'");
    // castView throws if the view found is not an ImageButton, naming the field in the message.
    target.ib_play = Utils.castView(view, R.id.ib_play, "field 'ib_play'", ImageButton.class);
    ibPlayView = view;
    // After a debounced click is handled, further clicks on any debouncing listener are dropped
    // until the main thread's next pass re-enables them, so a rapid double tap reaches onPlayClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // Field-only bindings: lookup and type check happen in one call and no listener is attached.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    // Method-only binding: the view is needed just for its listener, so it is kept in ibPowerView
    // and never assigned to the activity. The same pattern repeats for each required button down
    // to btn_delete.
    view = Utils.findRequiredView(source, R.id.ib_power, "method 'onPowerClick'");
    ibPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.ib_pre, "method 'onPreClick'");
    ibPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next, "method 'onNextClick'");
    ibNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "method 'onAudioClick'");
    tvAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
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
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'onMenuClick'");
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subtitle, "method 'onSubtitleClick'");
    btnSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'onHomeClick'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3d, "method 'on3dClick'");
    tv3dView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.on3dClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // Optional binding for a handler marked @Optional: findViewById returns null when the layout
    // has no tv_number, and then no listener is set and tvNumberView stays null, which unbind
    // checks for.
    view = source.findViewById(R.id.tv_number);
    if (view != null) {
      tvNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The tapped view is passed through unchanged; the handler receives it but opens the
          // dialog regardless of which view it is.
          target.onShowNumberClick(p0);
        }
      });
    }
    // Each digit is looked up the same way; all ten listeners call onNumberClick with the tapped
    // view p0, so the handler tells digits apart by the view itself, not by which listener fired.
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
    // ib_godown is required even though the digit views just above are optional.
    view = Utils.findRequiredView(source, R.id.ib_godown, "method 'onGodownClick'");
    ibGodownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler declares an ImageButton parameter, so the clicked view is cast; castParam
        // throws, naming the method and parameter index, if the view is of another type.
        target.onGodownClick(Utils.castParam(p0, "doClick", 0, "onGodownClick", 0, ImageButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gesture, "method 'onGestureClick'");
    ivGestureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onGestureClick, which reads target's device field, so it relies on the activity
        // having set device before this tap.
        target.onGestureClick();
      }
    });
    // Builds the @BindViews list by a second lookup of the same ten ids, dropping nulls. With a
    // layout holding only tv_number_0 to tv_number_4 the list has five entries in order 0 to 4;
    // with none of them it is an empty list, not null.
    target.views = Utils.<View>listFilteringNull(
        source.findViewById(R.id.tv_number_0), source.findViewById(R.id.tv_number_1),             source.findViewById(R.id.tv_number_2), source.findViewById(R.id.tv_number_3),             source.findViewById(R.id.tv_number_4), source.findViewById(R.id.tv_number_5),            source.findViewById(R.id.tv_number_6), source.findViewById(R.id.tv_number_7), source.findViewById(R.id.tv_number_8),source.findViewById(R.id.tv_number_9));
  }

  @Override
  public void unbind() {
    // Copies target to a local so the field can be cleared first; a second call then sees null and
    // throws.
    HiControllerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's bound fields so it no longer refers to the views after unbinding.
    target.ib_play = null;
    target.av_annulus = null;
    target.title_bar = null;
    target.views = null;

    // Required views were all set in the constructor, so they are dereferenced without null
    // checks; clearing each listener removes that view's link to the activity through its
    // anonymous listener.
    ibPlayView.setOnClickListener(null);
    ibPlayView = null;
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
    ibVolumeAddView.setOnClickListener(null);
    ibVolumeAddView = null;
    ibVolumeSubtractView.setOnClickListener(null);
    ibVolumeSubtractView = null;
    ibPreView.setOnClickListener(null);
    ibPreView = null;
    ibNextView.setOnClickListener(null);
    ibNextView = null;
    tvAudioView.setOnClickListener(null);
    tvAudioView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    btnBottomView.setOnClickListener(null);
    btnBottomView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnSubtitleView.setOnClickListener(null);
    btnSubtitleView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    tv3dView.setOnClickListener(null);
    tv3dView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    // Optional views may never have been found, so each is guarded; null here means its lookup
    // returned null at bind time.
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
    // Back to required views, which are handled like the earlier ones without a check.
    ibGodownView.setOnClickListener(null);
    ibGodownView = null;
    ivGestureView.setOnClickListener(null);
    ivGestureView = null;
  }
}
