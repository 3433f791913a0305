/*
 * Looks up the help screen's title bar, container and background image by id and stores them in
 * the activity's fields, with no click wiring. Each lookup throws if the view is missing or of
 * another type, and unbind nulls the fields and throws on a second call.
 */
package com.renvatro.ucontrol.activities.gowild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UTitleBar;

public class GowildHelpActivity_ViewBinding implements Unbinder {
  private GowildHelpActivity target;

  public GowildHelpActivity_ViewBinding(GowildHelpActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GowildHelpActivity_ViewBinding(GowildHelpActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    target.ll_gowild_help = Utils.findRequiredViewAsType(source, R.id.ll_gowild_help, "field 'll_gowild_help'", LinearLayout.class);
    target.iv_gowild_help = Utils.findRequiredViewAsType(source, R.id.iv_gowild_help, "field 'iv_gowild_help'", ImageView.class);
  }

  @Override
  public void unbind() {
    GowildHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call fails the check above instead of touching a released
    // activity.
    this.target = null;

    target.title_bar = null;
    target.ll_gowild_help = null;
    target.iv_gowild_help = null;
  }
}
