/*
 * Base Dialog that sets its content from layout(), binds ButterKnife views and then calls
 * onDialogCreated, all inside the constructor.
 */
package com.e.library.dialog;

import android.app.Dialog;
import android.content.Context;

import com.e.library.R;

import butterknife.ButterKnife;

/**
 * Dialog基类：构造时设置布局layout()并绑定View，随后调用onDialogCreated
 */
public abstract class EBaseDialog extends Dialog {

    public EBaseDialog(Context context) {
        // Uses the library style style_single_chose_dialog when no style is given.
        this(context, R.style.style_single_chose_dialog);
    }

    public EBaseDialog(Context context, int style) {
        super(context, style);
        // These calls run before any subclass field initializer, so layout() and onDialogCreated
        // must not rely on subclass fields.
        setContentView(layout());
        ButterKnife.bind(this);
        onDialogCreated(context);
    }

    protected abstract int layout();

    protected abstract void onDialogCreated(Context context);
}
