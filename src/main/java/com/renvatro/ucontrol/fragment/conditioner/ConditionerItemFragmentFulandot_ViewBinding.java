/*
 * Connects a ConditionerItemFragmentFulandot to its layout. The constructor stores the power,
 * status and dial views in the fragment. It attaches debounced listeners that forward taps on the
 * power icon, the four mode rows, the four speed rows and the extension button to handlers on the
 * fragment. It then builds six four-entry lists that group the mode and speed rows with their
 * icons and labels. Mode and speed taps call their own handler and then the shared onClick. unbind
 * may be called at most once; it clears every fragment field set here and detaches all ten
 * listeners.
 */
package com.renvatro.ucontrol.fragment.conditioner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.DialProgress;
import com.renvatro.ucontrol.widget.MarqueeTextView;

/**
 * 智能设备 - 空调
 */
public class ConditionerItemFragmentFulandot_ViewBinding implements Unbinder {
    private ConditionerItemFragmentFulandot target;
    /**
     * One field for each clicked view, so unbind can detach every listener; of these, only
     * iv_power and ll_dehumid are also given to the fragment as typed fields.
     */
    private View viewPower;
    private View viewDehumid;
    private View viewCool;
    private View viewWarn;
    private View viewFan;
    private View viewHigh;
    private View viewMid;
    private View viewLow;
    private View viewAuto;
    private View viewExtension;

    public ConditionerItemFragmentFulandot_ViewBinding(final ConditionerItemFragmentFulandot target, View source) {
        this.target = target;

        // The power icon is fetched as a View for its listener and then cast to ImageView;
        // castView throws if the layout uses another widget type under that id.
        viewPower = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onPowerClick'");
        target.iv_power = Utils.castView(viewPower, R.id.iv_power, "field 'iv_power'", ImageView.class);
        viewPower.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPowerClick();
            }
        });
        target.sw_power = Utils.findRequiredViewAsType(source, R.id.sw_power, "field 'sw_power'", Switch.class);
        // v_conditions_off is stored as a plain View, so any widget type is accepted under that
        // id.
        target.v_conditions_off = Utils.findRequiredView(source, R.id.v_conditions_off, "field 'v_conditions_off'");
        // The dehumidify row has two handlers in one debounced click: onDehumidClick runs first
        // and onClick second, so any state the specific handler changes is already in place when
        // onClick runs.
        viewDehumid = Utils.findRequiredView(source, R.id.ll_dehumid, "field 'll_dehumid', method 'onDehumidClick', and method 'onClick'");
        target.ll_dehumid = Utils.castView(viewDehumid, R.id.ll_dehumid, "field 'll_dehumid'", LinearLayout.class);
        viewDehumid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDehumidClick();
                target.onClick();
            }
        });
        target.dial_progress_bar = Utils.findRequiredViewAsType(source, R.id.dial_progress_bar, "field 'dial_progress_bar'", DialProgress.class);
        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", MarqueeTextView.class);
        // The cool, warn and fan rows and the four speed rows follow the same two-handler pattern
        // but get no fragment field of their own; the fragment reaches them through the lists
        // built at the end.
        viewCool = Utils.findRequiredView(source, R.id.ll_cool, "method 'onCoolClick' and method 'onClick'");
        viewCool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoolClick();
                target.onClick();
            }
        });
        viewWarn = Utils.findRequiredView(source, R.id.ll_warn, "method 'onWarnClick' and method 'onClick'");
        viewWarn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWarnClick();
                target.onClick();
            }
        });
        viewFan = Utils.findRequiredView(source, R.id.ll_fan, "method 'onFanClick' and method 'onClick'");
        viewFan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFanClick();
                target.onClick();
            }
        });
        viewHigh = Utils.findRequiredView(source, R.id.ll_high, "method 'onHighClick' and method 'onClick'");
        viewHigh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHighClick();
                target.onClick();
            }
        });
        viewMid = Utils.findRequiredView(source, R.id.ll_mid, "method 'onMidClick' and method 'onClick'");
        viewMid.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMidClick();
                target.onClick();
            }
        });
        viewLow = Utils.findRequiredView(source, R.id.ll_low, "method 'onLowClick' and method 'onClick'");
        viewLow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLowClick();
                target.onClick();
            }
        });
        viewAuto = Utils.findRequiredView(source, R.id.ll_auto, "method 'onAutoClick' and method 'onClick'");
        viewAuto.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoClick();
                target.onClick();
            }
        });
        // Unlike the other handlers, onExtensionClick receives the clicked view, which is always
        // ib_extension because this is the only view carrying this listener.
        viewExtension = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
        viewExtension.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExtensionClick(v);
            }
        });
        // The lists repeat the lookups of the ids used above, so the list entries are the same
        // views that carry the listeners. findRequiredView throws instead of returning null, so
        // listFilteringNull drops nothing and every list has exactly four entries. The mode order
        // is cool, warn, fan, dehumid, which differs from the binding order above, so index 3 is
        // the dehumidify row.
        target.mModeLls = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.ll_cool, "field 'mModeLls'"), Utils.findRequiredView(source, R.id.ll_warn, "field 'mModeLls'"), Utils.findRequiredView(source, R.id.ll_fan, "field 'mModeLls'"), Utils.findRequiredView(source, R.id.ll_dehumid, "field 'mModeLls'"));
        // The icon and label lists follow the same id-suffix order as mModeLls, so index i refers
        // to one mode in all three lists; for example, index 1 is ll_warn, iv_warn and tv_warn.
        target.mModeIvs = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.iv_cool, "field 'mModeIvs'"), Utils.findRequiredView(source, R.id.iv_warn, "field 'mModeIvs'"), Utils.findRequiredView(source, R.id.iv_fan, "field 'mModeIvs'"), Utils.findRequiredView(source, R.id.iv_dehumid, "field 'mModeIvs'"));
        target.mModeTvs = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.tv_cool, "field 'mModeTvs'"), Utils.findRequiredView(source, R.id.tv_warn, "field 'mModeTvs'"), Utils.findRequiredView(source, R.id.tv_fan, "field 'mModeTvs'"), Utils.findRequiredView(source, R.id.tv_dehumid, "field 'mModeTvs'"));
        // All three speed lists run high, mid, low, auto, so index 0 is the high row, its icon and
        // its label.
        target.mSpeedLls = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.ll_high, "field 'mSpeedLls'"), Utils.findRequiredView(source, R.id.ll_mid, "field 'mSpeedLls'"), Utils.findRequiredView(source, R.id.ll_low, "field 'mSpeedLls'"), Utils.findRequiredView(source, R.id.ll_auto, "field 'mSpeedLls'"));
        target.mSpeedIvs = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.iv_high, "field 'mSpeedIvs'"), Utils.findRequiredView(source, R.id.iv_mid, "field 'mSpeedIvs'"), Utils.findRequiredView(source, R.id.iv_low, "field 'mSpeedIvs'"), Utils.findRequiredView(source, R.id.iv_auto, "field 'mSpeedIvs'"));
        target.mSpeedTvs = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.tv_high, "field 'mSpeedTvs'"), Utils.findRequiredView(source, R.id.tv_mid, "field 'mSpeedTvs'"), Utils.findRequiredView(source, R.id.tv_low, "field 'mSpeedTvs'"), Utils.findRequiredView(source, R.id.tv_auto, "field 'mSpeedTvs'"));
    }

    @Override
    public void unbind() {
        ConditionerItemFragmentFulandot target = this.target;
        // A second unbind throws here because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The lists are cleared along with the single fields, so the fragment keeps no reference
        // into the old view tree.
        target.iv_power = null;
        target.sw_power = null;
        target.v_conditions_off = null;
        target.ll_dehumid = null;
        target.dial_progress_bar = null;
        target.tv_info = null;
        target.mModeLls = null;
        target.mModeIvs = null;
        target.mModeTvs = null;
        target.mSpeedLls = null;
        target.mSpeedIvs = null;
        target.mSpeedTvs = null;

        // All ten listeners are removed so that no view keeps calling into the fragment, or
        // holding on to it, after unbind.
        viewPower.setOnClickListener(null);
        viewPower = null;
        viewDehumid.setOnClickListener(null);
        viewDehumid = null;
        viewCool.setOnClickListener(null);
        viewCool = null;
        viewWarn.setOnClickListener(null);
        viewWarn = null;
        viewFan.setOnClickListener(null);
        viewFan = null;
        viewHigh.setOnClickListener(null);
        viewHigh = null;
        viewMid.setOnClickListener(null);
        viewMid = null;
        viewLow.setOnClickListener(null);
        viewLow = null;
        viewAuto.setOnClickListener(null);
        viewAuto = null;
        viewExtension.setOnClickListener(null);
        viewExtension = null;
    }
}
