/*
 * Provides a small floating dialog with a title and a message, and reports a tap anywhere on its
 * root layout to a single callback. Its window is typed as an application overlay (API 26+) or a
 * system alert, so it can appear over other apps without an activity; this needs the app's overlay
 * permission. The constructor inflates the layout, binds the views and sizes the window, so the
 * text and visibility setters can be used right after construction. When shown, onCreate hides the
 * system bars before running the base setup.
 */
package com.welvorix.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvorix.cintercom.R;

public class TipsDialog2 extends Dialog{

    /**
     * Kept to resolve color resource ids in the color setters.
     */
    private Context mContext;
    private TextView mContent,mTitle;
    private Intent mIntent;
    private LinearLayout mButtonCancel, mButtonConfirm;
    private ClickCallback mCallback;

    public TipsDialog2(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_tips2);
        // TYPE_SYSTEM_ALERT is deprecated from Android O, where overlays must use
        // TYPE_APPLICATION_OVERLAY instead.
        getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        mContext = context;
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated. Every setter below dereferences the views bound here.
        findView();
        setListener();

        // Sizes come from dimension resources, so the window scales with screen density.
        int dialogWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp240);
        int dialogHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp200);
        getWindow().setLayout(dialogWidth, dialogHeight);
    }

    private void findView() {
        mContent = findViewById(R.id.tv_content);
        mTitle = findViewById(R.id.tv_title);
        mButtonCancel = findViewById(R.id.ll_cancel);
        mButtonConfirm = findViewById(R.id.ll_confirm);
    }

    private void setListener() {
        // The whole root is the click target. With no callback set, a tap does nothing.
        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null){
                    mCallback.onClick();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hides the navigation and status bars while the dialog is up. IMMERSIVE_STICKY lets a
        // swipe show them briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Keeps the soft keyboard from opening when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);
    }

    public void setIntent(Intent intent){
        mIntent = intent;
    }

    public void setTitleText(String message){
        mTitle.setText(message);
    }
    public void setTitleText(int resId){
        mTitle.setText(resId);
    }
    public void setTitleTextColor(int resId){
        // Takes a color resource id, not a color value, and resolves it through the stored
        // context.
        mTitle.setTextColor(mContext.getResources().getColor(resId));
    }
    public void setContentText(String message){
        mContent.setText(message);
    }
    public void setContentText(int resId){
        mContent.setText(resId);
    }
    public void setCancelButtonVisibility(int visibility){
        mButtonCancel.setVisibility(visibility);
    }
    public void setConfirmButtonVisibility(int visibility){
        mButtonConfirm.setVisibility(visibility);
    }
    public void setContentTextColor(int resId){
        mContent.setTextColor(mContext.getResources().getColor(resId));
    }

    /**
     * Replaces any earlier callback; only one listener is held at a time.
     */
    public void setmCallback(ClickCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ClickCallback{
        void onClick();
    }

}
