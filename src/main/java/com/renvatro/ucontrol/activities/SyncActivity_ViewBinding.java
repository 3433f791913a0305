/*
 * Connects SyncActivity's three annotated fields to their views in the given view tree and clears
 * them on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SyncActivity_ViewBinding implements Unbinder {
  private SyncActivity target;

  public SyncActivity_ViewBinding(SyncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SyncActivity_ViewBinding(SyncActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with an exception that names the field.
    target.s_sync = Utils.findRequiredViewAsType(source, R.id.s_sync, "field 's_sync'", Switch.class);
    target.ll_sync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'll_sync'", LinearLayout.class);
    target.iv_sync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'iv_sync'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyncActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.s_sync = null;
    target.ll_sync = null;
    target.iv_sync = null;
  }
}
