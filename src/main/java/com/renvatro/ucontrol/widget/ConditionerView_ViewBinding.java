/*
 * Connects a ConditionerView to its four menu views: the constructor finds each view under source,
 * gives it a debouncing click listener that forwards to onMenuClick, and fills target.tvs with the
 * same views in menu order. unbind removes those listeners and references, and can run only once
 * per binding.
 */
package com.renvatro.ucontrol.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ConditionerView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the target's field; set to null to mark the bindings as cleared.
   */
  private ConditionerView target;

  /**
   * Kept only so unbind can remove the click listeners later.
   */
  private View menu1View;
  private View menu2View;
  private View menu3View;
  private View menu4View;

  public ConditionerView_ViewBinding(ConditionerView target) {
    // Uses the widget itself as the root that the views are searched under.
    this(target, target);
  }

  public ConditionerView_ViewBinding(final ConditionerView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_menu1, "method 'onMenuClick'");
    menu1View = view;
    // The debouncing listener ignores a click that arrives before it re-enables, so a quick double
    // tap does not select and then deselect the same item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu2, "method 'onMenuClick'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu3, "method 'onMenuClick'");
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu4, "method 'onMenuClick'");
    menu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // findRequiredViewAsType throws instead of returning null, so the list keeps all four views in
    // positions 0..3.
    target.tvs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_menu1, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_menu2, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_menu3, "field 'tvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_menu4, "field 'tvs'", TextView.class));
  }

  @Override
  public void unbind() {
    ConditionerView target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the widget's methods that read tvs must not be called.
    target.tvs = null;

    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
  }
}
