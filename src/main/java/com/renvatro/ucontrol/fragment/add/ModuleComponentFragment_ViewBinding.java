/*
 * Looks up the views of a module component screen inside a given root view, stores them in the
 * fragment's fields, and routes clicks on the component image, the remove image and the save
 * button to the fragment's matching handlers. The three clickable views are also kept here so that
 * unbind can detach their listeners later.
 */
package com.renvatro.ucontrol.fragment.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ModuleComponentFragment_ViewBinding implements Unbinder {
  private ModuleComponentFragment target;

  private View componentClickView;

  private View removeClickView;

  private View saveClickView;

  /**
   * Every lookup is required, so the layout must contain all six ids with matching view types or
   * binding fails here with a message naming the field. Each DebouncingOnClickListener calls the
   * fragment handler from doClick and ignores the clicked view.
   */
  public ModuleComponentFragment_ViewBinding(final ModuleComponentFragment target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_component, "field 'iv_component' and method 'onComponentClick'");
    target.iv_component = Utils.castView(view, R.id.iv_component, "field 'iv_component'", ImageView.class);
    // Keeps the raw view so unbind can still reach it to clear its listener after the fragment's
    // field has been nulled.
    componentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComponentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'onRemoveClick'");
    target.iv_remove = Utils.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onSaveClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.rv_component = Utils.findRequiredViewAsType(source, R.id.rv_component, "field 'rv_component'", RecyclerView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModuleComponentFragment target = this.target;
    // A second call throws, because the first call sets target to null before it clears anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.iv_component = null;
    target.iv_remove = null;
    target.btn_save = null;
    target.rv_component = null;
    target.rl_header = null;

    // Listeners are removed through the saved references because the fragment's fields were
    // already cleared above. Dropping the listeners releases the anonymous classes that hold the
    // fragment.
    componentClickView.setOnClickListener(null);
    componentClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
