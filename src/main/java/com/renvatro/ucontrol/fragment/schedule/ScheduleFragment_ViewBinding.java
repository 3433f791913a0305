/*
 * Binds ScheduleFragment's list, time row, location and time texts, sync checkbox, and add and
 * save buttons to its layout, sends the two buttons' taps to onAddClick and onSaveClick, and
 * undoes every binding in unbind.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

/**
 * Binds ScheduleFragment's view fields and click handlers to the views of its layout; unbind() releases them.
 */
public class ScheduleFragment_ViewBinding implements Unbinder {
  private ScheduleFragment target;

  /**
   * addView and saveView keep the clickable views so unbind can remove their listeners.
   */
  private View addView;

  private View saveView;

  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    View view;
    // Each of these throws at bind time if its id is missing or its view has another class.
    target.rv_schedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rv_schedule'", RecyclerView.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.cb_sync = Utils.findRequiredViewAsType(source, R.id.cb_sync, "field 'cb_sync'", CheckBox.class);
    // Both buttons are fields and click targets, so each is found once, cast for the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onAddClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    // tv_time is only a field; binding it after the listeners changes nothing, since each binding
    // stands alone.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_schedule = null;
    target.rl_time = null;
    target.tv_location = null;
    target.cb_sync = null;
    target.btn_add = null;
    target.btn_save = null;
    target.tv_time = null;

    // Seven fields are nulled above; here the two listeners are removed and their views released.
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
