/*
 * Looks up the view with id rv_scene in the root view and stores it in rv_scenes of a
 * SceneFragmentFulandot, failing if it is missing or not a SlideRecyclerView. unbind clears the
 * field, and a second call throws IllegalStateException.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.widget.SlideRecyclerView;

public class SceneFragmentFulandot_ViewBinding implements Unbinder {
  private SceneFragmentFulandot target;

  public SceneFragmentFulandot_ViewBinding(SceneFragmentFulandot target, View source) {
    this.target = target;

    target.rv_scenes = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scenes'", SlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneFragmentFulandot target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_scenes = null;
  }
}
