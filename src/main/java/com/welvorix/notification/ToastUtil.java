/*
 * Shows the floating tips dialog on request and closes it after ten seconds. On a tap, it launches
 * the Intent passed with the latest showTips call. A lazily created singleton holds the handler
 * and the last context and intent. The dialog is kept in a static field and reused while it
 * exists. Dismissal sets it to null, so the next showTips builds a fresh one. The class also
 * offers a one-off short toast and a bare overlay AlertDialog.
 */
package com.welvorix.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welvorix.cintercom.R;

public class ToastUtil implements  TipsDialog2.ClickCallback{
    private static ToastUtil toastUtil;
    private Handler mHandler = new Handler();
    private long delayTime = 1000 * 10;  //悬浮窗口延时关闭时间  ms
    private static TipsDialog2 tipsDialog2;
    private Context context;
    private Intent intent;
    private AlertDialog dialog;

    private ToastUtil() {
    }

    /**
     * Creates the instance on first use. The check inside the lock stops two threads that both saw
     * null from each building one.
     */
    public static ToastUtil getInstance() {
        if (toastUtil == null) {
            synchronized (ToastUtil.class) {
                if (toastUtil == null) {
                    toastUtil = new ToastUtil();
                }
            }
        }
        return toastUtil;
    }

    /**
     * A short plain toast.
     */
    public static void toastShow(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showNotification(Context context){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialog = dialogBuilder.create();
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
        // Set after show(), so it replaces the content AlertDialog installs when first shown.
        dialog.getWindow().setContentView(R.layout.dialog_tips2);
        dialog.setCancelable(false);
    }


    public void showTips(final Context context, final Intent intent, String title, String message){
        if (null == context) {
            return;
        }
        // Drops the pending auto-close, so a repeat call restarts the ten seconds. For example, a
        // call at 0 s and another at 8 s close the dialog at 18 s, not at 10 s.
        mHandler.removeCallbacksAndMessages(null);
        if (tipsDialog2 == null) {
            tipsDialog2 = new TipsDialog2(context);
        }
        tipsDialog2.setmCallback(this);
        this.context = context;
        this.intent = intent;
        tipsDialog2.setTitleText(title);
        tipsDialog2.setContentText(message);
        // If the dialog is already up, only its text changes and it stays open.
        if (!tipsDialog2.isShowing()) {
            tipsDialog2.show();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsDialog2 != null && tipsDialog2.isShowing()){
                    dismissDialog2();
                }
            }
        }, delayTime);
    }

    public void releaseToast() {
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog2();
    }

    private void dismissDialog2() {
        if (tipsDialog2 != null && tipsDialog2.isShowing()){
            tipsDialog2.dismiss();
        }
        // Cleared even if it was not showing, so the next showTips builds a new dialog with that
        // call's context.
        tipsDialog2 = null;
    }

    @Override
    public void onClick() {
        // Uses the context and intent from the latest showTips call, then closes the dialog.
        context.startActivity(intent);
        Toast.makeText(context,"hhhhhhhhhhhhhhhhhhhh",Toast.LENGTH_SHORT).show();
        dismissDialog2();
    }
}
