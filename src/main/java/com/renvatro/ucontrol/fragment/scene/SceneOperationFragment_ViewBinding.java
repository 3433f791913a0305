/*
 * Wires the scene editing layout to SceneOperationFragment. The constructor looks up each required
 * view, stores the typed ones in the fragment's fields, attaches debounced click listeners that
 * forward to the fragment's handlers, and loads three strings from resources. The views that have
 * listeners are also kept in this object's own fields. That lets unbind detach their listeners
 * after it clears the fragment's view fields. The constructor must run once against the inflated
 * view before any handler can fire, and unbind may be called once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SceneOperationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; it is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private SceneOperationFragment target;

  /**
   * Views with click listeners are held here so unbind can remove their listeners without relying
   * on the fragment's fields, which it clears first.
   */
  private View imgView;

  private View componentView;

  private View clockView;

  private View removeView;

  private View sceneView;

  private View saveView;

  public SceneOperationFragment_ViewBinding(final SceneOperationFragment target, View source) {
    this.target = target;

    target.tv_scene_id = Utils.findRequiredViewAsType(source, R.id.tv_scene_id, "field 'tv_scene_id'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // findRequiredView throws if the id is missing from the layout and puts the description string
    // in the message; castView then checks that the found view is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onImgClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgView = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the main thread runs the
    // re-enable it posts after a click, so a quick double tap reaches onImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_component, "field 'iv_component' and method 'onComponentClick'");
    target.iv_component = Utils.castView(view, R.id.iv_component, "field 'iv_component'", ImageView.class);
    componentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComponentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'iv_clock' and method 'onClockClick'");
    target.iv_clock = Utils.castView(view, R.id.iv_clock, "field 'iv_clock'", ImageView.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClockClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onRemoveClick'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    target.rv_scene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rv_scene'", RecyclerView.class);
    // iv_scene and tv_save have click handlers but no fragment field, so sceneView and saveView
    // are the only references unbind can use.
    view = Utils.findRequiredView(source, R.id.iv_scene, "method 'onSceneClick'");
    sceneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSceneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });

    // Strings come from the inflated view's Context, so they follow that context's configuration,
    // such as its locale.
    Resources res = source.getContext().getResources();
    target.add_components = res.getString(R.string.scene_add_components);
    target.add_scene_photo = res.getString(R.string.scene_add_photo);
    target.scene_name = res.getString(R.string.scene_name);
  }

  @Override
  public void unbind() {
    SceneOperationFragment target = this.target;
    // A second unbind fails fast here instead of reaching listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the three string fields set in the constructor stay as they
    // are, since they hold no view.
    target.tv_scene_id = null;
    target.et_name = null;
    target.iv_img = null;
    target.iv_component = null;
    target.iv_clock = null;
    target.iv_remove = null;
    target.rv_scene = null;

    // Each listener is removed so the view no longer holds an anonymous listener that refers to
    // target.
    imgView.setOnClickListener(null);
    imgView = null;
    componentView.setOnClickListener(null);
    componentView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    sceneView.setOnClickListener(null);
    sceneView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
