/*
 * Binds CameraActivity's views by resource id into its fields, and wires three click views to
 * onRefreshClick, onAddClick and onLogoutClick through debouncing listeners. unbind reverses this:
 * it nulls every bound field, detaches the listeners and drops its target, so a second call throws
 * IllegalStateException.
 */
package com.renvatro.ucontrol.activities.ez;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.UTitleBar;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Click views are kept so unbind can remove their listeners later.
   */
  private View btnRefreshView;
  private View ivAddView;
  private View btnLogoutView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", UTitleBar.class);
    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", XRecyclerView.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.ll_fail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'll_fail'", LinearLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.sv_player = Utils.findRequiredViewAsType(source, R.id.sv_player, "field 'sv_player'", SurfaceView.class);
    btnRefreshView = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onRefreshClick'");
    btnRefreshView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    ivAddView = Utils.findRequiredView(source, R.id.iv_add, "method 'onAddClick'");
    ivAddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    btnLogoutView = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClick'");
    btnLogoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, CameraActivity.onRefreshComplete sees rv_lists as null and returns early.
    target.title_bar = null;
    target.rv_lists = null;
    target.tv_fail = null;
    target.ll_fail = null;
    target.iv_empty = null;
    target.sv_player = null;

    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
