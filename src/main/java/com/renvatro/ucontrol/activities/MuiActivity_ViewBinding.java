/*
 * Binds MuiActivity's three @BindView fields to views under the source root with ButterKnife,
 * failing with an exception if an id is missing or has the wrong type; unbind() nulls them again
 * and may be called only once.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class MuiActivity_ViewBinding implements Unbinder {
  private MuiActivity target;

  public MuiActivity_ViewBinding(MuiActivity target) {
    // Looks up the views under the activity's decor view, which covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MuiActivity_ViewBinding(MuiActivity target, View source) {
    this.target = target;

    target.rv_mui = Utils.findRequiredViewAsType(source, R.id.rv_mui, "field 'rv_mui'", RecyclerView.class);
    target.ll_mui = Utils.findRequiredViewAsType(source, R.id.ll_mui, "field 'll_mui'", LinearLayout.class);
    target.iv_mui = Utils.findRequiredViewAsType(source, R.id.iv_mui, "field 'iv_mui'", ImageView.class);
  }

  @Override
  public void unbind() {
    MuiActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_mui = null;
    target.ll_mui = null;
    target.iv_mui = null;
  }
}
