/*
 * Wires a BluRay0 to the views of an inflated layout and later undoes that wiring. The constructor
 * looks up each id under the given root view. It stores most of the found views into the target's
 * fields and attaches a debouncing click listener that forwards each click to a target method. The
 * private fields keep every view that got a listener, so unbind can detach those listeners and
 * clear the target's fields. The ten digit keys are optional in the layout, while every other id
 * must be present. unbind may be called only once per binding.
 */
package com.renvatro.ucontrol.widget.stub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this object and calls unbind when its
 * views go away.
 */
public class BluRay0_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private BluRay0 target;

  /**
   * Each of these holds a view that received a click listener, including the views that have no
   * matching field on the target. unbind needs them to remove the listeners.
   */
  private View muteView;
  private View menuView;
  private View backView;
  private View playView;
  private View volumeAddView;
  private View volumeSubtractView;
  private View rewindView;
  private View speedView;
  private View frameRewindView;
  private View frameSpeedView;
  private View showNumberView;
  private View extensionView;
  private View preView;
  private View nextView;
  private View stopView;
  private View topView;
  private View bottomView;
  private View leftView;
  private View rightView;
  private View centerView;
  private View subtitleView;
  private View audioView;
  /**
   * The digit views stay null when their id is absent from the layout, so unbind must null-check
   * them.
   */
  private View numberView0;
  private View numberView1;
  private View numberView2;
  private View numberView3;
  private View numberView4;
  private View numberView5;
  private View numberView6;
  private View numberView7;
  private View numberView8;
  private View numberView9;
  private View godownView;

  /**
   * Throws as soon as a required id is missing or has the wrong widget type. In that case the
   * target is left partly bound and no listeners are attached to the views that come after it.
   */
  public BluRay0_ViewBinding(final BluRay0 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source. The description string is used only
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    // castView also throws if the found view is not an ImageButton, so the layout must use that
    // widget type for this id.
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    muteView = view;
    // DebouncingOnClickListener drops a rapid repeat click before calling doClick, so target
    // handlers do not see double taps as two presses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btn_menu' and method 'onMenuClick'");
    target.btn_menu = Utils.castView(view, R.id.btn_menu, "field 'btn_menu'", Button.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBackClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_play, "field 'ib_play' and method 'onPlayClick'");
    target.ib_play = Utils.castView(view, R.id.ib_play, "field 'ib_play'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // The ring view only gets a field and no listener, so no holder is kept for it and unbind only
    // clears the field.
    target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
    // The view is assigned without castView, which compiles only because the target field is
    // declared as a plain View. The same holds for the other raw assignments below.
    target.ib_volume_add = view;
    volumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_volume_subtract, "field 'ib_volume_subtract' and method 'onVolumeSubtractClick'");
    target.ib_volume_subtract = view;
    volumeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_rewind, "field 'ib_rewind' and method 'onRewindClick'");
    target.ib_rewind = view;
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_speed, "field 'ib_speed' and method 'onSpeedClick'");
    target.ib_speed = view;
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_frame_rewind, "field 'ib_frame_rewind' and method 'onFrameRewindClick'");
    target.ib_frame_rewind = view;
    frameRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameRewindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_frame_speed, "field 'ib_frame_speed' and method 'onFrameSpeedClick'");
    target.ib_frame_speed = view;
    frameSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameSpeedClick();
      }
    });
    // These two containers are only exposed to the target. They get no click handling and so have
    // no holder field.
    target.layout_annulus = Utils.findRequiredView(source, R.id.layout_annulus, "field 'layout_annulus'");
    target.ll_volume = Utils.findRequiredView(source, R.id.ll_volume, "field 'll_volume'");
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = view;
    showNumberView = view;
    // Clicking the number display calls onShowNumberClick, even though the description string only
    // mentions the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNumberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_extension, "field 'ib_extension' and method 'onExtensionClick'");
    target.ib_extension = view;
    extensionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtensionClick();
      }
    });
    // From here to the digit keys, the views are bound only to methods. The target has no field
    // for them, so the holder fields are the only reference unbind has.
    view = Utils.findRequiredView(source, R.id.ib_pre, "method 'onPreClick'");
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_stop, "method 'onStopClick'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom, "method 'onBottomClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'onLeftClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'onRightClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_center, "method 'onCenterClick'");
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_subtitle, "method 'onSubtitleClick'");
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_audio, "method 'onAudioClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
    // Unlike the keys above, digit keys use plain findViewById, which returns null when the layout
    // lacks the id. A layout without a keypad still binds, and those keys simply get no listener.
    view = source.findViewById(R.id.tv_number_0);
    if (view != null) {
      numberView0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All ten digits share one handler and pass the clicked view, so onNumberClick must tell
          // the digit apart from that view, for example by its id.
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_1);
    if (view != null) {
      numberView1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_2);
    if (view != null) {
      numberView2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_3);
    if (view != null) {
      numberView3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_4);
    if (view != null) {
      numberView4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_5);
    if (view != null) {
      numberView5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_6);
    if (view != null) {
      numberView6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_7);
    if (view != null) {
      numberView7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_8);
    if (view != null) {
      numberView8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.tv_number_9);
    if (view != null) {
      numberView9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.ib_godown, "method 'onGodownClick'");
    godownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageButton for the handler's parameter and throws
        // if it is another type. The numbers give the parameter positions used in that error
        // message.
        target.onGodownClick(
          Utils.castParam(p0, "doClick", 0, "onGodownClick", 0, ImageButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    BluRay0 target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step. A later call therefore fails fast even if one
    // of the steps below throws.
    this.target = null;

    // Only fields that the constructor assigned are cleared here. Views bound only to methods have
    // no target field.
    target.ib_mute = null;
    target.btn_menu = null;
    target.btn_back = null;
    target.ib_play = null;
    target.av_annulus = null;
    target.ib_volume_add = null;
    target.ib_volume_subtract = null;
    target.ib_rewind = null;
    target.ib_speed = null;
    target.ib_frame_rewind = null;
    target.ib_frame_speed = null;
    target.layout_annulus = null;
    target.ll_volume = null;
    target.tv_number = null;
    target.ib_extension = null;

    // These views came from findRequiredView, so they are non-null after a successful constructor
    // and need no check.
    muteView.setOnClickListener(null);
    muteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
    playView.setOnClickListener(null);
    playView = null;
    volumeAddView.setOnClickListener(null);
    volumeAddView = null;
    volumeSubtractView.setOnClickListener(null);
    volumeSubtractView = null;
    rewindView.setOnClickListener(null);
    rewindView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    frameRewindView.setOnClickListener(null);
    frameRewindView = null;
    frameSpeedView.setOnClickListener(null);
    frameSpeedView = null;
    showNumberView.setOnClickListener(null);
    showNumberView = null;
    extensionView.setOnClickListener(null);
    extensionView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    topView.setOnClickListener(null);
    topView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    // Each digit key is checked because its holder is null when the layout had no such id.
    if (numberView0 != null) {
      numberView0.setOnClickListener(null);
      numberView0 = null;
    }
    if (numberView1 != null) {
      numberView1.setOnClickListener(null);
      numberView1 = null;
    }
    if (numberView2 != null) {
      numberView2.setOnClickListener(null);
      numberView2 = null;
    }
    if (numberView3 != null) {
      numberView3.setOnClickListener(null);
      numberView3 = null;
    }
    if (numberView4 != null) {
      numberView4.setOnClickListener(null);
      numberView4 = null;
    }
    if (numberView5 != null) {
      numberView5.setOnClickListener(null);
      numberView5 = null;
    }
    if (numberView6 != null) {
      numberView6.setOnClickListener(null);
      numberView6 = null;
    }
    if (numberView7 != null) {
      numberView7.setOnClickListener(null);
      numberView7 = null;
    }
    if (numberView8 != null) {
      numberView8.setOnClickListener(null);
      numberView8 = null;
    }
    if (numberView9 != null) {
      numberView9.setOnClickListener(null);
      numberView9 = null;
    }
    // The last required view, handled like the others without a null check.
    godownView.setOnClickListener(null);
    godownView = null;
  }
}
