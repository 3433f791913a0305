/*
 * Connects LightingFragment's three view fields to their views by id and loads the column-count
 * integer resource. unbind clears the view fields again and can be called only once.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.LightingView;

public class LightingFragment_ViewBinding implements Unbinder {
  private LightingFragment target;

  public LightingFragment_ViewBinding(LightingFragment target, View source) {
    this.target = target;

    // If a view with this id is missing or has another type, a lookup throws, and the quoted field
    // name appears in its message.
    target.spinner_option = Utils.findRequiredViewAsType(source, R.id.spinner_option, "field 'spinner_option'", Spinner.class);
    target.lv_lighting = Utils.findRequiredViewAsType(source, R.id.lv_lighting, "field 'lv_lighting'", LightingView.class);
    target.rl_light = Utils.findRequiredViewAsType(source, R.id.rl_light, "field 'rl_light'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.light_span_count = res.getInteger(R.integer.light_span_count);
  }

  @Override
  public void unbind() {
    LightingFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_option = null;
    target.lv_lighting = null;
    // light_span_count is left as is, since it is a primitive and holds no view.
    target.rl_light = null;
  }
}
