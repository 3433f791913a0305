/*
 * Connects EntryFragment's view fields and click handlers to the inflated layout and undoes that
 * connection on unbind. The constructor looks up each view in the source view and assigns the four
 * text views and two buttons to the fragment. It gives the two buttons and five rows a debouncing
 * click listener that calls the matching fragment method. Each clickable view is also kept in a
 * field, so unbind can later detach its listener. unbind may run only once per binding; it clears
 * the fragment's view fields and every listener it set.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EntryFragment_ViewBinding implements Unbinder {
  private EntryFragment target;

  private View view2131362031;

  private View view2131361987;

  private View view2131363137;

  private View view2131363158;

  private View view2131363107;

  private View view2131363136;

  private View view2131363130;

  /**
   * Every lookup is required, so a layout without any of these ids fails here instead of leaving a
   * null field; both layouts that EntryFragment.layout() can return must contain all of them.
   */
  public EntryFragment_ViewBinding(final EntryFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_timebase = Utils.findRequiredViewAsType(source, R.id.tv_timebase, "field 'tv_timebase'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    View view;
    // The save and delete buttons are both a field and a click target, so the view is found once,
    // cast to Button for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view2131362031 = view;
    // DebouncingOnClickListener suppresses clicks that follow each other too quickly, so a rapid
    // double tap results in one onSaveClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    view2131361987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    // The five rows have click handlers but no fragment field, so these view fields are the only
    // place they are kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onNameClick'");
    view2131363137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timebase, "method 'onTimebaseClick'");
    view2131363158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimebaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_day, "method 'onDayClick'");
    view2131363107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'onMonthClick'");
    view2131363136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logic, "method 'onLogicClick'");
    view2131363130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogicClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling this.target before any clearing makes a second unbind throw
    // instead of clearing twice.
    EntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views after its view hierarchy is
    // gone.
    target.tv_name = null;
    target.tv_timebase = null;
    target.tv_day = null;
    target.tv_month = null;
    target.btn_save = null;
    target.btn_delete = null;

    // Removing each listener drops the listener's reference to the fragment, so the retained views
    // can no longer call into it.
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131361987.setOnClickListener(null);
    view2131361987 = null;
    view2131363137.setOnClickListener(null);
    view2131363137 = null;
    view2131363158.setOnClickListener(null);
    view2131363158 = null;
    view2131363107.setOnClickListener(null);
    view2131363107 = null;
    view2131363136.setOnClickListener(null);
    view2131363136 = null;
    view2131363130.setOnClickListener(null);
    view2131363130 = null;
  }
}
