/*
 * Dialog that asks for a password and hands it to a Listener when the user confirms. Callers
 * create and show it with with(), then attach a listener. The layout and window background switch
 * when UApp's theme type is 1.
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

public class AccountCancellationDialog extends EDialogFragment {
    private Listener listener;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.m_password) EditText m_password;

    @Override
    protected int getLayoutId() {
        if (UApp.getThemeType()==1) return R.layout.dialog_add_password_fulandot;
        return R.layout.dialog_add_password;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (UApp.getThemeType()==1) {
            // The background is changed here, after the superclass has created the view, and only
            // for theme 1; the other theme keeps the default window background.
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        return view;
    }

    /**
     * The dialog is shown before any listener exists, so listener must be called right after this
     * returns, before the user can tap confirm.
     */
    public static AccountCancellationDialog with(FragmentManager manager) {
        AccountCancellationDialog dialog = new AccountCancellationDialog();
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(manager);
        return dialog;
    }

    public AccountCancellationDialog listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick(R.id.tv_confirm)
    protected void onConfirmClick(){
        // Empty input is ignored and the dialog stays open. Text made only of spaces is not empty
        // and is passed on.
        if(m_password.getText().toString().equals("")){
            return;
        }
        // The listener gets the password before the dialog is dismissed, and it must have been set
        // by now.
        listener.onClick(m_password.getText().toString());
        dismiss();
    }


    @OnClick(R.id.tv_cancel)
    protected void onCancelClick(){dismiss();}

    public interface Listener{
        void onClick(String s);
    }
}
