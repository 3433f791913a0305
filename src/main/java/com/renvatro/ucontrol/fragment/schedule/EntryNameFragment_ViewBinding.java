/*
 * Connects EntryNameFragment's name field, hint text and save button to the layout and removes
 * those hooks on unbind. The name field gets a TextWatcher that passes only afterTextChanged on to
 * the fragment. The save button gets a debouncing click listener. The watcher and both views are
 * kept in fields so that unbind can detach them.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class EntryNameFragment_ViewBinding implements Unbinder {
  private EntryNameFragment target;

  private View view2131362246;

  private TextWatcher view2131362246TextWatcher;

  private View view2131362031;

  public EntryNameFragment_ViewBinding(final EntryNameFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'onTextChanged'");
    target.et_name = Utils.castView(view, R.id.et_name, "field 'et_name'", EditText.class);
    view2131362246 = view;
    // The watcher instance is stored because removeTextChangedListener has to be given the same
    // object that was added.
    view2131362246TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131362246TextWatcher);
    // tv_hint is assigned after the watcher is attached, and the watcher's callback writes to it
    // through onTextChanged.
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EntryNameFragment target = this.target;
    // A second unbind throws because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_hint = null;

    ((TextView) view2131362246).removeTextChangedListener(view2131362246TextWatcher);
    view2131362246TextWatcher = null;
    view2131362246 = null;

    view2131362031.setOnClickListener(null);
    view2131362031 = null;
  }
}
