/*
 * Binds the views of the AmplifierItemFragment layout to that fragment's fields and routes their
 * clicks to its handler methods, then undoes both on unbind. It follows the same pattern as the
 * other amplifier item binding, with these differences: mute is an ImageButton, there is an
 * AnnulusView ring, and the directional, extension and signal controls are click-only views with
 * no field on the fragment. The constructor must run on an inflated layout before those fields are
 * used. unbind may be called only once.
 */
package com.renvatro.ucontrol.fragment.amplifier;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.AnnulusView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Holds the fragment until unbind; the null check there makes a second unbind throw rather than
 * repeat the teardown.
 */
public class AmplifierItemFragment_ViewBinding implements Unbinder {
    private AmplifierItemFragment target;

    /**
     * Each clickable view is kept here only so its listener can be removed in unbind; this covers
     * the six views the fragment has no field for.
     */
    private View view7f0a0254;
    private View view7f0a024a;
    private View view7f0a0262;
    private View view7f0a0263;
    private View view7f0a0264;
    private View view7f0a0265;
    private View view7f0a06b0;
    private View view7f0a0244;
    private View view7f0a00fc;
    private View view7f0a00b9;
    private View view7f0a00cd;
    private View view7f0a00ec;
    private View view7f0a00bd;
    private View view7f0a06f0;

    /**
     * Every lookup is required, so a layout missing any of these ids throws IllegalStateException
     * during construction, quoting the field or method description.
     */
    public AmplifierItemFragment_ViewBinding(final AmplifierItemFragment target, View source) {
        this.target = target;

        View view;
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
        target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
        target.ll_volume_button = Utils.findRequiredViewAsType(source, R.id.ll_volume_button, "field 'll_volume_button'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
        target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
        view7f0a0254 = view;
        // The debouncing listener drops taps that arrive before its posted re-enable step has run
        // on the main thread, so rapid repeated taps reach onPowerClick once.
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
        // av_annulus must be an AnnulusView; a view of another class at this id makes the cast
        // throw.
        target.av_annulus = Utils.findRequiredViewAsType(source, R.id.av_annulus, "field 'av_annulus'", AnnulusView.class);
        view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
        // Stored without a cast, so the fragment's field takes a plain View; the next three volume
        // buttons follow the same rule.
        target.ib_volume_add = view;
        view7f0a0262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_volume_add_1, "field 'ib_volume_add_1' and method 'onVolumeAdd1Click'");
        target.ib_volume_add_1 = view;
        view7f0a0263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeAdd1Click();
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
        view = Utils.findRequiredView(source, R.id.ib_volume_subtract_1, "field 'ib_volume_subtract_1' and method 'onVolumeSubtract1Click'");
        target.ib_volume_subtract_1 = view;
        view7f0a0265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVolumeSubtract1Click();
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
        // Looked up without a type, so layout_tv_annulus stays a plain View; it gets no listener
        // and is only nulled in unbind.
        target.layout_tv_annulus = Utils.findRequiredView(source, R.id.layout_tv_annulus, "field 'layout_tv_annulus'");
        // Click-only: the fragment gets no field for ib_extension, and the view is reachable here
        // only through the stored reference used for unbinding.
        view = Utils.findRequiredView(source, R.id.ib_extension, "method 'onExtensionClick'");
        view7f0a0244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExtensionClick();
            }
        });
        // The five direction and center buttons are bound the same click-only way, each calling
        // one fragment handler with no arguments.
        view = Utils.findRequiredView(source, R.id.btn_top, "method 'onTopClick'");
        view7f0a00fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopClick();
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
        // tv_signal is also click-only and forwards to onSignalClick.
        view = Utils.findRequiredView(source, R.id.tv_signal, "method 'onSignalClick'");
        view7f0a06f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignalClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The fragment is taken and target cleared before any teardown, so a second call fails
        // fast.
        AmplifierItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the 12 fields the constructor assigned; the click-only views appear only in the
        // listener removal below.
        target.sb_progress = null;
        target.rl_progress = null;
        target.ll_volume_button = null;
        target.ib_power = null;
        target.ib_mute = null;
        target.av_annulus = null;
        target.ib_volume_add = null;
        target.ib_volume_add_1 = null;
        target.ib_volume_subtract = null;
        target.ib_volume_subtract_1 = null;
        target.tv_menu = null;
        target.layout_tv_annulus = null;

        // Detaching each listener drops the anonymous listener's captured reference to the
        // fragment, so views that outlive this binding stop calling it.
        view7f0a0254.setOnClickListener(null);
        view7f0a0254 = null;
        view7f0a024a.setOnClickListener(null);
        view7f0a024a = null;
        view7f0a0262.setOnClickListener(null);
        view7f0a0262 = null;
        view7f0a0263.setOnClickListener(null);
        view7f0a0263 = null;
        view7f0a0264.setOnClickListener(null);
        view7f0a0264 = null;
        view7f0a0265.setOnClickListener(null);
        view7f0a0265 = null;
        view7f0a06b0.setOnClickListener(null);
        view7f0a06b0 = null;
        view7f0a0244.setOnClickListener(null);
        view7f0a0244 = null;
        view7f0a00fc.setOnClickListener(null);
        view7f0a00fc = null;
        view7f0a00b9.setOnClickListener(null);
        view7f0a00b9 = null;
        view7f0a00cd.setOnClickListener(null);
        view7f0a00cd = null;
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
        view7f0a00bd.setOnClickListener(null);
        view7f0a00bd = null;
        view7f0a06f0.setOnClickListener(null);
        view7f0a06f0 = null;
    }
}
