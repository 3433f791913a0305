/*
 * Binds rv_extension for BluRay1 through a required lookup, which throws if the id is missing, and
 * clears it in unbind. A second unbind throws IllegalStateException, because target is set to null
 * first.
 */
package com.renvatro.ucontrol.widget.stub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class BluRay1_ViewBinding implements Unbinder {
  private BluRay1 target;

  public BluRay1_ViewBinding(BluRay1 target, View source) {
    this.target = target;

    target.rv_extension = Utils.findRequiredViewAsType(source, R.id.rv_extension, "field 'rv_extension'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BluRay1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rv_extension = null;
  }
}
