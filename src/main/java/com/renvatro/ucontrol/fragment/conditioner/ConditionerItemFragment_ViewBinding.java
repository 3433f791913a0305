/*
 * Connects a conditioner item fragment to its inflated layout: the constructor finds each required
 * view under the given root, stores it in the fragment's fields, and wires the power, mode,
 * fan-speed and extension controls to the fragment's click handlers. It also fills six parallel
 * lists, three for the mode buttons and three for the fan-speed buttons, holding each button's
 * container, icon and label. The view fields of this class exist so that unbind can later detach
 * those same listeners and then clear every reference from the fragment.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.renvatro.ucontrol.R;

public class ConditionerItemFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the views and handlers; unbind sets it to null, and that null is
     * how a second unbind call is detected.
     */
    private ConditionerItemFragment target;
    /**
     * This and the following view fields keep each view that got a click listener, so unbind can
     * remove exactly those listeners.
     */
    private View view3503;
    private View view350a;
    private View view3501;
    private View view3500;
    private View view3505;
    private View view3506;
    private View view3507;
    private View view3504;
    private View view350b;
    private View view350d;

    /**
     * Every lookup below goes through ButterKnife's required-view helpers, which throw if an id is
     * absent from the layout, so binding fails immediately instead of leaving a null field.
     */
    public ConditionerItemFragment_ViewBinding(final ConditionerItemFragment target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error message when the view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
        target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
        view3503 = view;
        // The debouncing listener drops extra clicks that arrive while an earlier click is still
        // being handled, so a double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPowerClick();
            }
        });
        // Finds the view and casts it in one call; a view of another type makes the cast throw.
        target.sw_power = Utils.findRequiredViewAsType(source, R.id.sw_power, "field 'sw_power'", Switch.class);
        target.v_conditions_off = Utils.findRequiredView(source, R.id.v_conditions_off, "field 'v_conditions_off'");
        target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
        target.vsb_temp = Utils.findRequiredViewAsType(source, R.id.vsb_temp, "field 'vsb_temp'", VerticalSeekBar.class);
        // The dehumidify container is both a field and a click target, and it also becomes the
        // last entry of mModeLls below.
        view = Utils.findRequiredView(source, R.id.ll_dehumid, "field 'll_dehumid', method 'onDehumidClick', and method 'onClick'");
        target.ll_dehumid = Utils.castView(view, R.id.ll_dehumid, "field 'll_dehumid'", LinearLayout.class);
        view350a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The mode-specific handler runs first, then the shared onClick, so onClick sees
                // the state that the specific handler has just set.
                target.onDehumidClick();
                target.onClick();
            }
        });
        target.rv_hvac = Utils.findRequiredViewAsType(source, R.id.rv_hvac, "field 'rv_hvac'", RecyclerView.class);
        // The cool container has no field of its own; it is found again for mModeLls, and both
        // lookups return the same view.
        view = Utils.findRequiredView(source, R.id.ll_cool, "method 'onCoolClick' and method 'onClick'");
        view3501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoolClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_warn, "method 'onWarnClick' and method 'onClick'");
        view3500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWarnClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fan, "method 'onFanClick' and method 'onClick'");
        view3505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFanClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_high, "method 'onHighClick' and method 'onClick'");
        view3506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHighClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mid, "method 'onMidClick' and method 'onClick'");
        view3507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMidClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_low, "method 'onLowClick' and method 'onClick'");
        view3504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLowClick();
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_auto, "method 'onAutoClick' and method 'onClick'");
        view350b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoClick();
                target.onClick();
            }
        });
        // Unlike the mode and speed buttons, the extension button passes the clicked view to its
        // handler and does not call the shared onClick.
        view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
        view350d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExtensionClick(p0);
            }
        });
        // The list order is cool, warn, fan, dehumid, so index 0 is cool and index 3 is dehumid,
        // which differs from the order in which the listeners were attached above.
        target.mModeLls = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ll_cool, "field 'mModeLls'")
                , Utils.findRequiredView(source, R.id.ll_warn, "field 'mModeLls'")
                , Utils.findRequiredView(source, R.id.ll_fan, "field 'mModeLls'")
                , Utils.findRequiredView(source, R.id.ll_dehumid, "field 'mModeLls'")
        );
        // The icon and label lists use the same cool, warn, fan, dehumid order, so index i in
        // mModeLls, mModeIvs and mModeTvs always refers to the same mode.
        target.mModeIvs = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.iv_cool, "field 'mModeIvs'")
                , Utils.findRequiredView(source, R.id.iv_warn, "field 'mModeIvs'")
                , Utils.findRequiredView(source, R.id.iv_fan, "field 'mModeIvs'")
                , Utils.findRequiredView(source, R.id.iv_dehumid, "field 'mModeIvs'")
        );
        target.mModeTvs = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.tv_cool, "field 'mModeTvs'")
                , Utils.findRequiredView(source, R.id.tv_warn, "field 'mModeTvs'")
                , Utils.findRequiredView(source, R.id.tv_fan, "field 'mModeTvs'")
                , Utils.findRequiredView(source, R.id.tv_dehumid, "field 'mModeTvs'")
        );
        // The speed lists follow the order high, mid, low, auto; index 2 is low in all three speed
        // lists.
        target.mSpeedLls = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.ll_high, "field 'mSpeedLls'")
                , Utils.findRequiredView(source, R.id.ll_mid, "field 'mSpeedLls'")
                , Utils.findRequiredView(source, R.id.ll_low, "field 'mSpeedLls'")
                , Utils.findRequiredView(source, R.id.ll_auto, "field 'mSpeedLls'")
        );
        target.mSpeedIvs = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.iv_high, "field 'mSpeedIvs'")
                , Utils.findRequiredView(source, R.id.iv_mid, "field 'mSpeedIvs'")
                , Utils.findRequiredView(source, R.id.iv_low, "field 'mSpeedIvs'")
                , Utils.findRequiredView(source, R.id.iv_auto, "field 'mSpeedIvs'")
        );
        target.mSpeedTvs = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.tv_high, "field 'mSpeedTvs'")
                , Utils.findRequiredView(source, R.id.tv_mid, "field 'mSpeedTvs'")
                , Utils.findRequiredView(source, R.id.tv_low, "field 'mSpeedTvs'")
                , Utils.findRequiredView(source, R.id.tv_auto, "field 'mSpeedTvs'")
        );
    }

    @Override
    public void unbind() {
        ConditionerItemFragment target = this.target;
        // Calling unbind twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the other steps, so a failure later in this method still
        // marks the bindings as cleared.
        this.target = null;

        // Clearing the fragment's view fields lets the destroyed view tree be garbage-collected
        // while the fragment instance lives on.
        target.iv_power = null;
        target.sw_power = null;
        target.v_conditions_off = null;
        target.tv_temp = null;
        target.vsb_temp = null;
        target.ll_dehumid = null;
        target.rv_hvac = null;
        target.mModeLls = null;
        target.mModeIvs = null;
        target.mModeTvs = null;
        target.mSpeedLls = null;
        target.mSpeedIvs = null;
        target.mSpeedTvs = null;

        // Each anonymous listener holds the fragment through the captured target, so removing the
        // listeners also breaks the reference from each view back to the fragment.
        view3503.setOnClickListener(null);
        view3503 = null;
        view350a.setOnClickListener(null);
        view350a = null;
        view3501.setOnClickListener(null);
        view3501 = null;
        view3500.setOnClickListener(null);
        view3500 = null;
        view3505.setOnClickListener(null);
        view3505 = null;
        view3506.setOnClickListener(null);
        view3506 = null;
        view3507.setOnClickListener(null);
        view3507 = null;
        view3504.setOnClickListener(null);
        view3504 = null;
        view350b.setOnClickListener(null);
        view350b = null;
        view350d.setOnClickListener(null);
        view350d = null;
    }
}
