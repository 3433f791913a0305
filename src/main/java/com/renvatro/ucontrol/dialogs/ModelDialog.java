/*
 * Dialog that asks for a name and, on confirm, passes the typed text to a Listener and closes
 * itself. Both the layout and the window background depend on UApp.getThemeType(). Theme 1 uses
 * the fulandot layout and a transparent window background; every other value uses the default
 * layout and background. Callers create the dialog with with() and then attach the listener with
 * listener().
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

public class ModelDialog extends EDialogFragment{

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.m_name)
    EditText m_name;

    private Listener listener;
    @Override
    protected int getLayoutId() {
        // Only theme value 1 selects the alternative layout; any other value, including 0, selects
        // dialog_add_model.
        if (UApp.getThemeType() == 1){
            return R.layout.dialog_add_model_fulandot;
        }else
        return R.layout.dialog_add_model;
    }

    public static ModelDialog with(FragmentManager manager) {
        ModelDialog dialog = new ModelDialog();
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(manager);
        return dialog;
    }

    public ModelDialog listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (UApp.getThemeType() == 1){
            // Only theme 1 sets the window background to the transparent colour; other themes keep
            // the default dialog background.
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        return view;
    }

    @OnClick(R.id.tv_confirm) protected void onConfirmClick() {
        // An empty field does nothing and leaves the dialog open. Whitespace-only text such as " "
        // is not empty and is passed on unchanged.
        if (m_name.getText().toString().equals(""))return;
        listener.onClick(m_name.getText().toString());
        dismiss();
    }

    public interface Listener{
        void onClick(String name);
    }
}
