/*
 * Wires DialogNumber's click handlers to its views and removes them again on unbind. The root
 * layout is required and bound to onDismissClick. Each digit key and the back key is looked up on
 * its own and bound only if the layout contains it, which is what the Optional annotations on
 * DialogNumber allow. Every handler is a DebouncingOnClickListener, so a click that arrives right
 * after another one is ignored. The bound views are kept in fields so unbind can detach exactly
 * the listeners that were set.
 */
package com.renvatro.ucontrol.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class DialogNumber_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DialogNumber target;

  private View rootView;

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

  public DialogNumber_ViewBinding(DialogNumber target) {
    // The one-argument form searches the dialog's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DialogNumber_ViewBinding(final DialogNumber target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl_root is missing, and the given text names the handler that
    // needed it.
    rootView = Utils.findRequiredView(source, R.id.rl_root, "method 'onDismissClick'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
    // Digit keys are optional: a missing id leaves its field null and nothing is bound.
    view = source.findViewById(R.id.tv_number_0);
    if (view != null) {
      numberView0 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view itself is passed so onNumberClick can tell the digits apart.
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
    // The back key follows the same optional pattern as the digits.
    view = source.findViewById(R.id.ib_back);
    if (view != null) {
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    DialogNumber target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // rootView is always set by the constructor, so it is cleared without a null check; the
    // optional views are checked first.
    rootView.setOnClickListener(null);
    rootView = null;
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
  }
}
