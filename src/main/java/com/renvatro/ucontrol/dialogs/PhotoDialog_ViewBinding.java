/*
 * Binds PhotoDialog's list and cancel button, sends cancel taps to onCancelClick and raw touches
 * on the ll_photos container to onTouch, and resolves the e_pink colour into the pink field. The
 * one-argument constructor searches from the dialog window's decor view. unbind detaches both
 * listeners, clears the view fields and throws if the bindings were already cleared.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class PhotoDialog_ViewBinding implements Unbinder {
  private PhotoDialog target;

  private View cancelView;

  private View photosView;

  public PhotoDialog_ViewBinding(PhotoDialog target) {
    // Using the decor view as the root lets the lookups reach any view inside the dialog window.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDialog_ViewBinding(final PhotoDialog target, View source) {
    this.target = target;

    target.rv_lists = Utils.findRequiredViewAsType(source, R.id.rv_lists, "field 'rv_lists'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancelClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // ll_photos has no field, only a touch handler, so it is kept in photosView just so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.ll_photos, "method 'onTouch'");
    photosView = view;
    // The value from target.onTouch() goes straight back to the framework, and true marks the
    // event as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch();
      }
    });

    Context context = source.getContext();
    // The colour is resolved once, at bind time, into a plain int through the root view's context.
    target.pink = ContextCompat.getColor(context, R.color.e_pink);
  }

  @Override
  public void unbind() {
    PhotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_lists = null;
    target.tv_cancel = null;

    // Both stored views lose their listeners so they no longer call into the dialog after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    photosView.setOnTouchListener(null);
    photosView = null;
  }
}
