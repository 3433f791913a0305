/*
 * Base activity that sets the content view from layout(), binds ButterKnife views to it and then
 * hands over to onActivityCreated, so subclasses start with views already bound. It also offers
 * helpers for starting activities, toasts, a single error dialog, hiding the keyboard, tinting the
 * status bar and locking phones to portrait. The error dialog is kept in mErrorDialog so that a
 * new one replaces the old and onDestroy can close it. The binder from onCreate is released only
 * after super.onDestroy.
 */
package com.e.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.e.library.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：onCreate中设置布局layout()、绑定View，然后调用onActivityCreated
 */
public abstract class EBaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate and released then nulled in onDestroy, so unbind runs at most once.
     */
    protected Unbinder unbinder;
    /**
     * error()显示的对话框
     */
    protected Dialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks the bound views up in
        // it; onActivityCreated runs last so subclass code sees every bound field filled.
        setContentView(layout());
        unbinder = ButterKnife.bind(this);
        onActivityCreated(savedInstanceState);
    }

    /**
     * @return 布局ID
     */
    protected abstract int layout();

    /**
     * 布局设置并绑定后调用
     */
    protected abstract void onActivityCreated(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // first.
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        // the fragments' views go first: their onDestroyView may still reach this activity's views
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void toActivity(Class<?> cls) {
        // A null bundle means the Intent gets no extras.
        toActivity(cls, null);
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        toActivity(intent);
    }

    public void toActivity(Intent intent) {
        startActivity(intent);
    }

    public void forResult(Class<?> cls, int requestCode) {
        // Starts with no extras; the answer comes back to onActivityResult tagged with
        // requestCode.
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void defaultFinish() {
        finish();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void shortToast(int resId) {
        shortToast(getString(resId));
    }

    public void shortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void error(int resId) {
        error(getString(resId));
    }

    public void error(String message) {
        // The title is the library's own e_dialog_tip string.
        error(getString(R.string.e_dialog_tip), message);
    }

    /**
     * 显示错误提示对话框（保存在mErrorDialog），之前的提示先关闭
     */
    public void error(String title, String message) {
        // Closing the previous dialog keeps only one error dialog on screen, and mErrorDialog
        // always refers to the newest one, the one onDestroy will close.
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        // The OK button has no listener, so pressing it only closes the dialog.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the call
        // does nothing.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 状态栏颜色
     */
    public void tintResource(int color) {
        // color is a color resource ID, not an ARGB value; it is resolved through ContextCompat
        // before being applied.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    /**
     * 手机（非平板）强制竖屏
     */
    public void ForceMobilePortrait() {
        // Masking keeps only the size class. For example, a normal screen (2) is below LARGE (3)
        // and gets locked to portrait, while an xlarge screen (4) keeps its orientation. An
        // undefined size (0) also counts as a phone.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (size < Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
