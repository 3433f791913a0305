/*
 * Configures one text-entry dialog for several prompts: remark, password, IP address, delay, scene
 * id, activation and bypass confirmations. Each preset method sets the title, hint, input type,
 * subtitle and button visibility plus a flag, using views and strings the binding has already
 * filled. OK passes the trimmed text, the edit view and the flag to the stored EListener, then
 * dismisses. Cancel posts a PiEditIPRefreshStatusEvent whichever preset is active. Each call to
 * show() refills the field from sIP.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class InputDialog extends EBaseDialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btn_Cancel)
    Button btn_cancel;
    @BindView(R.id.v_indicate)
    View v_indicate;
    /**
     * onOkClick calls this only when it is non-null; without a listener, OK just clears the field
     * and closes.
     */
    private EListener<String> mListener;
    /**
     * Returned to the listener on OK; the presets set either FLAG_TEXT (0) or FLAG_PASSWORD (1).
     */
    private int flag;
    @BindString(R.string.delay)
    String delay;
    @BindString(R.string.second)
    String second;
    @BindString(R.string.scene_id_hint)
    String scene_id_hint;
    @BindString(R.string.menu_scene)
    String menu_scene;
    @BindString(R.string.dialog_password)
    String dialog_password;
    @BindString(R.string.dialog_main_password)
    String dialog_main_password;
    @BindString(R.string.dialog_uuid_remark_hint)
    String dialog_uuid_remark_hint;
    @BindString(R.string.dialog_ip_title)
    String dialog_ip_title;
    @BindString(R.string.local_login_ip_address_hint)
    String dialog_ip_hint;
    @BindString(R.string.dialog_uuid_remark_title)
    String dialog_uuid_remark_title;
    @BindString(R.string.dialog_activation_title)
    String dialog_activation_title;
    @BindString(R.string.dialog_activation_message)
    String dialog_activation_message;
    @BindString(R.string.dialog_activation_hint)
    String dialog_activation_hint;
    @BindString(R.string.bypass_open)
    String bypass_open;
    @BindString(R.string.bypass_close)
    String bypass_close;
    /**
     * Pre-fill text for the edit field. Only IPSetting assigns it, and show() reads it on every
     * display, so once set it stays for this instance.
     */
    private String sIP = "";

    public static final int FLAG_TEXT = 0;
    public static final int FLAG_PASSWORD = 1;

    public static InputDialog with(Context context) {
        return new InputDialog(context);
    }

    public InputDialog(Context context) {
        super(context, R.style.edit_dialog);
    }

    public InputDialog remark() {
        flag(FLAG_TEXT)
                .hint(dialog_uuid_remark_hint)
                .title(dialog_uuid_remark_title);
        tv_sub_title.setVisibility(View.GONE);
        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog password() {
        hint(dialog_password)
                .title(dialog_main_password)
                .flag(1);
        // Of the three password presets, only this one shows the subtitle, with whatever text it
        // last held; backup and binding hide it.
        tv_sub_title.setVisibility(View.VISIBLE);
        // Combining the text class with the password variation masks the characters as they are
        // typed.
        et_content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog backup() {
        hint(dialog_password)
                .title(dialog_main_password)
                .flag(1);
        tv_sub_title.setVisibility(View.GONE);
        et_content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog binding() {
        hint(dialog_password)
                .title(dialog_main_password)
                .flag(1);
        tv_sub_title.setVisibility(View.GONE);
        et_content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog IPSetting(String IP) {
        this.sIP = IP;
        flag(0)
                .hint(dialog_ip_hint)
                .title(dialog_ip_title);
        tv_sub_title.setVisibility(View.GONE);
        et_content.setText(IP);
        // The cancel button gets a fixed label here; the other presets leave its text as it is.
        btn_cancel.setText("恢复自动获取");
        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog delay() {
        flag(0)
                .hint(String.format("%s(%s)", delay, second))
                .title(delay);
        // With cancel and its indicator hidden, OK is the only button left; the other presets do
        // not make them visible again.
        btn_cancel.setVisibility(View.GONE);
        v_indicate.setVisibility(View.GONE);
        tv_sub_title.setVisibility(View.GONE);
        // Limits the keyboard to digits, but the value still reaches the listener as a String.
        et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public InputDialog scene() {
        flag(0)
                .hint(scene_id_hint)
                .title(menu_scene);
        btn_cancel.setVisibility(View.GONE);
        v_indicate.setVisibility(View.GONE);
        tv_sub_title.setVisibility(View.GONE);
        et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public InputDialog activation() {
        flag(0)
                .hint(dialog_activation_hint)
                .title(dialog_activation_title)
                .subTitle(dialog_activation_message);
        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
        return this;
    }

    public InputDialog title(String title) {
        tv_title.setText(title);
        return this;
    }

    public InputDialog hint(String hint) {
        et_content.setHint(hint);
        return this;
    }

    public InputDialog listener(EListener<String> listener) {
        this.mListener = listener;
        return this;
    }

    public InputDialog flag(int flag) {
        this.flag = flag;
        return this;
    }

    public InputDialog bypassOpen(){
        title(bypass_open);
        tv_sub_title.setText(""); //为了清空内容，不改变可见性
        // Hides the entry field so the dialog acts as a plain confirmation; no other preset here
        // makes it visible again.
        et_content.setVisibility(View.GONE);
        return this;
    }

    public InputDialog bypassClose(){
        title(bypass_close);
        tv_sub_title.setText(""); //为了清空内容，不改变可见性
        et_content.setVisibility(View.GONE);
        return this;
    }

    public InputDialog subTitle(String subMessage) {
        tv_sub_title
                .setText(subMessage);
        tv_sub_title.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    protected int layout() {
        if (UApp.getThemeType()==1){
            return R.layout.dialog_input_fulandot;
        }
        return R.layout.dialog_input;
    }

    @Override
    protected void onDialogCreated(Context context) {

    }

    @OnClick({R.id.btn_ok})
    protected void onOkClick() {
        // The text is trimmed before delivery, so "  12 " becomes "12", and an empty field yields
        // an empty string.
        String content = et_content.getText().toString().trim();
        // The field is cleared before the listener runs, so the listener receives an already empty
        // edit view and gets the value only through content.
        et_content.setText("");
        if (mListener != null) {
            mListener.onInvoked(et_content, content, flag);
        }
        dismiss();
    }

    @OnClick({R.id.btn_Cancel})
    protected void onCancelClick() {
        // Posted on every cancel, whichever preset configured the dialog.
        EventBus.getDefault().post(new PiEditIPRefreshStatusEvent());
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so it overrides any leftover text. An IP stored by IPSetting
        // reappears on each show; otherwise the field opens empty.
        if (null!=sIP && !sIP.isEmpty()) {
            et_content.setText(sIP);
        }else{
            et_content.setText("");
        }
    }
}
