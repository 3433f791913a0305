/*
 * Fills the four status text fields of a StatusView from string resources, using either the
 * target's own context or a given source view's context. Nothing else is bound, so unbind has no
 * work. The fields are assigned from another class, so they cannot be private in StatusView.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.renvatro.ucontrol.R;

public class StatusView_ViewBinding implements Unbinder {

  public StatusView_ViewBinding(StatusView target) {
    this(target, target.getContext());
  }

  @Deprecated
  public StatusView_ViewBinding(StatusView target, View source) {
    this(target, source.getContext());
  }

  public StatusView_ViewBinding(StatusView target, Context context) {
    Resources r = context.getResources();
    target.status_offline = r.getString(R.string.status_offline);
    target.status_connected = r.getString(R.string.status_connected);
    target.status_cloud_off = r.getString(R.string.status_cloud_off);
    target.status_cloud_on = r.getString(R.string.status_cloud_on);
  }

  @Override
  public void unbind() {
  }
}
