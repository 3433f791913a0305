/*
 * Connects MainActivity's layout views, click handlers and one string resource using ButterKnife.
 * The constructor finds each id under the source root, assigns the typed view to the activity, and
 * attaches debouncing click listeners to the nav icon, title, floor label, add icon and unread
 * area, which call the matching activity methods. Those five clickable views are also saved here.
 * unbind() clears the activity's view fields, detaches those listeners, and may run only once.
 */
package com.renvatro.ucontrol.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.StatusView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; nulled by unbind() so that a repeat call can be rejected.
   */
  private MainActivity target;

  private View navIconView;

  private View titleView;

  private View floorView;

  private View addView;

  private View unreadView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the activity's decor view, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // If iv_nav is missing or is not an ImageView, binding fails with an exception that includes
    // the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_nav, "field 'iv_nav' and method 'onNavClick'");
    target.iv_nav = Utils.castView(view, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
    navIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavClick();
      }
    });
    // Views without a click handler are assigned straight to the activity and are not kept in this
    // object.
    target.rv_item = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rv_item'", RecyclerView.class);
    target.nav_view = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'nav_view'", NavigationView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.iv_nav_view = Utils.findRequiredViewAsType(source, R.id.iv_nav_view, "field 'iv_nav_view'", ImageView.class);
    // Tapping the title text calls onSwitchClick; the debouncing listener collapses rapid repeat
    // taps into one call.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onSwitchClick'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_floor, "field 'tv_floor' and method 'onFloorSwitchClick'");
    target.tv_floor = Utils.castView(view, R.id.tv_floor, "field 'tv_floor'", TextView.class);
    floorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFloorSwitchClick();
      }
    });
    // rv_status is bound as a RelativeLayout, not a RecyclerView; the layout, not the name, fixes
    // its type.
    target.rv_status = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rv_status'", RelativeLayout.class);
    target.sv_status = Utils.findRequiredViewAsType(source, R.id.sv_status, "field 'sv_status'", StatusView.class);
    target.tv_demo = Utils.findRequiredViewAsType(source, R.id.tv_demo, "field 'tv_demo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onAddClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    target.tv_build = Utils.findRequiredViewAsType(source, R.id.tv_build, "field 'tv_build'", TextView.class);
    target.tv_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    // The whole unread RelativeLayout is the click target, while tv_unread above is bound on its
    // own for its text.
    view = Utils.findRequiredView(source, R.id.rv_unread, "field 'rv_unread' and method 'onUnreadClick'");
    target.rv_unread = Utils.castView(view, R.id.rv_unread, "field 'rv_unread'", RelativeLayout.class);
    unreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnreadClick();
      }
    });

    // The string is read once at bind time from the source view's context resources; unbind()
    // leaves sdr_build as it is because it holds no view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sdr_build = res.getString(R.string.sdr_build);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Rejects a repeat unbind(), since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_nav = null;
    target.rv_item = null;
    target.nav_view = null;
    target.drawer_layout = null;
    target.rl_title = null;
    target.rl_main = null;
    target.iv_main = null;
    target.iv_nav_view = null;
    target.tv_title = null;
    target.tv_floor = null;
    target.rv_status = null;
    target.sv_status = null;
    target.tv_demo = null;
    target.iv_add = null;
    target.tv_build = null;
    target.tv_unread = null;
    target.rv_unread = null;

    // Detaching the listeners removes the anonymous classes that hold the activity from the views
    // before the saved references are dropped.
    navIconView.setOnClickListener(null);
    navIconView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    floorView.setOnClickListener(null);
    floorView = null;
    addView.setOnClickListener(null);
    addView = null;
    unreadView.setOnClickListener(null);
    unreadView = null;
  }
}
