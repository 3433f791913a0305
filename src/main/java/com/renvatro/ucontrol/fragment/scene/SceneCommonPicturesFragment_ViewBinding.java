/*
 * Binds the RecyclerView of SceneCommonPicturesFragment from its inflated layout and clears it on
 * unbind.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SceneCommonPicturesFragment_ViewBinding implements Unbinder {
  private SceneCommonPicturesFragment target;

  public SceneCommonPicturesFragment_ViewBinding(SceneCommonPicturesFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rv_common_pictures view or the view is not a RecyclerView.
    target.rv_common_pictures = Utils.findRequiredViewAsType(source, R.id.rv_common_pictures, "field 'rv_common_pictures'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneCommonPicturesFragment target = this.target;
    // A second unbind throws because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_common_pictures = null;
  }
}
