/*
 * Connects a TvFragmentFulandot to the views of its inflated layout and later disconnects them,
 * using Butter Knife's Unbinder contract. The constructor looks up each view by id under the given
 * root, stores it in a field of the fragment, and installs a DebouncingOnClickListener that
 * forwards clicks to a no-argument handler on the fragment; the digit keys share one handler that
 * receives the clicked view. Views looked up with findRequiredView fail the binding when absent,
 * while the ten digit keys and the back key are optional. unbind must be called once, after the
 * constructor, and undoes both the field assignments and the listeners.
 */
package com.renvatro.ucontrol.fragment.tv;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.HorizontalPicker;

public class TvFragmentFulandot_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and click callbacks; unbind sets it to null, and that null is
   * what marks the bindings as already cleared.
   */
  private TvFragmentFulandot target;

  /**
   * This field and those after it keep each view that got a click listener, so unbind can remove
   * the listener without looking the view up again; their names need not match the fragment's
   * field names.
   */
  private View ibPowerView;

  private View tvMuteView;

  private View ibAddView;

  private View ibSubtractView;

  private View tvMenuView;

  private View tvExitView;

  private View ivLoveView;

  private View ivDirectionView;

  private View ivExtendView;

  private View upView;

  private View downView;

  private View leftView;

  private View rightView;

  private View tvDoneView;

  /**
   * numberView0 to numberView9 and backView stay null when the layout has no matching id, so
   * unbind checks them before use.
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

  private View backView;

  /**
   * The OK view is kept only here, because the fragment has no field for it and only its click
   * handler is bound.
   */
  private View okView;

  /**
   * source is the root view searched for every id and the source of the Context used for
   * resources; target must already exist, because its fields are written and its handlers captured
   * by the anonymous listeners.
   */
  public TvFragmentFulandot_ViewBinding(final TvFragmentFulandot target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method so the exception message points at the binding that failed.
    view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
    // castView checks that the found view is an ImageButton and throws with the same kind of
    // message if it is not, so a layout change to another widget type fails here and not later in
    // the fragment.
    target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
    ibPowerView = view;
    // Each listener ignores the View argument and calls the fragment's handler; debouncing stops a
    // rapid double tap from sending the same command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tv_mute' and method 'onMuteClick'");
    target.tv_mute = Utils.castView(view, R.id.tv_mute, "field 'tv_mute'", TextView.class);
    tvMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add, "field 'ib_add' and method 'onAddClick'");
    // Unlike its neighbours this view is assigned without castView, so no type check is made and
    // any View under R.id.ib_add is accepted.
    target.ib_add = view;
    ibAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_subtract, "field 'ib_subtract' and method 'onSubtractClick'");
    // Also stored without a cast, for the same reason as ib_add.
    target.ib_subtract = view;
    ibSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu, "field 'tv_menu' and method 'onMenuClick'");
    target.tv_menu = Utils.castView(view, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    tvMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tv_exit' and method 'onExitClick'");
    target.tv_exit = Utils.castView(view, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick();
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call; these views get no
    // listener, so no copy is kept for unbind.
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.rl_love = Utils.findRequiredViewAsType(source, R.id.rl_love, "field 'rl_love'", RelativeLayout.class);
    target.rl_extension = Utils.findRequiredViewAsType(source, R.id.rl_extension, "field 'rl_extension'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'iv_love' and method 'onLoveClick'");
    target.iv_love = Utils.castView(view, R.id.iv_love, "field 'iv_love'", ImageView.class);
    ivLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_direction, "field 'iv_direction' and method 'onDirectionClick'");
    target.iv_direction = Utils.castView(view, R.id.iv_direction, "field 'iv_direction'", ImageView.class);
    ivDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_extend, "field 'iv_extend' and method 'onExtendClick'");
    target.iv_extend = Utils.castView(view, R.id.iv_extend, "field 'iv_extend'", ImageView.class);
    ivExtendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtendClick();
      }
    });
    // The three RecyclerViews are only found and typed here; adapters and layout managers are not
    // set by this binding.
    target.rv_extend_lists = Utils.findRequiredViewAsType(source, R.id.rv_extend_lists, "field 'rv_extend_lists'", RecyclerView.class);
    target.rv_signal_lists = Utils.findRequiredViewAsType(source, R.id.rv_signal_lists, "field 'rv_signal_lists'", RecyclerView.class);
    target.mWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWave'", ImageView.class);
    target.rl_wave = Utils.findRequiredViewAsType(source, R.id.rl_wave, "field 'rl_wave'", RelativeLayout.class);
    // The fragment field is mUp while the layout id is iv_up; the description string uses the
    // field name, so keep it in step if either name changes.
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
    // tv_done is bound both as a field and to onDoneClick, so it is one of the required views
    // whose listener unbind removes.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onDoneClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    // The picker is a custom HorizontalPicker, and castView rejects the view if the layout holds
    // another class under that id.
    target.np = Utils.findRequiredViewAsType(source, R.id.np, "field 'np'", HorizontalPicker.class);
    target.ll_indicate = Utils.findRequiredViewAsType(source, R.id.ll_indicate, "field 'll_indicate'", LinearLayout.class);
    target.ll_direction = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'll_direction'", LinearLayout.class);
    // The digit keys use plain findViewById, so a layout without them binds without error and
    // their fields stay null; the fragment gets no field for them, only clicks.
    view = source.findViewById(R.id.ll_number_0);
    if (view != null) {
      numberView0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Unlike the other handlers, onNumberClick receives the clicked view, so one method
          // serves all ten keys and must tell them apart from that argument, for example by its
          // id.
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_1);
    if (view != null) {
      numberView1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_2);
    if (view != null) {
      numberView2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_3);
    if (view != null) {
      numberView3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_4);
    if (view != null) {
      numberView4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_5);
    if (view != null) {
      numberView5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_6);
    if (view != null) {
      numberView6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_7);
    if (view != null) {
      numberView7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_8);
    if (view != null) {
      numberView8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_number_9);
    if (view != null) {
      numberView9 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNumberClick(p0);
        }
      });
    }
    // The back key is optional like the digit keys, but its handler takes no argument.
    view = source.findViewById(R.id.ll_back2);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
    // tv_ok is required although nothing stores it in the fragment; the description mentions only
    // the method because no field is bound.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onCenterClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCenterClick();
      }
    });

    // Resource values are read after all views are bound, from the Context of source, so they
    // follow that view's configuration such as locale or screen size.
    Context context = source.getContext();
    Resources res = context.getResources();
    // fav_span_count, channel_str and volume_str are plain values, not views, so unbind leaves
    // them in the fragment.
    target.fav_span_count = res.getInteger(R.integer.fav_span_count);
    target.channel_str = res.getString(R.string.tv_channel);
    target.volume_str = res.getString(R.string.tv_volume);
  }

  /**
   * Reverses the constructor: the fragment's view fields are set to null first, then each listener
   * is removed and the held view released.
   */
  @Override
  public void unbind() {
    TvFragmentFulandot target = this.target;
    // A second call, or a call on a binder whose target was never set, throws here before anything
    // else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work below, so even if a later step throws, another call
    // fails at the check above and does not repeat the cleanup.
    this.target = null;

    // Nulling these fields stops the fragment from holding the old view tree after its view is
    // destroyed; the fragment must not use them after unbind.
    target.ib_power = null;
    target.tv_mute = null;
    target.ib_add = null;
    target.ib_subtract = null;
    target.tv_menu = null;
    target.tv_exit = null;
    target.rl_main = null;
    target.rl_love = null;
    target.rl_extension = null;
    target.iv_love = null;
    target.iv_direction = null;
    target.iv_extend = null;
    target.rv_extend_lists = null;
    target.rv_signal_lists = null;
    target.mWave = null;
    target.rl_wave = null;
    target.mUp = null;
    target.mDown = null;
    target.mLeft = null;
    target.mRight = null;
    target.tv_done = null;
    target.tv_header = null;
    target.rv_lists = null;
    target.np = null;
    target.ll_indicate = null;
    target.ll_direction = null;

    // The required views are used without a null check, because the constructor either set every
    // one of them or threw before returning.
    ibPowerView.setOnClickListener(null);
    ibPowerView = null;
    tvMuteView.setOnClickListener(null);
    tvMuteView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
    ibSubtractView.setOnClickListener(null);
    ibSubtractView = null;
    tvMenuView.setOnClickListener(null);
    tvMenuView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    ivLoveView.setOnClickListener(null);
    ivLoveView = null;
    ivDirectionView.setOnClickListener(null);
    ivDirectionView = null;
    ivExtendView.setOnClickListener(null);
    ivExtendView = null;
    upView.setOnClickListener(null);
    upView = null;
    downView.setOnClickListener(null);
    downView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    // Each optional key is checked first, because a layout without that key left its field null in
    // the constructor.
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
    if (backView != null) {
      backView.setOnClickListener(null);
      backView = null;
    }
    // The OK view comes last and needs no check, since findRequiredView guaranteed it was set.
    okView.setOnClickListener(null);
    okView = null;
  }
}
