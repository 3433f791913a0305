/*
 * Remote-control screen for one CableTV, which it reads from the fragment arguments. Both
 * on-screen buttons and hardware remote keys become UTv commands for that device. Hardware keys
 * arrive as action-name strings from a KeyObserver. Power and mute have two modes. With sync_type
 * 1 on a power-only or mute-only device, they send a single command with value 0. Otherwise the
 * button's selected state tracks on/off locally and picks the on or off command. Key listening
 * starts when the fragment becomes visible, or in onStart if it is visible. It stops when the
 * fragment is hidden, stopped or destroyed. Two flags keep these paths consistent.
 */
package com.renvatro.ucontrol.fragment.tv;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.fragment.EBaseFragmentForKey;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.DialogNumber;
import com.renvatro.ucontrol.control.ButtonLongClick;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.fragment.fav.FavoriteFragment;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.widget.AnnulusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视
 */
public class TvFragment extends EBaseFragmentForKey<MainActivity> {
    @BindView(R.id.iv_annulus)
    ImageView iv_annulus;
    @BindView(R.id.av_annulus)
    AnnulusView av_annulus;
    @BindView(R.id.btn_top)
    Button btn_top;
    /**
     * 静音
     */
    @BindView(R.id.ib_mute)
    ImageButton ib_mute;
    /**
     * 开关机
     */
    @BindView(R.id.ib_power)
    ImageButton ib_power;
    /**
     * 音量加
     */
    @BindView(R.id.ib_volume_add)
    View ib_volume_add;
    /**
     * 音量减
     */
    @BindView(R.id.ib_volume_subtract)
    View ib_volume_subtract;
    @BindView(R.id.tv_menu)
    TextView tv_menu;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.layout_annulus)
    View layout_annulus;
    @BindView(R.id.ll_volume)
    View ll_volume;
    @BindView(R.id.ll_channel)
    View ll_channel;
    @BindView(R.id.rl_number_extension)
    RelativeLayout rl_number_extension;

    /**
     * Set from the arguments in onFragmentCreated; the handlers use it without a null check, apart
     * from onFavClick.
     */
    private CableTV mDevice;
    /**
     * Created on first use and reused, so the orientation callbacks can reach an open extension
     * dialog.
     */
    private ExtensionDialog mDialog;
    private KeyObserver mKeyObserver;
    /**
     * isStartListen is true while the KeyObserver is listening; isCurrentFragment holds the last
     * visibility passed to initForVisible, and onStart needs both.
     */
    private boolean isStartListen = false;
    private boolean isCurrentFragment = false;

    public static TvFragment newInstance(CableTV device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        TvFragment fragment = new TvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Requires arguments holding a "device" parcelable, so the fragment must be built through
        // newInstance.
        mDevice = getArguments().getParcelable("device");
        av_annulus.setVisibility(View.GONE);
        av_annulus.listener(contentView);
        // Prebuilt commands, 2 for volume up and 1 for volume down, are handed to ButtonLongClick;
        // the same buttons also have plain click handlers further down.
        JsonObject volume_up = UTv.volumeCommand(mDevice, 2);
        JsonObject volume_down = UTv.volumeCommand(mDevice, 1);
        ButtonLongClick.tv(ib_volume_add, volume_up);
        ButtonLongClick.tv(ib_volume_subtract, volume_down);

        // mKeyObserver exists only after this call; onStart, onStop and onDestroy use it without a
        // null check.
        keyListen(contentView);

        //开关机同步时，开关机仅供同步用
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            ib_power.setBackgroundResource(R.drawable.selector_media_power_1);
        }
        //静音同步时，静音仅供同步用
        if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
            ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1);
        }

        //判断HDPI
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Exact match only: a screen 480 px wide at density 1.5 (480 / 1.5 = 320 dp) hides the
        // ring, volume and channel blocks. The number/extension block then moves from above them
        // to the centre.
        if (dm.widthPixels == 480 && dm.density == 1.5) {
            layout_annulus.setVisibility(View.GONE);
            ll_volume.setVisibility(View.GONE);
            ll_channel.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) rl_number_extension.getLayoutParams();
            relParams.removeRule(RelativeLayout.ABOVE);
            relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl_number_extension.setLayoutParams(relParams);
        }
    }

    @Override
    protected void initForVisible(boolean isVisible) {
        isCurrentFragment = isVisible;
        // Visibility can be reported before the content view exists; then only the flag is
        // recorded, and onStart starts listening later if isCurrentFragment is true.
        if (mContentView == null) {
            return;
        }
        if (isVisible) {
            mKeyObserver.startListen();
            isStartListen = true;
        } else {
            mKeyObserver.stopListen();
            isStartListen = false;
        }
    }

    /**
     * 遥控器按键监听
     */
    public void keyListen(View view) {
        // Key names are matched as exact strings, and ".down" and ".up" for the same key are
        // separate events.
        mKeyObserver = new KeyObserver(view.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(String keyName) {
                //电源
                if (TextUtils.equals(keyName, "android.intent.action.POWER_T.down")) {
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        ib_power.setPressed(true);
                    }
                }
                if (TextUtils.equals(keyName, "android.intent.action.POWER_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
                        UTv.power(mDevice, 0);
                        ib_power.setPressed(false);
                    } else {
                        // The selected state is the local record of on/off: unselected sends
                        // powerOn and becomes selected, and the next press sends powerOff. It is
                        // never read back from the device.
                        if (ib_power.isSelected()) {
                            UTv.powerOff(mDevice);
                        } else {
                            UTv.powerOn(mDevice);
                        }
                        ib_power.setSelected(!ib_power.isSelected());
                    }
                }

                //静音
                if (TextUtils.equals(keyName, "android.intent.action.MUTE_T.down")) {
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        ib_mute.setPressed(true);
                    }
                }
                // Mute follows the same two-mode pattern as power, with the command sent on key
                // up.
                if (TextUtils.equals(keyName, "android.intent.action.MUTE_T.up")) {
                    if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
                        UTv.mute(mDevice, 0);
                        ib_mute.setPressed(false);
                    } else {
                        if (ib_mute.isSelected()) {
                            UTv.muteOff(mDevice);
                        } else {
                            UTv.muteOn(mDevice);
                        }
                        ib_mute.setSelected(!ib_mute.isSelected());
                    }

                }

                //菜单，首页
                if (TextUtils.equals(keyName, "android.intent.action.HOME_T.down")) {
                    tv_menu.setPressed(true);
                }
                // Menu and back show the pressed state on down and send their command on up,
                // mirroring a touch press.
                if (TextUtils.equals(keyName, "android.intent.action.HOME_T.up")) {
                    tv_menu.setPressed(false);
                    UTv.menu(mDevice);
                }

                //返回，退出
                if (TextUtils.equals(keyName, "android.intent.action.BACK_T.down")) {
                    tv_exit.setPressed(true);
                }
                if (TextUtils.equals(keyName, "android.intent.action.BACK_T.up")) {
                    tv_exit.setPressed(false);
                    UTv.exit(mDevice);
                }

                //音量加
                if (TextUtils.equals(keyName, "android.intent.action.VOLUMEUP_T.down")) {
                    UTv.volumeAdd(mDevice);
                }

                //音量减
                if (TextUtils.equals(keyName, "android.intent.action.VOLUMEDOWN_T.down")) {
                    UTv.volumeSubtract(mDevice);
                }

                //方向键上
                if (TextUtils.equals(keyName, "android.intent.action.UP_T.down")) {
                    UTv.up(mDevice);
                }

                //方向键下
                if (TextUtils.equals(keyName, "android.intent.action.DOWN_T.down")) {
                    UTv.down(mDevice);
                }

                //方向键左
                if (TextUtils.equals(keyName, "android.intent.action.LEFT_T.down")) {
                    UTv.left(mDevice);
                }

                //方向键右
                if (TextUtils.equals(keyName, "android.intent.action.RIGHT_T.down")) {
                    UTv.right(mDevice);
                }

                //方向键中心
                if (TextUtils.equals(keyName, "android.intent.action.OK_T.down")) {
                    UTv.confirm(mDevice);
                }

                //频道加
                if (TextUtils.equals(keyName, "android.intent.action.CHANNELUP_T.down")) {
                    UTv.channelAdd(mDevice);
                }

                //频道减
                if (TextUtils.equals(keyName, "android.intent.action.CHANNELDOWN_T.down")) {
                    UTv.channelSubtract(mDevice);
                }

                //SPK键不做处理
                if (TextUtils.equals(keyName, "android.intent.action.SPK_T.down")) {
                }
            }
        });
    }

    @OnClick(R.id.ib_fav)
    protected void onFavClick() {
        // Only this handler guards against a missing device.
        if (mDevice == null) {
            return;
        }
        activity().popFragment(FavoriteFragment.with(mDevice));
    }

    @OnClick(R.id.ib_showNumber)
    @Optional
    protected void onShowNumberClick() {
        // @Optional lets layouts without this button skip the binding instead of failing.
        DialogNumber.with(getContext()).device(mDevice).show();
    }

    @OnClick({R.id.ib_number0, R.id.ib_number1, R.id.ib_number2, R.id.ib_number3,
            R.id.ib_number4, R.id.ib_number5, R.id.ib_number6, R.id.ib_number7,
            R.id.ib_number8, R.id.ib_number9})
    @Optional
    protected void onNumberClick(View view) {
        // The clicked view itself is passed on, so one handler serves all ten digit buttons.
        UTv.number(mDevice, view);
    }

    @OnClick(R.id.ib_back)
    @Optional
    protected void onBackClick() {
        UTv.back(mDevice);
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick() {
        // Without extensions the button does nothing and no dialog is created.
        if (EUtils.isEmpty(mDevice.extension)) {
            return;
        }
        if (mDialog == null) {
            mDialog = ExtensionDialog.with(getContext());
        }
        // The list and listener are set again on each open, so the reused dialog always shows the
        // device's current extensions.
        mDialog.extension(mDevice.extension)
                .listener(new EListener<Extension>() {
                    @Override
                    public void onInvoked(View view, Extension extension, int position) {
                        UTv.extension(mDevice, extension);
                    }
                })
                .show();
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // Same power logic as the remote's POWER_T.up key, so touch and remote share the selected
        // state.
        if (mDevice.sync_type == 1 && mDevice.isPowerOnly()) {
            UTv.power(mDevice, 0);
        } else {
            if (ib_power.isSelected()) {
                UTv.powerOff(mDevice);
            } else {
                UTv.powerOn(mDevice);
            }
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    @OnClick(R.id.ib_signal)
    @Optional
    protected void onSignalClick() {
        // signal_type 1 skips the chooser and sends a fixed source with source_id 0.
        if (mDevice.signal_type == 1) {
            SignalSource signalSource = new SignalSource();
            signalSource.source_id = 0;
            UTv.signal(mDevice, signalSource);
        } else {
            if (EUtils.isEmpty(mDevice.signalSource)) {
                return;
            }
            List<String> list = mDevice.signalSource;
            List<SignalSource> ss = new ArrayList<>();
            //格式为 "id|名称" 或 "id"
            for (String s : list) {
                SignalSource model = new SignalSource();
                if (s.contains("|")) {
                    String[] parts = s.split("\\|");
                    model.name = parts[1];
                    model.source_id = Integer.valueOf(parts[0]);
                } else {
                    model.name = null;
                    model.source_id = Integer.valueOf(s);
                }
                ss.add(model);
            }
            // A new dialog is built on each click; choosing an entry dismisses it before sending
            // the signal command.
            final SignalDialog mSignalDialog = new SignalDialog<>(getContext());
            mSignalDialog.signal(ss).listener(new EListener<SignalSource>() {
                @Override
                public void onInvoked(View v, SignalSource signalSource, int position) {
                    mSignalDialog.dismiss();
                    UTv.signal(mDevice, signalSource);
                }
            });
            mSignalDialog.setType(1);
            mSignalDialog.show();
        }
    }

    @OnClick(R.id.ib_volume_add)
    protected void onVolumeAddClick() {
        UTv.volumeAdd(mDevice);
    }

    @OnClick(R.id.ib_volume_subtract)
    protected void onVolumeSubtractClick() {
        UTv.volumeSubtract(mDevice);
    }

    @OnClick(R.id.ib_channel_add)
    protected void onChannelAddClick() {
        UTv.channelAdd(mDevice);
    }

    @OnClick(R.id.ib_channel_subtract)
    protected void onChannelSubtractClick() {
        UTv.channelSubtract(mDevice);
    }

    @OnClick(R.id.ib_mute)
    protected void onMuteClick() {
        // Same mute logic as the remote's MUTE_T.up key.
        if (mDevice.sync_type == 1 && mDevice.isMuteOnly()) {
            UTv.mute(mDevice, 0);
        } else {
            if (ib_mute.isSelected()) {
                UTv.muteOff(mDevice);
            } else {
                UTv.muteOn(mDevice);
            }
            ib_mute.setSelected(!ib_mute.isSelected());
        }
    }

    @OnClick(R.id.tv_menu)
    protected void onMenuClick() {
        UTv.menu(mDevice);
    }

    @OnClick(R.id.tv_exit)
    protected void onExitClick() {
        UTv.exit(mDevice);
    }

    @OnClick(R.id.btn_top)
    protected void onTopClick() {
        UTv.up(mDevice);
    }

    @OnClick(R.id.btn_bottom)
    protected void onBottomClick() {
        UTv.down(mDevice);
    }

    @OnClick(R.id.btn_left)
    protected void onLeftClick() {
        UTv.left(mDevice);
    }

    @OnClick(R.id.btn_right)
    protected void onRightClick() {
        UTv.right(mDevice);
    }

    @OnClick(R.id.btn_center)
    protected void onCenterClick() {
        UTv.confirm(mDevice);
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        // Only the extension dialog is kept in a field, so it is the only dialog that gets
        // orientation changes.
        if (mDialog != null) {
            mDialog.onPortrait();
        }
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        if (mDialog != null) {
            mDialog.onLandscape();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes listening after a stop only if the fragment is still the visible one and
        // listening is not already on.
        if (!isStartListen && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops whatever the visibility, and clears the flag so that onStart can restart
        // listening.
        mKeyObserver.stopListen();
        isStartListen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops listening again on destroy even if onStop already did.
        mKeyObserver.stopListen();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_tv;
    }
}
