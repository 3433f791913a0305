/*
 * Fills the done button, header and list fields of a SceneFragment from a root view, wires the
 * done click, and reads the grid column count from resources. unbind clears those fields and the
 * click listener.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SceneFragment_ViewBinding implements Unbinder {
  private SceneFragment target;

  private View doneView;

  public SceneFragment_ViewBinding(final SceneFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onDoneClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs onDoneClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.rv_scenes = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scenes'", RecyclerView.class);

    Context context = source.getContext();
    // Reading from the context's resources lets the column count vary with resource qualifiers
    // such as screen size.
    target.scene_span_count =context.getResources().getInteger(R.integer.scene_span_count);
  }

  @Override
  public void unbind() {
    SceneFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_done = null;
    target.tv_header = null;
    target.rv_scenes = null;

    // Removing the click listener stops the done view from keeping the fragment reachable through
    // the anonymous listener.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
