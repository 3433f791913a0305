/*
 * Connects SceneComponentFragment to its layout and resources. It looks up the component list and
 * save button and wires debounced click handlers for save and select-all. It also resolves every
 * string the fragment uses for group titles once, from the source view's resources. unbind()
 * clears the views and listeners and can run only once.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class SceneComponentFragment_ViewBinding implements Unbinder {
  private SceneComponentFragment target;

  /**
   * Kept so unbind can detach their click listeners; btn_all itself is never assigned to the
   * fragment.
   */
  private View btnSaveView;
  private View btnAllView;

  public SceneComponentFragment_ViewBinding(final SceneComponentFragment target, View source) {
    this.target = target;

    View view;
    target.rv_component = Utils.findRequiredViewAsType(source, R.id.rv_component, "field 'rv_component'", RecyclerView.class);
    // One lookup serves both the button field and its click handler; the description text names
    // both in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    // The debounced listener ignores rapid repeat taps, so one tap does not post a ComponentEvent
    // and pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all, "method 'onAllClick'");
    btnAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllClick();
      }
    });
    // Strings are read once at bind time from the layout's context, so the labels follow the
    // locale active when the view was inflated.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.scene = res.getString(R.string.menu_scene);
    target.scene_public = res.getString(R.string.scene_public);
    target.lights = res.getString(R.string.menu_lights);
    target.curtains = res.getString(R.string.menu_curtains);
    target.heating = res.getString(R.string.menu_heating);
    target.conditioner = res.getString(R.string.menu_conditioner);
    target.accessControl = res.getString(R.string.menu_access_control);
    target.menu_ventilation = res.getString(R.string.menu_ventilation);
    target.menu_dehumidify = res.getString(R.string.menu_dehumidify);
    target.tv = res.getString(R.string.menu_cable_tv);
    target.music = res.getString(R.string.menu_music);
    target.blu_ray = res.getString(R.string.menu_blu_ray);
    target.amplifier = res.getString(R.string.menu_hifi);
    target.display = res.getString(R.string.menu_projector);
  }

  @Override
  public void unbind() {
    SceneComponentFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_component = null;
    target.btn_save = null;

    // Listeners are removed as well, so the views no longer hold anonymous classes that reference
    // the fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnAllView.setOnClickListener(null);
    btnAllView = null;
  }
}
