/*
 * Binds the views of the AmplifierItemFragmentFulandot layout to that fragment's fields and routes
 * their clicks to its handler methods, then undoes both on unbind. The constructor looks up each
 * required view by id under the given root. Where the field needs a concrete widget type it casts
 * the view, and for each clickable view it keeps a private reference so the listener can be
 * detached later. The constructor must run against an inflated layout before the fragment uses
 * those fields. unbind must then be called once; a second call throws.
 */
package com.renvatro.ucontrol.fragment.amplifier;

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
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Holds the fragment only until unbind, whose null check on target is what makes a repeated unbind
 * fail.
 */
public class AmplifierItemFragmentFulandot_ViewBinding implements Unbinder {
    private AmplifierItemFragmentFulandot target;

    /**
     * One field per clickable view, kept only so unbind can detach its listener. The fragment may
     * have no field for the view (tv_ok) or a differently typed one, so these are plain View.
     */
    private View view7f0a0254;
    private View view7f0a06bd;
    private View view7f0a0262;
    private View view7f0a0263;
    private View view7f0a0264;
    private View view7f0a0265;
    private View view7f0a06b0;
    private View view7f0a02ec;
    private View view7f0a02b0;
    private View view7f0a02c5;
    private View view7f0a02dc;
    private View view7f0a02ae;
    private View view7f0a02b3;
    private View view7f0a06cc;

    /**
     * source must be the root of the inflated layout. Any id missing beneath it makes
     * findRequiredView throw an IllegalStateException that quotes the description string, so a
     * layout lacking one of these ids fails here rather than later with a null field.
     */
    public AmplifierItemFragmentFulandot_ViewBinding(final AmplifierItemFragmentFulandot target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step; a view of the wrong class also
        // throws, with the same description.
        target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
        target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
        target.ll_volume_button = Utils.findRequiredViewAsType(source, R.id.ll_volume_button, "field 'll_volume_button'", LinearLayout.class);
        // Each clickable view is looked up once as View, cast for the fragment's field, stored for
        // unbind, and then given a listener; the local view is reused for every one of them.
        view = Utils.findRequiredView(source, R.id.ib_power, "field 'ib_power' and method 'onPowerClick'");
        target.ib_power = Utils.castView(view, R.id.ib_power, "field 'ib_power'", ImageButton.class);
        view7f0a0254 = view;
        // DebouncingOnClickListener calls doClick on the first tap and ignores further taps until
        // its re-enable step, posted to the main thread, has run, so a fast double tap reaches
        // onPowerClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPowerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mute, "field 'tv_mute' and method 'onMuteClick'");
        target.tv_mute = Utils.castView(view, R.id.tv_mute, "field 'tv_mute'", TextView.class);
        view7f0a06bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMuteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_volume_add, "field 'ib_volume_add' and method 'onVolumeAddClick'");
        // Assigned with no cast, so the fragment's field must accept a plain View; the other three
        // volume step buttons are bound the same way.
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
        // mWave and rl_wave are only displayed and get no listener, so unbind just nulls their
        // fields.
        target.mWave = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWave'", ImageView.class);
        target.rl_wave = Utils.findRequiredViewAsType(source, R.id.rl_wave, "field 'rl_wave'", RelativeLayout.class);
        // The description names the field mUp although the id is iv_up; that field name is what
        // the error reports if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_up, "field 'mUp' and method 'onTopClick'");
        target.mUp = Utils.castView(view, R.id.iv_up, "field 'mUp'", ImageView.class);
        view7f0a02ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'mDown' and method 'onBottomClick'");
        target.mDown = Utils.castView(view, R.id.iv_down, "field 'mDown'", ImageView.class);
        view7f0a02b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mLeft' and method 'onLeftClick'");
        target.mLeft = Utils.castView(view, R.id.iv_left, "field 'mLeft'", ImageView.class);
        view7f0a02c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mRight' and method 'onRightClick'");
        target.mRight = Utils.castView(view, R.id.iv_right, "field 'mRight'", ImageView.class);
        view7f0a02dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        target.rl_extension = Utils.findRequiredViewAsType(source, R.id.rl_extension, "field 'rl_extension'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_direction, "field 'iv_direction' and method 'onDirectionClick'");
        target.iv_direction = Utils.castView(view, R.id.iv_direction, "field 'iv_direction'", ImageView.class);
        view7f0a02ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDirectionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_extend, "field 'iv_extend' and method 'onExtendClick'");
        target.iv_extend = Utils.castView(view, R.id.iv_extend, "field 'iv_extend'", ImageView.class);
        view7f0a02b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExtendClick();
            }
        });
        // Both RecyclerViews are bound as fields only; their adapters and contents are left to the
        // fragment.
        target.rv_extend_lists = Utils.findRequiredViewAsType(source, R.id.rv_extend_lists, "field 'rv_extend_lists'", RecyclerView.class);
        target.rv_signal_lists = Utils.findRequiredViewAsType(source, R.id.rv_signal_lists, "field 'rv_signal_lists'", RecyclerView.class);
        // tv_ok is wired for clicks only: the fragment gets no field for it, so unbind clears just
        // the stored listener reference.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onCenterClick'");
        view7f0a06cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCenterClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared first, so a repeated call throws IllegalStateException
        // instead of running the teardown twice.
        AmplifierItemFragmentFulandot target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 22 fields that the constructor assigned, so the fragment stops holding
        // views after its view is gone.
        target.sb_progress = null;
        target.rl_progress = null;
        target.ll_volume_button = null;
        target.ib_power = null;
        target.tv_mute = null;
        target.ib_volume_add = null;
        target.ib_volume_add_1 = null;
        target.ib_volume_subtract = null;
        target.ib_volume_subtract_1 = null;
        target.tv_menu = null;
        target.mWave = null;
        target.rl_wave = null;
        target.mUp = null;
        target.mDown = null;
        target.mLeft = null;
        target.mRight = null;
        target.rl_main = null;
        target.rl_extension = null;
        target.iv_direction = null;
        target.iv_extend = null;
        target.rv_extend_lists = null;
        target.rv_signal_lists = null;

        // Removing the listener matters because each anonymous listener holds the fragment through
        // the captured target; without it, a view that outlives this binding could still call into
        // the fragment.
        view7f0a0254.setOnClickListener(null);
        view7f0a0254 = null;
        view7f0a06bd.setOnClickListener(null);
        view7f0a06bd = null;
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
        view7f0a02ec.setOnClickListener(null);
        view7f0a02ec = null;
        view7f0a02b0.setOnClickListener(null);
        view7f0a02b0 = null;
        view7f0a02c5.setOnClickListener(null);
        view7f0a02c5 = null;
        view7f0a02dc.setOnClickListener(null);
        view7f0a02dc = null;
        view7f0a02ae.setOnClickListener(null);
        view7f0a02ae = null;
        view7f0a02b3.setOnClickListener(null);
        view7f0a02b3 = null;
        view7f0a06cc.setOnClickListener(null);
        view7f0a06cc = null;
    }
}
