/*
 * Binds ThemeActivity's three view fields by looking up required views of the expected types in a
 * source view, and clears them again on unbind. The single-argument constructor uses the
 * activity's window decor view as the source.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.rv_theme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rv_theme'", RecyclerView.class);
    target.ll_theme = Utils.findRequiredViewAsType(source, R.id.ll_theme, "field 'll_theme'", LinearLayout.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // A second unbind throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_theme = null;
    target.ll_theme = null;
    target.iv_theme = null;
  }
}
