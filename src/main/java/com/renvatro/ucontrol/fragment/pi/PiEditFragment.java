/*
 * Edits one Pi device: it shows the device's name, a debug-permission switch, its child accounts,
 * and a choice between an automatic and a typed IP address for the local websocket, and it offers
 * rename, delete, pairing and upload actions. Most actions send a named JSON request through the
 * cloud connection. Replies arrive as sticky EventBus EResponse events, and onResponseEvent routes
 * them by action name to the handler that updates the screen. The IP choice is saved in the
 * preference keys "pi_ip_status" and "pi_ip", and getIPStatus repaints the IP buttons from those
 * keys. uHandler shows a loading indicator before a request, and replies, events or onStop dismiss
 * it.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.adapter.ChildAccountAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.fragment.child.ChildAccountAddFragment;
import com.renvatro.ucontrol.fragment.child.ChildAccountFragment;
import com.renvatro.ucontrol.fragment.homeKit.HomeKitFragment;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.event.PiEditConnectStatus;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshEvent;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshStatusEvent;
import com.renvatro.ucontrol.utils.ToastUtils;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UJsonParser;
import com.renvatro.ucontrol.ws.ULocalWebSocket;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadUi;
import com.renvatro.ucontrol.ws.io.Uploader;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be created through newInstance, because onFragmentCreated reads the Pi from its arguments
 * and uses it at once.
 */
public class PiEditFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.s_toggle)
    Switch s_toggle;
    @BindView(R.id.rl_auth)
    RelativeLayout rl_auth;
    @BindView(R.id.rv_child)
    RecyclerView rv_child;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_sub_account)
    Button btn_sub_account;
    @BindView(R.id.btn_local_login_auth)
    Button btn_local_login_auth;
    @BindView(R.id.btn_auto_ip)
    Button btn_auto_ip;
    @BindView(R.id.tv_ip)
    TextView tv_ip;
    @BindView(R.id.custom)
    Button custom;

    @BindString(R.string.pi_name)
    String pi_name;

    /**
     * Read from the arguments in onFragmentCreated. Its uid goes into every request, and its name
     * is changed in place after a rename.
     */
    private Pi mPi;
    /**
     * True only inside setChecked, so the switch listener ignores changes made by code and does
     * not send a grant request back to the cloud.
     */
    private boolean onBinding = false;

    /**
     * Created only in cloud mode, by initChildAccount. onSubAccountClick checks its size against
     * the limit of five accounts.
     */
    private List<ChildAccount> mChildAccounts;
    private ChildAccountAdapter mAdapter;

    /**
     * Stores the Pi as a Parcelable under the argument key "uid", which is the key
     * onFragmentCreated reads back.
     */
    public static PiEditFragment newInstance(Pi pi) {
        PiEditFragment fragment = new PiEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("uid", pi);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copy of the "pi_ip_status" preference. 0 means the automatic IP is selected; any other value
     * paints the custom IP as selected.
     */
    private int ipStatus = 0;

    /**
     * onTimeout has an empty body, so a timeout has no extra effect on this screen.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    @Override
    protected int layout() {
        // Theme type 1 uses a different layout file. Both layouts must contain every view bound
        // above.
        if (UApp.getThemeType() == 1){
            return R.layout.fragment_pi_edit_fulandot;
        }
        return R.layout.fragment_pi_edit;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Throws if the fragment was created without the argument that newInstance sets.
        mPi = bundle.getParcelable("uid");
        setName(mPi.name);

        // Configures the handler before onCreate binds it to this fragment.
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // In local login mode the cloud-only controls are hidden, and no permission or
        // child-account request is sent. In that mode mAdapter and mChildAccounts stay null.
        if (Login.isLocal(getContext())) {
            rl_auth.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
            btn_sub_account.setVisibility(View.GONE);
            btn_local_login_auth.setVisibility(View.GONE);
        } else {
            rl_auth.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_sub_account.setVisibility(View.VISIBLE);
            btn_local_login_auth.setVisibility(View.VISIBLE);
            getGrant();
            initChildAccount();
        }
        // Only changes made by the user reach grant. The reply in onResponseEvent then confirms
        // the switch or puts it back.
        s_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (onBinding) {
                    return;
                }
                grant(isChecked);
            }
        });

        // Runs in both modes, so the IP buttons always show the saved choice.
        getIPStatus();

    }

    /**
     * Despite its name, this reads the saved status and repaints the screen. For status 0 it
     * highlights the auto button and clears tv_ip. For any other value it highlights the custom
     * button and shows the saved "pi_ip" text.
     */
    private void getIPStatus() {
        ipStatus = ESPUtils.getInt(requireContext(), "pi_ip_status");

        if (ipStatus == 0) {
            custom.setBackground(getResources().getDrawable(R.drawable.circle_ip_bg));
            tv_ip.setText("");
            custom.setTextColor(getResources().getColor(R.color.black));
            btn_auto_ip.setBackground(getResources().getDrawable(R.drawable.circle_ip_bg_selected));
            btn_auto_ip.setTextColor(getResources().getColor(R.color.white));
        } else {
            custom.setBackground(getResources().getDrawable(R.drawable.circle_ip_bg_selected));
            custom.setTextColor(getResources().getColor(R.color.white));
            tv_ip.setText(ESPUtils.getString(UApp.app(), "pi_ip", ""));
            btn_auto_ip.setBackground(getResources().getDrawable(R.drawable.circle_ip_bg));
            btn_auto_ip.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Asks the cloud for the current debug permission. The "getPermissionToDebugPi" reply sets the
     * switch.
     */
    private void getGrant() {
        JsonObject o = new JsonObject();
        o.addProperty("piUid", mPi.uid);
        UControl.with().cloud().send("getPermissionToDebugPi", o);
    }

    /**
     * Sends permission 1 when granting and 0 when revoking. The switch state is settled when the
     * "grantPermissionToDebugPi" reply arrives.
     */
    private void grant(boolean grant) {
        JsonObject o = new JsonObject();
        o.addProperty("piUid", mPi.uid);
        o.addProperty("permission", grant ? 1 : 0);
        UControl.with().cloud().send("grantPermissionToDebugPi", o);
    }

    /**
     * Saves status 0 first, so the repaint at the end shows the auto button as selected. It then
     * closes and clears the local socket and clears the cloud connection. The loading indicator
     * stays up until a connect-status or refresh-status event, or onStop, dismisses it.
     */
    @OnClick(R.id.btn_auto_ip)
    protected void onAutoIp() {
        ESPUtils.setInt(requireContext(),"pi_ip_status",0);
        uHandler.loading();
        ULocalWebSocket socket = UControl.with().local();
        socket.close();
        socket.clear();
        UControl.with().cloud().clear();
        // Reconnects the cloud and logs in again only when it is not already connected.
        if (!UControl.with().cloud().isConnected()) {
            UControl.with().cloud().connect();
            UCloudLogin.reLogin();
        }
        getIPStatus();
    }

    /**
     * Dismisses the loading indicator that onAutoIp or onCustomIp showed. The isCloud flag is only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPiRefreshEvent(PiEditConnectStatus event) {
        Log.d("event======",event.isCloud+"");
        if (uHandler.isShowing()){
            uHandler.dismiss();
        }
    }

    /**
     * Dismisses the loading indicator and repaints from the preferences, so another part of the
     * app can change the IP choice and this screen follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPiRefreshStatusEvent(PiEditIPRefreshStatusEvent event) {
        if (uHandler.isShowing()){
            uHandler.dismiss();
        }
        getIPStatus();
    }

    /**
     * An empty uuid clicks the auto button, which runs onAutoIp, and shows a hint. A uuid that
     * differs from this Pi's uid opens the custom IP dialog, then saves status 0 and repaints, so
     * auto shows as selected until that dialog is confirmed. A matching uuid does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPiRefreshEvent(PiEditIPRefreshEvent event) {
        Log.d("uuid======",mPi.uid+"-----------------------------------------------"+event.uuid);
        if (event.uuid.isEmpty()){
            btn_auto_ip.performClick();
            ToastUtils.makeText(requireContext(),getString(R.string.pi_edit_ip_hint));
        } else if (!mPi.uid.equals(event.uuid)){
            custom.performClick();
            ESPUtils.setInt(requireContext(),"pi_ip_status",0);
            getIPStatus();
        }
    }

    @OnClick(R.id.custom)
    protected void onCustomIp() {
        uHandler.loading();
        String s = "";
        String ip = ESPUtils.getString(UApp.app(), "pi_ip", s);
        InputDialog.with(getContext()).IPSetting(ip).listener((view, text, flag) -> {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.makeText(requireContext(), getString(R.string.local_login_ip_address_error));
                return;
            }

            if (!text.contains(".")) {
                ToastUtils.makeText(requireContext(), getString(R.string.local_login_ip_address_error));
                return;
            }

            String[] split = text.split("\\.");
            if (split.length != 4) {
                ToastUtils.makeText(requireContext(), getString(R.string.local_login_ip_address_error));
                return;
            }

            // Parts that are not numbers, such as "a" or an empty part from "1..2.3", throw
            // NumberFormatException and get the same error toast.
            try {
                for (String ipNum : split) {
                    int num = Integer.parseInt(ipNum);
                    if (num < 0 || num > 255) {
                        ToastUtils.makeText(requireContext(), getString(R.string.local_login_ip_address_error));
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtils.makeText(requireContext(), getString(R.string.local_login_ip_address_error));
                return;
            }
            // Saves status 1 and the address only after validation passes, so a rejected entry
            // leaves the earlier choice unchanged.
            ESPUtils.setInt(requireContext(), "pi_ip_status",1);
            ESPUtils.setString(getContext(),"pi_ip",text);

            String url = String.format("ws://%s:3001", ESPUtils.getString(UApp.app(), "pi_ip", s));
            // The socket is closed and cleared before it gets a new host and this Pi's uid. The
            // cloud is closed so that traffic goes over the local connection, and connect is
            // called only when the socket is not already connected.
            ULocalWebSocket socket = UControl.with().local();
            socket.close();
            socket.clear();
            socket.host(url).uid(mPi.uid);
            Log.d("uuid======",mPi.uid);
            UControl.with().cloud().close();
            if (!socket.isConnected()){
                socket.connect();
            }
            tv_ip.setText(text);
            getIPStatus();
        }).show();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the loading indicator from staying on screen after the fragment stops, whatever
        // request is still pending.
        uHandler.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title on every resume, so it is restored after returning from a child
        // fragment.
        activity().title(R.string.pi_edit);
    }

    private void setName(String name) {
        // pi_name is a format string, and the Pi name fills its placeholder.
        tv_name.setText(String.format(pi_name, name));
    }

    /**
     * Sets up the child-account list. Tapping an account opens ChildAccountFragment for it, and
     * the list contents come from the "getAllChildAccount" reply.
     */
    private void initChildAccount() {
        rv_child.setHasFixedSize(true);
        EViewUtils.vertical(getContext(), rv_child);
        mChildAccounts = new ArrayList<>();
        mAdapter = new ChildAccountAdapter(getContext(), mChildAccounts);
        rv_child.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new EListener<ChildAccount>() {
            @Override
            public void onInvoked(View view, ChildAccount data, int position) {
                activity().popFragment(ChildAccountFragment.newInstance(data));
            }
        });
        childAccounts(mPi.uid);
    }

    /**
     * Sends the HomeKit pairing request over the local socket. If sendCommand returns false, the
     * same request goes through the cloud instead. Either way an upload follows.
     */
    @OnClick(R.id.btn_pair)
    protected void onPairClick() {
        JsonObject request = new JsonObject();
        request.add("homeKitStartPairing", new JsonObject());
        ULocalWebSocket localWebSocket = UControl.with().local();
        if (!localWebSocket.sendCommand(request)) {
            UControl.with().cloud().transmit("homeKitStartPairing", request);
        }

        upload();
    }

    /**
     * 先弹出密码验证框，验证通过后上传
     */
    @OnClick(R.id.btn_local_login_auth)
    protected void onAuthLocalLoginClick() {
        // The typed text is compared with the stored "password" preference. Empty input and a
        // mismatch each show a toast, and only a match starts the upload.
        InputDialog.with(getContext())
                .backup()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View view, String data, int flag) {
                        if (TextUtils.isEmpty(data)) {
                            activity().shortToast(R.string.toast_master_password);
                            return;
                        }

                        String password = ESPUtils.getString(UApp.app(), "password");
                        if (TextUtils.equals(password, data)) {
                            upload();
                        } else {
                            activity().shortToast(R.string.mian_account_password_invalid);
                        }
                    }
                }).show();
    }

    /**
     * 查询
     */
    @OnClick(R.id.btn_query)
    protected void onQueryClick() {
        activity().popFragment(HomeKitFragment.with());
    }

    /**
     * When this Pi's uid equals the uid in UConfig, the local priority upload runs. Otherwise the
     * cloud uploader is used.
     */
    private void upload() {
        if (TextUtils.equals(mPi.uid, UConfig.with().uid())) {
            priorityUpload();
        } else
            cloudUpload();
    }

    /**
     * Shows loading, then uploads through the local path. On success it toasts when a context
     * exists and always dismisses. On failure it shows the error resource text and dismisses, but
     * only while the fragment is attached, because getResources needs a context.
     */
    private void priorityUpload() {
        uHandler.loading();
        Uploader.uploader().priorityUpload(new UploadUi(mPi).uid(mPi.uid).local(), new Uio.IOListener() {
            @Override
            public void successful(File file) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.schedule_upload_successful, Toast.LENGTH_SHORT).show();
                }
                uHandler.dismiss();
            }

            @Override
            public void failure(int code, int resStrId) {
                if (getContext() != null && !isDetached()) {
                    String res = getResources().getString(resStrId);
                    activity().shortToast(res);
                    uHandler.dismiss();
                }
            }
        });
    }

    /**
     * Same callbacks as priorityUpload, but the UploadUi is marked cloud and goes through the
     * cloud connection's uploader.
     */
    private void cloudUpload() {
        uHandler.loading();
        UControl.with().cloud().uploader.upload(new UploadUi(mPi).uid(mPi.uid).cloud(), new Uio.IOListener() {
            @Override
            public void successful(File file) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.schedule_upload_successful, Toast.LENGTH_SHORT).show();
                }
                uHandler.dismiss();
            }

            @Override
            public void failure(int code, int resStrId) {
                if (getContext() != null && !isDetached()) {
                    String res = getResources().getString(resStrId);
                    activity().shortToast(res);
                    uHandler.dismiss();
                }
            }
        });
    }

    @OnClick(R.id.btn_backup)
    protected void onBackupClick() {
        // Opens the backup screen for this Pi's uid.
        activity().popFragment(BackupFragment.with(mPi.uid));
    }

    @OnClick(R.id.btn_sub_account)
    protected void onSubAccountClick() {
        // Allows at most five child accounts. With five or more it only shows a toast.
        if (mChildAccounts.size() >= 5) {
            ToastUtils.makeText(requireContext(),getString(R.string.toast_pi_childAccounts));
        }else {
            // Passes the Pi under "uid" and the existing account names under "accounts". For
            // example, two accounts give a list of two names. The cast holds because the list is
            // built as an ArrayList.
            Bundle bundle = new Bundle();
            bundle.putParcelable("uid", mPi);
            List<String> accounts = new ArrayList<>(mChildAccounts.size());
            for (ChildAccount a : mChildAccounts) {
                accounts.add(a.getAccount());
            }

            bundle.putStringArrayList("accounts", (ArrayList<String>) accounts);
            activity().popFragment(ChildAccountAddFragment.newInstance(bundle));
        }
    }

    @OnClick(R.id.btn_edit)
    protected void onEditClick() {
        // Rejects empty input and input equal to the current name. It then loads all Pis for the
        // current account and child account on a new thread and checks them on the main thread. If
        // any Pi already has the name, for example "Lab" among ["Hall","Lab"], a toast is shown
        // and no rename happens. If the query returns no Pis, rename is not called.
        InputDialog.with(getContext())
                .remark()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View view, String data, int flag) {
                        if (TextUtils.isEmpty(data)) {
                            activity().shortToast(R.string.toast_remarks);
                        } else {
                            if (data.equals(mPi.name)) {
                                activity().shortToast(R.string.toast_again_input);
                            } else {
                                String account = UConfig.with().account();
                                String childAccount = UConfig.with().childAccount();
                                UDatabase.with().piDao()
                                        .pis(account, childAccount)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<List<Pi>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(List<Pi> pis) {

                                                if (pis != null && pis.size() > 0) {
                                                    for (int i = 0; i < pis.size(); i++) {
                                                        if (data.equals(pis.get(i).name)) {
                                                            isIdentical = true;
                                                            activity().shortToast(getString(R.string.toast_other_again_input));
                                                            break;
                                                        }else {
                                                            isIdentical = false;
                                                        }
                                                    }

                                                    if (!isIdentical) {
                                                        rename(data);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                e.printStackTrace();
                                            }
                                        });

                            }
                        }
                    }
                })
                .show();
    }
    /**
     * Shared by the name check in onEditClick. The loop sets it on each pass, so its value comes
     * only from the latest check.
     */
    private boolean isIdentical = false;
    /**
     * delete && unbind Pi.
     */
    @OnClick(R.id.btn_delete)
    protected void onDeleteClick() {
        // Asks for the account password before deleting. Empty input shows a toast; anything else
        // goes to deletePi.
        InputDialog.with(getContext())
                .password()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View view, String password, int flag) {
                        if (TextUtils.isEmpty(password)) {
                            activity().shortToast(R.string.toast_master_password);
                        } else
                            deletePi(password);
                    }
                })
                .show();
    }

    /**
     * Sends the MD5 hash of the password, not the plain text, with the Pi uid. The "releasePi"
     * reply reaches onUnbindEvent.
     */
    private void deletePi(String password) {
        uHandler.loading();
        JsonObject request = new JsonObject();
        request.addProperty("piUid", mPi.uid);
        request.addProperty("accountPasswd", Utils.MD5(password));
        UControl.with().cloud().send("releasePi", request);
    }

    /**
     * On success it posts the sticky string "releasePi" for other screens and leaves this one. On
     * failure it shows the mapped error.
     */
    private void onUnbindEvent(EResponse response) {
        uHandler.dismiss();
        if (response.successful()) {
            EventBus.getDefault().postSticky("releasePi");
            activity().popBackStack();
        } else {
            onError(response);
        }
    }

    /**
     * In local mode it updates the name, the label and the database at once, with no reply to wait
     * for. In cloud mode it sends "reNamePi", and the label changes only when the reply arrives.
     */
    private void rename(String name) {
        if (Login.isLocal(this)) {
            mPi.name = name;
            setName(name);
            UDatabase.with().piDao().update(mPi.uid, name);
        } else {
            uHandler.loading();
            JsonObject request = new JsonObject();
            request.addProperty("piUid", mPi.uid);
            request.addProperty("newName", name);
            UControl.with().cloud().send("reNamePi", request);
        }
    }

    /**
     * Handles both "reNamePi" and "updatePiName" replies. It uses the name returned by the server,
     * not the typed text.
     */
    private void onRenameEvent(EResponse response) {
        uHandler.dismiss();
        if (response.successful()) {
            String newName = response.getObject().get("newName").getAsString();
            mPi.name = newName;
            setName(newName);
        } else {
            onError(response);
        }
    }

    /**
     * Removes the sticky "newChildAccount" and "childAccountAdded" strings before fetching, so a
     * later delivery of the string does not start a second fetch for the same change.
     */
    private void childAccounts(String uid) {
        uHandler.loading();
        EventBus.getDefault().removeStickyEvent("newChildAccount");
        EventBus.getDefault().removeStickyEvent("childAccountAdded");
        JsonObject o = new JsonObject();
        o.addProperty("piUid", uid);
        UControl.with().cloud().send("getAllChildAccount", o);
    }

    /**
     * Parses the accounts for this Pi's uid and refreshes the adapter.
     */
    private void onChildAccountEvent(EResponse response) {
        uHandler.dismiss();
        if (response.successful()) {
            List<ChildAccount> l = UJsonParser.childAccounts(mPi.uid, response.getObject());
            mAdapter.refresh(l);
            onChildAccountChanged(l);
        } else {
            onError(response);
        }
    }

    /**
     * Has no body, so calls to it have no effect.
     */
    private void onChildAccountChanged(List<ChildAccount> childAccounts) {
    }

    private void onError(EResponse response) {
        // Maps the response's return code to a message and shows it through the activity.
        String msg = UConstant.errorMsg(getActivity(), response.getRetCode());
        activity().error(msg);
    }

    /**
     * Subscribed as sticky, so a reply posted before this fragment registered is still delivered.
     * Replies that arrive while the fragment is detached are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onResponseEvent(EResponse response) {
        if (isDetached()) {
            return;
        }
        if (response.equalsAction("getAllChildAccount")) {
            onChildAccountEvent(response);
        } else if (response.equalsAction("reNamePi") || response.equalsAction("updatePiName")) {
            onRenameEvent(response);
        } else if (response.equalsAction("releasePi")) {
            onUnbindEvent(response);
        } else if (response.equalsAction("piRemoved")) {
            // Reacts only when the removed Pi is the one being edited. It then does what a
            // successful release does.
            String piUid = response.getObject().get("piUid").getAsString();
            if (TextUtils.equals(mPi.uid, piUid)) {
                EventBus.getDefault().postSticky("releasePi");
                activity().popBackStack();
            }
        } else if (response.equalsAction("getPermissionToDebugPi")) {
            // Permission 1 checks the switch. The selected flag keeps the last state the server
            // confirmed.
            if (response.successful()) {
                int p = response.getObject().get("permission").getAsInt();
                setChecked(p == 1);
                s_toggle.setSelected(p == 1);
            } else {
                activity().error(UConstant.errorMsg(getContext(), response));
            }
        } else if (response.equalsAction("grantPermissionToDebugPi")) {
            // On success, both checked and selected flip from the last confirmed state. For
            // example, selected false plus a successful grant gives checked true and selected
            // true. On failure the switch goes back to the confirmed state.
            if (response.successful()) {
                setChecked(!s_toggle.isSelected());
                s_toggle.setSelected(!s_toggle.isSelected());
            } else {
                setChecked(s_toggle.isSelected());
                activity().error(UConstant.errorMsg(getContext(), response));
            }
        }

        // A separate if rather than part of the chain above, so any added or removed child account
        // triggers a fresh fetch.
        if (response.equalsAction("childAccountRemovedSynToMaster") || response.equalsAction("childAccountAdded")) {
            childAccounts(mPi.uid);
        }
    }

    /**
     * Sets the switch with onBinding raised, so the change listener does not call grant.
     */
    private void setChecked(boolean checked) {
        onBinding = true;
        s_toggle.setChecked(checked);
        onBinding = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActionEvent(String action) {
        // Removes the sticky marker before refetching, so it is not delivered again when the
        // fragment registers again.
        if (TextUtils.equals("newChildAccount", action)) {
            EventBus.getDefault().removeStickyEvent(action);
            childAccounts(mPi.uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRemoveAccount(ChildAccount childAccount) {
        // Removes the account from the adapter, then clears the sticky event so it is not applied
        // again.
        mAdapter.remove(childAccount);
        onChildAccountChanged(mAdapter.get());
        EventBus.getDefault().removeStickyEvent(childAccount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler that onFragmentCreated bound with onCreate.
        uHandler.onDestroy();
    }

    @OnClick(R.id.tv_uid)
    protected void onPiClick() {
        // Copies the Pi uid to the clipboard and passes the same uid to UI.outputHomeKit.
        String uid = mPi.uid;
        Utils.clipboard(getContext(), uid);
        UI.outputHomeKit(uid);
    }
}
