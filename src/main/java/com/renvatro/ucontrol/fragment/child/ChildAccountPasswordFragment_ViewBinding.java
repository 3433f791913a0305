/*
 * Connects a ChildAccountPasswordFragment's views to its fields and listeners. The constructor
 * finds the submit button, the account label and three password fields in the given root view and
 * assigns them to the fragment. It attaches a click listener that calls onSubmitClick, and three
 * text watchers that each forward changes to the fragment's single onTextChanged method. The
 * listened views and their watchers are kept in fields so that unbind can detach exactly those
 * listeners and clear the fragment's fields; unbind may run only once per instance.
 */
package com.renvatro.ucontrol.fragment.child;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class ChildAccountPasswordFragment_ViewBinding implements Unbinder {
  private ChildAccountPasswordFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View submitView;

  /**
   * Each watcher is stored next to its view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher passwordTextWatcher;

  private View passwordView;

  private TextWatcher mainPasswordTextWatcher;

  private View mainPasswordView;

  private TextWatcher passwordAgainTextWatcher;

  private View passwordAgainView;

  public ChildAccountPasswordFragment_ViewBinding(final ChildAccountPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the description string only appears
    // in that error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onSubmitClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    // A DebouncingOnClickListener filters rapid repeated clicks, so a double tap normally triggers
    // a single submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onTextChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards to the fragment; the before and after hooks are left empty.
        // castParam casts the CharSequence to Editable and fails with an error naming the method
        // if the cast is impossible.
        target.onTextChanged(Utils.castParam(s, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_main_password, "field 'et_main_password' and method 'onTextChanged'");
    target.et_main_password = Utils.castView(view, R.id.et_main_password, "field 'et_main_password'", EditText.class);
    mainPasswordView = view;
    mainPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The main password field reports to the same onTextChanged as the other two, so the
        // fragment can't tell from the call alone which field changed.
        target.onTextChanged(Utils.castParam(s, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mainPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password_again, "field 'et_password_again' and method 'onTextChanged'");
    target.et_password_again = Utils.castView(view, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    passwordAgainView = view;
    passwordAgainTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(Utils.castParam(s, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordAgainTextWatcher);
  }

  @Override
  public void unbind() {
    ChildAccountPasswordFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first; the local copy is still used below to null its view fields.
    this.target = null;

    target.btn_submit = null;
    target.tv_account = null;
    target.et_password = null;
    target.et_main_password = null;
    target.et_password_again = null;

    // Listeners are removed before the view references are dropped; once a reference is nulled its
    // listener can no longer be detached.
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) mainPasswordView).removeTextChangedListener(mainPasswordTextWatcher);
    mainPasswordTextWatcher = null;
    mainPasswordView = null;
    ((TextView) passwordAgainView).removeTextChangedListener(passwordAgainTextWatcher);
    passwordAgainTextWatcher = null;
    passwordAgainView = null;
  }
}
