/*
 * Connects a TestFragment's layout to its list field and seven click handlers. The constructor
 * looks up each view by id under the given root view, stores the RecyclerView into the fragment
 * and attaches a debouncing click listener to each button that calls the matching fragment method.
 * The button views are kept in fields only so that unbind can detach those listeners later. The
 * constructor needs the inflated layout, and unbind may run once; a second call throws.
 */
package com.renvatro.ucontrol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private TestFragment target;

  private View btnUploadView;

  private View btnExtendSaveView;

  private View btnExtendGetView;

  private View btnExtendDeleteView;

  private View btnPushView;

  private View btnNotificationView;

  private View btnScheduleView;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if rv_list is missing or is not a
    // RecyclerView, and the quoted text names the field in that error message.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Buttons are only click targets, not fragment fields, so only the view is found and kept
    // here; a missing id throws, naming the handler in the message.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onUploadUIClick'");
    btnUploadView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadUIClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend_save, "method 'onSaveClick'");
    btnExtendSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend_get, "method 'onGetClick'");
    btnExtendGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend_delete, "method 'onDeleteClick'");
    btnExtendDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'onPushClick'");
    btnPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "method 'onNotificationClick'");
    btnNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_schedule, "method 'onScheduleClick'");
    btnScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScheduleClick();
      }
    });
  }

  /**
   * Reads the target into a local and clears the field first, so a repeated call finds null and
   * throws instead of touching views whose listeners are already gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the list so the fragment no longer holds the released view
    // tree.
    target.rv_list = null;

    // Every button was found with findRequiredView, so after a successful constructor none of
    // these fields is null and no check is needed before removing the listeners.
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnExtendSaveView.setOnClickListener(null);
    btnExtendSaveView = null;
    btnExtendGetView.setOnClickListener(null);
    btnExtendGetView = null;
    btnExtendDeleteView.setOnClickListener(null);
    btnExtendDeleteView = null;
    btnPushView.setOnClickListener(null);
    btnPushView = null;
    btnNotificationView.setOnClickListener(null);
    btnNotificationView = null;
    btnScheduleView.setOnClickListener(null);
    btnScheduleView = null;
  }
}
