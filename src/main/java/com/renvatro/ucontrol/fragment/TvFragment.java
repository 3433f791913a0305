/*
 * Shows a remote-control screen for one cable TV device and turns each button press into a single
 * command for that device through UTv. newInstance stores the device in the arguments,
 * onFragmentCreated reads it back into mDevice, and every handler then passes mDevice on. The
 * number display, digit pad, back and signal handlers are marked optional, so layouts without
 * those views still bind. Two dialogs gather extra input: an extension dialog built once and
 * reused, and a signal dialog built on each click; orientation changes reach the extension dialog
 * only.
 */
package com.renvatro.ucontrol.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.fragment.EBaseFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.DialogNumber;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.dialogs.SignalDialog;
import com.renvatro.ucontrol.fragment.fav.FavoriteFragment;
import com.renvatro.ucontrol.models.device.CableTVDevice;
import com.renvatro.ucontrol.widget.AnnulusView;

public class TvFragment extends EBaseFragment<MainActivity> {

    /**
     * The device travels in the arguments Bundle under the key "device", the same key
     * onFragmentCreated reads, so the two must stay in step and the device must be Parcelable.
     */
    public static TvFragment newInstance(CableTVDevice device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);

        TvFragment fragment = new TvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_tv;
    }

    @BindView(R.id.ib_power) ImageButton ib_power;
    @BindView(R.id.ib_mute) ImageButton ib_mute;

    @BindView(R.id.av_annulus) AnnulusView av_annulus;

    @BindView(R.id.btn_top) Button btn_top;

    private CableTVDevice mDevice;

    private ExtensionDialog mDialog;

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // If the arguments hold no device, mDevice is null; onFavClick tests for that, while the
        // other handlers pass the value on unchanged.
        mDevice = getArguments().getParcelable("device");

        // The annulus view starts hidden and is then handed the whole content view through
        // listener.
        av_annulus.setVisibility(View.GONE);
        av_annulus.listener(contentView);
    }

    @OnClick(R.id.ib_favorite)
    protected void onFavClick() {
        // Opening favourites needs a device; with none, the click does nothing.
        if (mDevice == null) return;

        activity().popFragment(FavoriteFragment.with(mDevice));
    }

    @Optional
    @OnClick(R.id.tv_number)
    protected void onShowNumberClick() {
        // The number dialog is created anew on each click and given the current device.
        DialogNumber.with(getContext()).device(mDevice).show();
    }

    /**
     * One handler serves all ten digit views; the clicked view itself goes to UTv.number, and it
     * is the only value that tells the digits apart.
     */
    @Optional
    @OnClick({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    protected void onNumberClick(View view) {
        UTv.number(mDevice, view);
    }

    @Optional
    @OnClick(R.id.ib_back)
    protected void onBackClick() {
        UTv.back(mDevice);
    }

    @OnClick(R.id.ib_extension)
    protected void onExtensionClick() {
        // With no extension entries there is nothing to pick, so no dialog opens.
        if (EUtils.isEmpty(mDevice.extension)) return;

        // Built on the first click and kept in mDialog, so later clicks reuse it and the
        // orientation callbacks can reach it; device and extension are set again before every
        // show.
        if (mDialog == null) mDialog = ExtensionDialog.with(getContext());
        mDialog.device(mDevice).extension(mDevice.extension).show();
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        UTv.power(mDevice, 0);
    }

    @Optional
    @OnClick(R.id.ib_signal)
    protected void onSignalClick() {
        // When signal_type is 1 the command is sent at once with the string "0" and no dialog
        // appears; any other type lets the user pick from signalSource, and an empty signalSource
        // ends the click silently.
        if (mDevice.signal_type == 1) {
            UTv.signal(mDevice, String.valueOf(0));
            return;
        }
        if (EUtils.isEmpty(mDevice.signalSource)) return;
        // A new dialog on each click; it is not stored, so onPortrait and onLandscape never reach
        // it.
        final SignalDialog mSignalDialog = new SignalDialog(getContext());
        mSignalDialog.signal(mDevice.signalSource).listener(new EListener<String>() {

            @Override
            public void onInvoked(View view, String data, int position) {
                // The dialog closes first, then the picked entry is sent as the signal for the
                // current device.
                mSignalDialog.dismiss();
                UTv.signal(mDevice, data);
            }
        });
        mSignalDialog.show();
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
        // The button's selected state stands for "muted": when selected a muteOff is sent,
        // otherwise muteOn, and then the state flips. It lives only in this view and is never read
        // back from the device, so for example the first press after the view is created sends
        // muteOn.
        if (ib_mute.isSelected()) UTv.muteOff(mDevice);
        else UTv.muteOn(mDevice);

        ib_mute.setSelected(!ib_mute.isSelected());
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
        // The rotation is passed on only once the extension dialog exists; before its first use
        // mDialog is null and there is nothing to lay out.
        super.onPortrait(newConfig);

        if (mDialog != null) mDialog.onPortrait();
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);

        if (mDialog != null) mDialog.onLandscape();
    }
}
