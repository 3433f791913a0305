/*
 * Wires CurtainFragment to its layout: the constructor looks up the spinner and the recycler view
 * by id and reads the span count resource, and unbind() releases the view references.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class CurtainFragment_ViewBinding implements Unbinder {
  private CurtainFragment target;

  public CurtainFragment_ViewBinding(CurtainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has the wrong type, so both
    // fragment layouts must contain these views.
    target.spinner_option = Utils.findRequiredViewAsType(source, R.id.spinner_option, "field 'spinner_option'", Spinner.class);
    target.rv_curtains = Utils.findRequiredViewAsType(source, R.id.rv_curtains, "field 'rv_curtains'", RecyclerView.class);
    target.curtain_span_count = source.getContext().getResources().getInteger(R.integer.curtain_span_count);
  }

  @Override
  public void unbind() {
    CurtainFragment target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the span count is a plain int and stays.
    target.spinner_option = null;
    target.rv_curtains = null;
  }
}
