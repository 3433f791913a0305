/*
 * Binds GowildActivity's three view fields to their layout views by id and releases them again.
 * Binding happens in the constructor, looking each id up in the source view. unbind() nulls the
 * fields and may run only once per binding.
 */
package com.renvatro.ucontrol.activities.gowild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UTitleBar;

public class GowildActivity_ViewBinding implements Unbinder {
  private GowildActivity target;

  public GowildActivity_ViewBinding(GowildActivity target) {
    // With no source view, lookups use the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GowildActivity_ViewBinding(GowildActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    target.ll_gowild = Utils.findRequiredViewAsType(source, R.id.ll_gowild, "field 'll_gowild'", LinearLayout.class);
    target.iv_gowild = Utils.findRequiredViewAsType(source, R.id.iv_gowild, "field 'iv_gowild'", ImageView.class);
  }

  @Override
  public void unbind() {
    GowildActivity target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.ll_gowild = null;
    target.iv_gowild = null;
  }
}
