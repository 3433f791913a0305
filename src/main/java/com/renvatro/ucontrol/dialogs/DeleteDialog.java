/*
 * Shows a title-less dialog with a password field and confirm and cancel buttons, and hands a
 * non-empty entry to the caller's listener before closing. Callers use with(), which shows the
 * dialog at once, then chain listener() on the returned instance. The layout and window background
 * depend on the app theme type.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.dialog.EDialogFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

public class DeleteDialog extends EDialogFragment {



    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.m_password)
    EditText m_password;


    private Listener listener;

    @Override
    protected int getLayoutId() {

        // Theme type 1 selects the alternate layout; any other value falls back to the default
        // one.
        if (UApp.getThemeType() == 1)
            return R.layout.dialog_delete_password_fulandot;
             return R.layout.dialog_delete_password;
    }


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only theme type 1 clears the window background, so the layout's own drawing shows
        // through.
        if (UApp.getThemeType() == 1)
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        return view;
    }

    /**
     * 创建并显示 Dialog
     */
    public static DeleteDialog with(FragmentManager manager) {
        DeleteDialog dialog = new DeleteDialog();
        // STYLE_NO_TITLE removes the title bar; theme 0 keeps the default dialog theme.
        dialog.setStyle(EDialogFragment.STYLE_NO_TITLE, 0);
        dialog.show(manager);
        return dialog;
    }

    /**
     * Returns this so the call can be chained after with().
     */
    public DeleteDialog listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 确认按钮点击事件
     */
    @OnClick(R.id.tv_confirm)
    protected void onConfirmClick() {
        // Empty input is ignored and the dialog stays open; whitespace-only text still passes.
        if (m_password.getText().toString().equals(""))
            return;
        // The raw, untrimmed text reaches the listener before the dialog closes.
        listener.onClick(m_password.getText().toString());
        dismiss();
    }

    /**
     * 取消按钮点击事件
     */
    @OnClick(R.id.tv_cancel)
    protected void onCancelClick() {
        dismiss();
    }


    /**
     * 监听器：回传输入的密码
     */
    public interface Listener {
        void onClick(String password);
    }
}
