/*
 * Finds AuxPitchDialog's two labels and two seek bars in its inflated layout and assigns them to
 * the dialog's fields. unbind sets those fields back to null and can run only once.
 */
package com.renvatro.ucontrol.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class AuxPitchDialog_ViewBinding implements Unbinder {
    private AuxPitchDialog target;

    public AuxPitchDialog_ViewBinding(AuxPitchDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type. The description names the field in that error.
        target.tv_high_pitch = Utils.findRequiredViewAsType(source, R.id.tv_high_pitch, "field 'tv_high_pitch'", TextView.class);
        target.sb_high_pitch = Utils.findRequiredViewAsType(source, R.id.sb_high_pitch, "field 'sb_high_pitch'", SeekBar.class);
        target.tv_low_pitch = Utils.findRequiredViewAsType(source, R.id.tv_low_pitch, "field 'tv_low_pitch'", TextView.class);
        target.sb_low_pitch = Utils.findRequiredViewAsType(source, R.id.sb_low_pitch, "field 'sb_low_pitch'", SeekBar.class);
    }

    @Override
    public void unbind() {
        AuxPitchDialog target = this.target;
        // A second unbind throws IllegalStateException, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_high_pitch = null;
        target.sb_high_pitch = null;
        target.tv_low_pitch = null;
        target.sb_low_pitch = null;
    }
}
