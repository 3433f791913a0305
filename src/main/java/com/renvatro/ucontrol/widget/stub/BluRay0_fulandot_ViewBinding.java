/*
 * Connects a BluRay0_fulandot object to the views inside source. The constructor looks up each
 * view by id and stores the ones the owner keeps as fields, casting them to the field's type. It
 * attaches debounced click listeners that forward to the owner's handler methods. Every view that
 * receives a listener is also kept in a private field here, because some of them have no field on
 * the owner. unbind may run only once and only after the constructor has finished: it clears the
 * owner's view fields, removes every listener and drops this binder's own references.
 */
package com.renvatro.ucontrol.widget.stub;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Implements butterknife's Unbinder, so the owner can release every binding made here with a
 * single unbind call.
 */
public class BluRay0_fulandot_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null as the first step of unbind; a null value here is what
   * marks the bindings as already cleared.
   */
  private BluRay0_fulandot target;

  /**
   * Each of these holds a view that was given a click listener, so that unbind can remove it.
   * preView through audioView and godownView are referenced only here, because the owner has no
   * field for them.
   */
  private View muteView;
  private View menuView;
  private View backView;
  private View volumeAddView;
  private View volumeSubtractView;
  private View rewindView;
  private View speedView;
  private View frameRewindView;
  private View frameSpeedView;
  private View directionView;
  private View keyView;
  private View extendView;
  private View upView;
  private View downView;
  private View leftView;
  private View rightView;
  private View preView;
  private View nextView;
  private View playView;
  private View pauseView;
  private View stopView;
  private View okView;
  private View subtitleView;
  private View audioView;
  /**
   * The ten digit views and back2View are optional: they stay null when the layout has no such id,
   * which is why unbind checks them before use.
   */
  private View number0View;
  private View number1View;
  private View number2View;
  private View number3View;
  private View number4View;
  private View number5View;
  private View number6View;
  private View number7View;
  private View number8View;
  private View number9View;
  private View back2View;
  private View godownView;

  /**
   * Does every lookup in one pass. If a required id is missing from source, Utils.findRequiredView
   * throws and puts the quoted description in its message. Any fields assigned before the failing
   * lookup stay set on target.
   */
  public BluRay0_fulandot_ViewBinding(final BluRay0_fulandot target, View source) {
    this.target = target;

    View view;
    // Steps used for each view that is both a field and a click target: find it, cast it with
    // castView (which throws if the view is of another class), keep it for unbind, then attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_mute, "field 'ib_mute' and method 'onMuteClick'");
    target.ib_mute = Utils.castView(view, R.id.ib_mute, "field 'ib_mute'", ImageButton.class);
    muteView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click's
    // reset is still pending. A quick double tap therefore calls the handler once instead of
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_menu, "field 'll_menu' and method 'onMenuClick'");
    target.ll_menu = Utils.castView(view, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onBackClick'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // ib_play is bound as a field only and gets no listener; play clicks reach the owner through
    // ll_play further down.
    target.ib_play = Utils.findRequiredViewAsType(source, R.id.ib_play, "field 'ib_play'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
    // Stored as a plain View without a castView step, unlike the neighbouring fields.
    target.ib_volume_add = view;
    volumeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeAddClick();
      }
    });
    // The ib_volume_subtract view itself gets no listener. onVolumeSubtractClick is attached to
    // ll_volume_subtract, bound next.
    target.ib_volume_subtract = Utils.findRequiredView(source, R.id.ib_volume_subtract, "field 'ib_volume_subtract'");
    view = Utils.findRequiredView(source, R.id.ll_volume_subtract, "field 'll_volume_subtract' and method 'onVolumeSubtractClick'");
    target.ll_volume_subtract = Utils.castView(view, R.id.ll_volume_subtract, "field 'll_volume_subtract'", LinearLayout.class);
    volumeSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVolumeSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rewind, "field 'll_rewind' and method 'onRewindClick'");
    target.ll_rewind = Utils.castView(view, R.id.ll_rewind, "field 'll_rewind'", LinearLayout.class);
    rewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speed, "field 'll_speed' and method 'onSpeedClick'");
    target.ll_speed = Utils.castView(view, R.id.ll_speed, "field 'll_speed'", LinearLayout.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frame_rewind, "field 'll_frame_rewind' and method 'onFrameRewindClick'");
    target.ll_frame_rewind = Utils.castView(view, R.id.ll_frame_rewind, "field 'll_frame_rewind'", LinearLayout.class);
    frameRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameRewindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_frame_speed, "field 'll_frame_speed' and method 'onFrameSpeedClick'");
    target.ll_frame_speed = Utils.castView(view, R.id.ll_frame_speed, "field 'll_frame_speed'", LinearLayout.class);
    frameSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrameSpeedClick();
      }
    });
    // Containers and display views that the owner only needs as fields: findRequiredViewAsType
    // does the lookup and the cast in one call, and no listener is attached.
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.rl_keyboard = Utils.findRequiredViewAsType(source, R.id.rl_keyboard, "field 'rl_keyboard'", RelativeLayout.class);
    target.rl_extension = Utils.findRequiredViewAsType(source, R.id.rl_extension, "field 'rl_extension'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_direction, "field 'iv_direction' and method 'onDirectionClick'");
    target.iv_direction = Utils.castView(view, R.id.iv_direction, "field 'iv_direction'", ImageView.class);
    directionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_key, "field 'iv_key' and method 'onKeyClick'");
    target.iv_key = Utils.castView(view, R.id.iv_key, "field 'iv_key'", ImageView.class);
    keyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extend, "field 'iv_extend' and method 'onExtendClick'");
    target.iv_extend = Utils.castView(view, R.id.iv_extend, "field 'iv_extend'", ImageView.class);
    extendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtendClick();
      }
    });
    // rv_lists, the wave image and its container are bound without listeners, like the layouts
    // above.
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    target.mWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWave'", ImageView.class);
    target.rl_wave = Utils.findRequiredViewAsType(source, R.id.rl_wave, "field 'rl_wave'", RelativeLayout.class);
    // For the four arrows the field names differ from the ids (iv_up becomes mUp), and the
    // handlers are named Top, Bottom, Left and Right. The description strings follow the field
    // names, not the ids.
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'mUp' and method 'onTopClick'");
    target.mUp = Utils.castView(view, R.id.iv_up, "field 'mUp'", ImageView.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mDown' and method 'onBottomClick'");
    target.mDown = Utils.castView(view, R.id.iv_down, "field 'mDown'", ImageView.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mLeft' and method 'onLeftClick'");
    target.mLeft = Utils.castView(view, R.id.iv_left, "field 'mLeft'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mRight' and method 'onRightClick'");
    target.mRight = Utils.castView(view, R.id.iv_right, "field 'mRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    // ll_direction is a field only; the arrow views bound above carry the clicks.
    target.ll_direction = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'll_direction'", LinearLayout.class);
    // From here through ll_audio, each view triggers a handler but is not stored on target. The
    // private field is the only reference unbind has for removing its listener.
    view = Utils.findRequiredView(source, R.id.ll_pre, "method 'onPreClick'");
    preView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onPlayClick'");
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pause, "method 'onPauseClick'");
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stop, "method 'onStopClick'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopClick();
      }
    });
    // The tv_ok view forwards to onCenterClick.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onCenterClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subtitle, "method 'onSubtitleClick'");
    subtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "method 'onAudioClick'");
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioClick();
      }
    });
    // The digit keys use plain findViewById, which returns null when the layout lacks the id. Each
    // digit is wired only if present, so a layout without a number pad binds without error.
    view = source.findViewById(R.id.ll_number_0);
    if (view != null) {
      number0View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view, so one onNumberClick method serves all ten digit views.
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_1);
    if (view != null) {
      number1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_2);
    if (view != null) {
      number2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_3);
    if (view != null) {
      number3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_4);
    if (view != null) {
      number4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_5);
    if (view != null) {
      number5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_6);
    if (view != null) {
      number6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_7);
    if (view != null) {
      number7View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_8);
    if (view != null) {
      number8View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_9);
    if (view != null) {
      number9View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    // ll_back2 is optional like the digits and calls its own handler, onBack2Click, separate from
    // ll_back's onBackClick.
    view = source.findViewById(R.id.ll_back2);
    if (view != null) {
      back2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack2Click();
        }
      });
    }
    // This view is required again, unlike the optional views just before it, so its absence
    // throws.
    view = Utils.findRequiredView(source, R.id.ib_godown, "method 'onGodownClick'");
    godownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageButton to fit onGodownClick's parameter, and
        // throws if the view has another class.
        target.onGodownClick(Utils.castParam(p0, "doClick", 0, "onGodownClick", 0, ImageButton.class));
      }
    });
    // Read once at bind time through the source view's context, so the resource qualifiers in
    // effect for that context decide the value.
    Context context = source.getContext();
    target.extension_span_count = context.getResources().getInteger(R.integer.extension_span_count);
  }

  @Override
  public void unbind() {
    // Copies target to a local and throws if it is already null, so a second unbind fails.
    // this.target is cleared before any other work, so the check also catches every later call.
    BluRay0_fulandot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Releases the owner's view references. Only view fields are cleared; the int
    // extension_span_count keeps its value.
    target.ib_mute = null;
    target.ll_menu = null;
    target.ll_back = null;
    target.ib_play = null;
    target.ib_volume_add = null;
    target.ib_volume_subtract = null;
    target.ll_volume_subtract = null;
    target.ll_rewind = null;
    target.ll_speed = null;
    target.ll_frame_rewind = null;
    target.ll_frame_speed = null;
    target.rl_main = null;
    target.rl_keyboard = null;
    target.rl_extension = null;
    target.iv_direction = null;
    target.iv_key = null;
    target.iv_extend = null;
    target.rv_lists = null;
    target.mWave = null;
    target.rl_wave = null;
    target.mUp = null;
    target.mDown = null;
    target.mLeft = null;
    target.mRight = null;
    target.ll_direction = null;

    // The constructor guaranteed these views are non-null, so their listeners are removed without
    // checks. Removing a listener also drops that anonymous listener's hold on target.
    muteView.setOnClickListener(null);
    muteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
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
    directionView.setOnClickListener(null);
    directionView = null;
    keyView.setOnClickListener(null);
    keyView = null;
    extendView.setOnClickListener(null);
    extendView = null;
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playView.setOnClickListener(null);
    playView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    okView.setOnClickListener(null);
    okView = null;
    subtitleView.setOnClickListener(null);
    subtitleView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    // An optional view may never have been found, so each one is checked before its listener is
    // removed.
    if (number0View != null) {
      number0View.setOnClickListener(null);
      number0View = null;
    }
    if (number1View != null) {
      number1View.setOnClickListener(null);
      number1View = null;
    }
    if (number2View != null) {
      number2View.setOnClickListener(null);
      number2View = null;
    }
    if (number3View != null) {
      number3View.setOnClickListener(null);
      number3View = null;
    }
    if (number4View != null) {
      number4View.setOnClickListener(null);
      number4View = null;
    }
    if (number5View != null) {
      number5View.setOnClickListener(null);
      number5View = null;
    }
    if (number6View != null) {
      number6View.setOnClickListener(null);
      number6View = null;
    }
    if (number7View != null) {
      number7View.setOnClickListener(null);
      number7View = null;
    }
    if (number8View != null) {
      number8View.setOnClickListener(null);
      number8View = null;
    }
    if (number9View != null) {
      number9View.setOnClickListener(null);
      number9View = null;
    }
    if (back2View != null) {
      back2View.setOnClickListener(null);
      back2View = null;
    }
    // godownView was bound as required, so it needs no null check.
    godownView.setOnClickListener(null);
    godownView = null;
  }
}
