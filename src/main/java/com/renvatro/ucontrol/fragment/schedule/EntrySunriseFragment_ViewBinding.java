/*
 * Connects an EntrySunriseFragment to its inflated layout. The constructor finds the sunrise text
 * view and the IndicatorSeekBar and stores them in the fragment's fields. It also routes debounced
 * clicks on the save button to onSaveClick. unbind undoes this once, clearing those fields and the
 * button's listener; a second call throws IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.warkiz.widget.IndicatorSeekBar;

public class EntrySunriseFragment_ViewBinding implements Unbinder {
  private EntrySunriseFragment target;

  /**
   * Kept only so unbind can detach the save button's click listener.
   */
  private View view7f0901f1;

  public EntrySunriseFragment_ViewBinding(final EntrySunriseFragment target, View source) {
    this.target = target;

    View view;
    target.tv_sunrise = Utils.findRequiredViewAsType(source, R.id.tv_sunrise, "field 'tv_sunrise'", TextView.class);
    target.sb_progress =
        Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", IndicatorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EntrySunriseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so any later unbind call fails the check above.
    this.target = null;

    target.tv_sunrise = null;
    target.sb_progress = null;

    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
  }
}
