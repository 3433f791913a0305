/*
 * Wires IconDialog's grid, close button, touch area and column count to its window's views and
 * resources, and undoes that wiring on unbind. The close icon uses a debouncing click listener.
 * ll_favorite gets a plain touch listener whose result comes from IconDialog.onTouch. Both views
 * are kept in fields so unbind can detach their listeners.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class IconDialog_ViewBinding implements Unbinder {
  private IconDialog target;

  private View view7f0a02a6;

  private View view7f0a034b;

  @UiThread
  public IconDialog_ViewBinding(IconDialog target) {
    // When no source view is given, the dialog's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IconDialog_ViewBinding(final IconDialog target, View source) {
    this.target = target;

    View view;
    target.rv_icon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rv_icon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    view7f0a02a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorite, "method 'onTouch'");
    view7f0a034b = view;
    // A touch listener gets no debouncing, so every event reaching ll_favorite calls onTouch, and
    // its true result consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the source view's resources, so a resource qualifier can change how many columns
    // IconDialog builds.
    target.fav_icon_count = res.getInteger(R.integer.fav_icon_count);
  }

  @Override
  @CallSuper
  public void unbind() {
    IconDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_icon = null;

    view7f0a02a6.setOnClickListener(null);
    view7f0a02a6 = null;
    view7f0a034b.setOnTouchListener(null);
    view7f0a034b = null;
  }
}
