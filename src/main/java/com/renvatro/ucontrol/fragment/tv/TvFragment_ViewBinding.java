/*
 * Wires a TvFragment to its inflated layout: the constructor looks up each view by id, stores some
 * of them in the fragment's fields, and attaches debounced click listeners that call the
 * fragment's handler methods. Views looked up with Utils.findRequiredView must exist in the
 * layout, while those looked up with findViewById are optional and get no listener when absent.
 * Each view that receives a listener is also kept in a private field so unbind can detach that
 * listener later. unbind is meant to run once after construction; it nulls the fragment's view
 * fields, removes the attached listeners and clears the stored views.
 */
package com.renvatro.ucontrol.fragment.tv;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;

public class TvFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks bindings that are already
   * cleared and makes a second unbind throw.
   */
  private TvFragment target;

  /**
   * Each view field below holds one view that received a click listener, so unbind can remove that
   * listener; the ones filled by an optional lookup may stay null.
   */
  private View view7f0a0254;

  private View view7f0a024a;

  private View view7f0a00fc;

  private View view7f0a0262;

  private View view7f0a0264;

  private View view7f0a06b0;

  private View view7f0a0692;

  private View view7f0a0245;

  private View view7f0a06c0;

  private View view7f0a06c1;

  private View view7f0a06c2;

  private View view7f0a06c3;

  private View view7f0a06c4;

  private View view7f0a06c5;

  private View view7f0a06c6;

  private View view7f0a06c7;

  private View view7f0a06c8;

  private View view7f0a06c9;

  private View view7f0a06ca;

  private View view7f0a023f;

  private View view7f0a0244;

  private View view7f0a025a;

  private View view7f0a0240;

  private View view7f0a0241;

  private View view7f0a00b9;

  private View view7f0a00cd;

  private View view7f0a00ec;

  private View view7f0a00bd;

  /**
   * Runs in a fixed order, and a required view missing from source makes Butterknife throw partway
   * through. Any listeners attached before that point stay attached, and this binding is never
   * returned.
   */
  public TvFragment_ViewBinding(final TvFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that is thrown when R.id.ib_power is
    // not found in source.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    // castView checks that the found view is an ImageButton and fails with the field description
    // if it is some other type.
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    view7f0a0254 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap calls onPowerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    view7f0a024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    // These two views are only assigned to fields and get no listener, so no private field is kept
    // for them and unbind only nulls the target's fields.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    target.iv_annulus = Utils.findRequiredViewAsType(source, R.id.iv_annulus, "field 'iv_annulus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'onTopClick'");
    target.btn_top = Utils.castView(view, R.id.btn_top, "field 'btn_top'", Button.class);
    view7f0a00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
    // No castView here, so the fragment field receives the found view as a plain View with no type
    // check; the same holds for ib_volume_subtract below.
    target.ib_volume_add = view;
    view7f0a0262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "field 'ib_volume_subtract' and method 'onVolumeSubtractClick'");
    target.ib_volume_subtract = view;
    view7f0a0264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onMenuClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    view7f0a06b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onExitClick'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    view7f0a0692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // These container views are looked up only to be assigned to the fragment. rl_number_extension
    // is type-checked as a RelativeLayout, and the other three are stored as plain View.
    target.layout_annulus = Utils.findRequiredView(source, R.id.layout_annulus, "field 'layout_annulus'");
    target.ll_volume = Utils.findRequiredView(source, R.id.ll_volume, "field 'll_volume'");
    target.ll_channel = Utils.findRequiredView(source, R.id.ll_channel, "field 'll_channel'");
    target.rl_number_extension = Utils.findRequiredViewAsType(source, R.id.rl_number_extension, "field 'rl_number_extension'", RelativeLayout.class);
    // ib_favorite is required, but only its click is bound. The fragment gets no field for it, so
    // the private field is the only reference kept here.
    view = Utils.findRequiredView(source, R.id.ib_favorite, "method 'onFavClick'");
    view7f0a0245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavClick();
      }
    });
    // An optional lookup: if the layout has no tv_number, the field stays null and nothing throws.
    // The guarded blocks in unbind depend on this null.
    view = source.findViewById(R.id.tv_number);
    if (view != null) {
      view7f0a06c0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShowNumberClick();
        }
      });
    }
    // The ten digit keys share onNumberClick and pass the clicked view through, so the handler
    // must tell digits apart from that view. For example, tapping tv_number_7 calls onNumberClick
    // with the tv_number_7 view.
    view = source.findViewById(R.id.tv_number_0);
    if (view != null) {
      view7f0a06c1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_1);
    if (view != null) {
      view7f0a06c2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_2);
    if (view != null) {
      view7f0a06c3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_3);
    if (view != null) {
      view7f0a06c4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_4);
    if (view != null) {
      view7f0a06c5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_5);
    if (view != null) {
      view7f0a06c6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_6);
    if (view != null) {
      view7f0a06c7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_7);
    if (view != null) {
      view7f0a06c8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_8);
    if (view != null) {
      view7f0a06c9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_9);
    if (view != null) {
      view7f0a06ca = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    // ib_back is optional like the digit keys, so a layout without it binds without error.
    view = source.findViewById(R.id.ib_back);
    if (view != null) {
      view7f0a023f = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    // Unlike ib_back and ib_signal around it, ib_extension is required, so the layout must contain
    // it.
    view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
    view7f0a0244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick();
      }
    });
    view = source.findViewById(R.id.ib_signal);
    if (view != null) {
      view7f0a025a = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSignalClick();
        }
      });
    }
    // Channel up, channel down and the four direction and center buttons that follow are all
    // required, and each is bound to its click only.
    view = Utils.findRequiredView(source, R.id.ib_channel_add, "method 'onChannelAddClick'");
    view7f0a0240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_channel_subtract, "method 'onChannelSubtractClick'");
    view7f0a0241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChannelSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    view7f0a00b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    view7f0a00cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    view7f0a00ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    view7f0a00bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
  }

  @Override
  public void unbind() {
    TvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected even while the
    // fragment itself lives on.
    target.ib_power = null;
    target.ib_mute = null;
    target.av_annulus = null;
    target.iv_annulus = null;
    target.btn_top = null;
    target.ib_volume_add = null;
    target.ib_volume_subtract = null;
    target.tv_menu = null;
    target.tv_exit = null;
    target.layout_annulus = null;
    target.ll_volume = null;
    target.ll_channel = null;
    target.rl_number_extension = null;

    // Each listener is an anonymous class that holds the target fragment, so removing it drops the
    // view's reference to the fragment. Views from required lookups are non-null whenever the
    // constructor returned, so they need no check.
    view7f0a0254.setOnClickListener(null);
    view7f0a0254 = null;
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
    view7f0a00fc.setOnClickListener(null);
    view7f0a00fc = null;
    view7f0a0262.setOnClickListener(null);
    view7f0a0262 = null;
    view7f0a0264.setOnClickListener(null);
    view7f0a0264 = null;
    view7f0a06b0.setOnClickListener(null);
    view7f0a06b0 = null;
    view7f0a0692.setOnClickListener(null);
    view7f0a0692 = null;
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    // These null checks match the optional findViewById lookups in the constructor, where a
    // missing view left the field null.
    if (view7f0a06c0 != null) {
      view7f0a06c0.setOnClickListener(null);
      view7f0a06c0 = null;
    }
    if (view7f0a06c1 != null) {
      view7f0a06c1.setOnClickListener(null);
      view7f0a06c1 = null;
    }
    if (view7f0a06c2 != null) {
      view7f0a06c2.setOnClickListener(null);
      view7f0a06c2 = null;
    }
    if (view7f0a06c3 != null) {
      view7f0a06c3.setOnClickListener(null);
      view7f0a06c3 = null;
    }
    if (view7f0a06c4 != null) {
      view7f0a06c4.setOnClickListener(null);
      view7f0a06c4 = null;
    }
    if (view7f0a06c5 != null) {
      view7f0a06c5.setOnClickListener(null);
      view7f0a06c5 = null;
    }
    if (view7f0a06c6 != null) {
      view7f0a06c6.setOnClickListener(null);
      view7f0a06c6 = null;
    }
    if (view7f0a06c7 != null) {
      view7f0a06c7.setOnClickListener(null);
      view7f0a06c7 = null;
    }
    if (view7f0a06c8 != null) {
      view7f0a06c8.setOnClickListener(null);
      view7f0a06c8 = null;
    }
    if (view7f0a06c9 != null) {
      view7f0a06c9.setOnClickListener(null);
      view7f0a06c9 = null;
    }
    if (view7f0a06ca != null) {
      view7f0a06ca.setOnClickListener(null);
      view7f0a06ca = null;
    }
    if (view7f0a023f != null) {
      view7f0a023f.setOnClickListener(null);
      view7f0a023f = null;
    }
    // ib_extension came from a required lookup, so it is cleared without a null check, unlike
    // ib_back above and ib_signal below.
    view7f0a0244.setOnClickListener(null);
    view7f0a0244 = null;
    if (view7f0a025a != null) {
      view7f0a025a.setOnClickListener(null);
      view7f0a025a = null;
    }
    view7f0a0240.setOnClickListener(null);
    view7f0a0240 = null;
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a00b9.setOnClickListener(null);
    view7f0a00b9 = null;
    view7f0a00cd.setOnClickListener(null);
    view7f0a00cd = null;
    view7f0a00ec.setOnClickListener(null);
    view7f0a00ec = null;
    view7f0a00bd.setOnClickListener(null);
    view7f0a00bd = null;
  }
}
