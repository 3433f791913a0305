/*
 * Binds the single RecyclerView of RoomCommonPicturesFragment from its layout and clears it again
 * on unbind.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class RoomCommonPicturesFragment_ViewBinding implements Unbinder {
  private RoomCommonPicturesFragment target;

  public RoomCommonPicturesFragment_ViewBinding(RoomCommonPicturesFragment target, View source) {
    this.target = target;

    // Throws if rv_common_pictures is missing from source, naming the field in the message.
    target.rv_common_pictures = Utils.findRequiredViewAsType(source, R.id.rv_common_pictures, "field 'rv_common_pictures'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomCommonPicturesFragment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_common_pictures = null;
  }
}
