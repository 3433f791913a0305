/*
 * Connects the settings screen's layout views to fields and click handlers on a SettingActivity.
 * The constructor looks up each view by resource id, stores the typed view in the activity's
 * fields, and attaches a debounced click listener that forwards to the matching activity method.
 * It keeps its own references to every clickable view so that unbind() can later detach those
 * listeners and clear the activity's fields. Calls must run in order: construct once after the
 * layout is set, then unbind exactly once.
 */
package com.renvatro.ucontrol.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.HookView;
import com.renvatro.ucontrol.widget.SettingView;

/**
 * Implements Butter Knife's Unbinder, so the owner keeps this instance and calls unbind() when the
 * views go away.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind(); its null state is what makes a
     * second unbind() fail.
     */
    private SettingActivity target;
    /**
     * This and the other thirteen View fields hold only the clickable views, kept so unbind() can
     * remove their listeners even for views that are never copied into the activity.
     */
    private View securityView;
    private View intentView;
    private View languageView;
    private View indoorUnitView;
    private View themeView;
    private View muiView;
    private View aboutView;
    private View logoutView;
    private View deleteView;
    private View backView;
    private View gowildView;
    private View sipView;
    private View synView;
    private View ezView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups below will throw.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order of lookups only matters for which missing view is reported first; any absent id aborts
   * binding with an exception naming the field or method.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View sv_security;
    // The description string appears in the exception message if the id is not found under source.
    sv_security = Utils.findRequiredView(source, R.id.sv_security, "field 'sv_security' and method 'onSecurityClick'");
    // castView throws if the found view is not a SettingView, so a layout type change surfaces
    // here rather than at a later cast.
    target.sv_security = Utils.castView(sv_security, R.id.sv_security, "field 'sv_security'", SettingView.class);
    securityView = sv_security;
    // A debounced listener ignores a repeat click that arrives before the previous debounced click
    // has been released, which prevents double-firing a handler.
    sv_security.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecurityClick();
      }
    });
    View sv_intent;
    sv_intent = Utils.findRequiredView(source, R.id.sv_intent, "field 'sv_intent' and method 'onIntentClick'");
    target.sv_intent = Utils.castView(sv_intent, R.id.sv_intent, "field 'sv_intent'", SettingView.class);
    intentView = sv_intent;
    sv_intent.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntentClick();
      }
    });
    // Display-only views: they are stored on the activity but get no listener, so unbind() has
    // nothing to detach for them.
    target.hv_security = Utils.findRequiredViewAsType(source, R.id.hv_security, "field 'hv_security'", HookView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    View sv_language;
    sv_language = Utils.findRequiredView(source, R.id.sv_language, "field 'sv_language' and method 'onLanguageClick'");
    target.sv_language = Utils.castView(sv_language, R.id.sv_language, "field 'sv_language'", SettingView.class);
    languageView = sv_language;
    sv_language.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClick();
      }
    });
    View sv_indoor_unit;
    sv_indoor_unit = Utils.findRequiredView(source, R.id.sv_indoor_unit, "field 'sv_indoor_unit' and method 'onSettingIndoorClick'");
    target.sv_indoor_unit = Utils.castView(sv_indoor_unit, R.id.sv_indoor_unit, "field 'sv_indoor_unit'", SettingView.class);
    indoorUnitView = sv_indoor_unit;
    sv_indoor_unit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingIndoorClick();
      }
    });
    View sv_theme;
    sv_theme = Utils.findRequiredView(source, R.id.sv_theme, "field 'sv_theme' and method 'onThemeClick'");
    target.sv_theme = Utils.castView(sv_theme, R.id.sv_theme, "field 'sv_theme'", SettingView.class);
    themeView = sv_theme;
    sv_theme.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeClick();
      }
    });
    View sv_mui;
    sv_mui = Utils.findRequiredView(source, R.id.sv_mui, "field 'sv_mui' and method 'onMuiClick'");
    target.sv_mui = Utils.castView(sv_mui, R.id.sv_mui, "field 'sv_mui'", SettingView.class);
    muiView = sv_mui;
    sv_mui.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuiClick();
      }
    });
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    View sv_about;
    // From here on, the views are bound only to click methods; the activity holds no field for
    // them, so these local references are the only handle unbind() has.
    sv_about = Utils.findRequiredView(source, R.id.sv_about, "method 'onAboutClick'");
    aboutView = sv_about;
    sv_about.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
    View sv_logout;
    sv_logout = Utils.findRequiredView(source, R.id.sv_logout, "method 'onLogoutClick'");
    logoutView = sv_logout;
    sv_logout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    View sv_delete;
    sv_delete = Utils.findRequiredView(source, R.id.sv_delete, "method 'onDeleteClick'");
    deleteView = sv_delete;
    sv_delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    View sv_back;
    sv_back = Utils.findRequiredView(source, R.id.sv_back, "method 'onBackClick'");
    backView = sv_back;
    sv_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    View sv_gowild;
    sv_gowild = Utils.findRequiredView(source, R.id.sv_gowild, "method 'onGowildClick'");
    gowildView = sv_gowild;
    sv_gowild.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGowildClick();
      }
    });
    View sv_sip;
    sv_sip = Utils.findRequiredView(source, R.id.sv_sip, "method 'onSipClick'");
    sipView = sv_sip;
    sv_sip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSipClick();
      }
    });
    View sv_syn;
    // The field name differs from the resource id: the lookup uses R.id.sv_sync while the
    // binding's field is synView.
    sv_syn = Utils.findRequiredView(source, R.id.sv_sync, "method 'onSyncClick'");
    synView = sv_syn;
    sv_syn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncClick();
      }
    });
    View sv_ez;
    sv_ez = Utils.findRequiredView(source, R.id.sv_ez, "method 'onEzClick'");
    ezView = sv_ez;
    sv_ez.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEzClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the activity's fields are
    // reset.
    SettingActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that even if a later step fails, this binder is already marked as spent.
    this.target = null;

    // Drops the activity's references to the eleven views it received, letting the view tree be
    // collected even while the activity object lives on.
    target.sv_security = null;
    target.sv_intent = null;
    target.hv_security = null;
    target.tv_language = null;
    target.sv_language = null;
    target.sv_indoor_unit = null;
    target.sv_theme = null;
    target.sv_mui = null;
    target.rl_setting = null;
    target.iv_setting = null;
    target.iv_logo = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and nulling the field releases the view from this binder.
    securityView.setOnClickListener(null);
    securityView = null;
    intentView.setOnClickListener(null);
    intentView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    indoorUnitView.setOnClickListener(null);
    indoorUnitView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    muiView.setOnClickListener(null);
    muiView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    gowildView.setOnClickListener(null);
    gowildView = null;
    sipView.setOnClickListener(null);
    sipView = null;
    synView.setOnClickListener(null);
    synView = null;
    ezView.setOnClickListener(null);
    ezView = null;
  }
}
