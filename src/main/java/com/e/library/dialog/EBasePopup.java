/*
 * Base PopupWindow that inflates getLayoutId(), sizes itself to its content, binds ButterKnife
 * views and then calls onPopupCreated. Subclasses decide where to show it in showPopup.
 */
package com.e.library.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * PopupWindow基类：构造时加载getLayoutId()并绑定View，随后调用onPopupCreated；点击外部关闭
 */
public abstract class EBasePopup extends PopupWindow {

    public EBasePopup(Context context) {
        super(context);
        // A null root means the layout's own root layout params are dropped; the size comes from
        // the setWidth and setHeight calls below.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable and outside-touchable popups with a background drawable close when the user
        // touches outside them; the transparent drawable adds no visible background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // Called from the constructor, before subclass field initializers run.
        onPopupCreated(context);
    }

    protected abstract int getLayoutId();

    protected abstract void onPopupCreated(Context context);

    /**
     * 在parent处显示
     */
    public abstract void showPopup(View parent);
}
