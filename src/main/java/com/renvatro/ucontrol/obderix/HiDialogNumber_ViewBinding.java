/*
 * Connects the views of a HiDialogNumber to its click handlers and fills its views list, then
 * undoes all of that on unbind. The constructor looks up a root view, ten digit views and a back
 * button inside the source view. It stores each one it finds in a field and gives it a debouncing
 * listener that forwards to onDismissClick, to onNumberClick with the clicked view, or to
 * onBackClick. The root is looked up as required, so a missing root throws, while the digit and
 * back lookups are optional and their fields stay null when absent. unbind clears the target's
 * views list and every listener set here, and a second call throws.
 */
package com.renvatro.ucontrol.obderix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class HiDialogNumber_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind knows the bindings
     * were already cleared.
     */
    private HiDialogNumber target;

    /**
     * Root view, never null between construction and unbind because it is looked up as required,
     * which is why unbind clears it without a null check.
     */
    private View view7f0a054a;
    /**
     * This field and the ten below stay null when the matching id is absent from the source view,
     * so unbind checks each one before clearing it.
     */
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

    /**
     * Binds against the target's window decor view, so the target's layout must already be in its
     * window or the required lookups below throw.
     */
    public HiDialogNumber_ViewBinding(HiDialogNumber target) {
        this(target, target.getWindow().getDecorView());
    }

    public HiDialogNumber_ViewBinding(final HiDialogNumber target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the id and onDismissClick when
        // the root is absent, so construction fails instead of leaving dismissal unwired.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onDismissClick'");
        view7f0a054a = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a rapid double tap runs onDismissClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDismissClick();
            }
        });
        // Digit views use plain findViewById, so when this id is absent the listener is skipped
        // instead of throwing.
        view = source.findViewById(R.id.tv_number_0);
        if (view != null) {
            view7f0a06c1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every digit listener passes the clicked view itself, leaving onNumberClick
                    // to tell the ten digits apart from that view.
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
        // The back button is optional in the same way; when present, its click goes to onBackClick
        // without passing the view.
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
        // Fills target.views in the order 0 to 9, so with all ten present index 3 holds
        // tv_number_3; these lookups are required and throw for a missing id.
        target.views = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.tv_number_0, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_1, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_2, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_3, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_4, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_5, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_6, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_7, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_8, "field 'views'"),
                Utils.findRequiredView(source, R.id.tv_number_9, "field 'views'")
        );
    }

    @Override
    public void unbind() {
        // Copies the target into a local before clearing the field, so the rest of the method can
        // still reach it.
        HiDialogNumber target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field first means any later call to unbind hits the exception above.
        this.target = null;

        // Drops the target's list of digit views so the target no longer holds them.
        target.views = null;

        // The root always exists after construction, so its listener is removed without a null
        // check.
        view7f0a054a.setOnClickListener(null);
        view7f0a054a = null;
        // Each optional view is checked because its field is null when the source view lacked that
        // id.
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
    }
}
