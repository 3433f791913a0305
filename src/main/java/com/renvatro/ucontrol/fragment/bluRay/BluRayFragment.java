/*
 * Shows the remote-control screen for one Blu-ray device and turns button clicks and hardware key
 * events into UBluRay commands. newInstance stores the device in the arguments, and
 * onFragmentCreated reads it back and picks a control set. An extension device gets BluRay1 in one
 * stub; any other device gets BluRay0 or BluRay0_fulandot, chosen by theme type, in the other
 * stub. Only the non-extension case creates a KeyObserver, whose listener sends commands and
 * mirrors pressed or selected states on the buttons. Visibility and the onStart/onStop/onDestroy
 * callbacks start and stop that observer, using isStartListen and isCurrentFragment so it is not
 * started twice.
 */
package com.renvatro.ucontrol.fragment.bluRay;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragmentForKey;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.fragment.KeyObserver;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.widget.stub.AbsBluRay;
import com.renvatro.ucontrol.widget.stub.BluRay0;
import com.renvatro.ucontrol.widget.stub.BluRay0_fulandot;
import com.renvatro.ucontrol.widget.stub.BluRay1;

public class BluRayFragment extends EBaseFragmentForKey<MainActivity> {

    /**
     * The "device" key must match the one read in onFragmentCreated; a fragment built any other
     * way has no arguments and fails there.
     */
    public static BluRayFragment newInstance(BluRay device) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("device", device);
        BluRayFragment fragment = new BluRayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.vs_blu_ray_0)
    ViewStub vs_blu_ray_0;
    @BindView(R.id.vs_blu_ray_1)
    ViewStub vs_blu_ray_1;
    @BindView(R.id.ib_power)
    ImageButton ib_power;

    private BluRay mDevice;
    /**
     * Holds one of BluRay1, BluRay0 or BluRay0_fulandot. The casts later in this class assume a
     * BluRay0 type, which only holds when isBluRay0 is true.
     */
    private AbsBluRay bluRay;

    /**
     * Set to true only for non-extension devices, and it gates every use of mKeyObserver, which is
     * otherwise never created.
     */
    private Boolean isBluRay0 = false;
    /**
     * Lets onStart skip startListen when initForVisible already started the observer.
     */
    private boolean isStartListen = false;
    /**
     * Last visibility passed to initForVisible, so onStart restarts listening only for the page on
     * screen.
     */
    private boolean isCurrentFragment = false;

    @Override
    protected int layout() {
        // The theme type that picks the layout also picks BluRay0_fulandot over BluRay0 and
        // selects every cast in this class, so the two choices must stay in step.
        if(UApp.getThemeType() == 1) {
            return R.layout.fragment_bluray_fulandot;
        }
        return R.layout.fragment_bluray;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        mDevice = getArguments().getParcelable("device");

        // Extension devices use the vs_blu_ray_1 stub; all others use vs_blu_ray_0.
        if (mDevice.isExtension()) {
            bluRay = new BluRay1(mDevice, vs_blu_ray_1);
        } else {
            if(UApp.getThemeType() == 1) {
                bluRay = new BluRay0_fulandot(mDevice,vs_blu_ray_0);
            } else {
                bluRay = new BluRay0(mDevice, vs_blu_ray_0);
            }
            isBluRay0 = true;
        }

        if (isBluRay0) {
            // Creates mKeyObserver but does not start it; initForVisible or onStart does that.
            keyListen(contentView);

            // Small screens: hide some controls and move the rest to fit
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Exact equality, so only a display exactly 480 px wide at density 1.5 (320 dp) is
            // adjusted, and other small screens keep the full layout.
            if(dm.widthPixels == 480 && dm.density == 1.5) {
                if(UApp.getThemeType() == 1) {
                    ((BluRay0_fulandot)bluRay).ll_direction.setVisibility(View.GONE);
                } else {
                    ((BluRay0) bluRay).layout_annulus.setVisibility(View.GONE);
                    ((BluRay0) bluRay).ll_volume.setVisibility(View.GONE);

                    // Moves tv_number from the horizontal centre to the left edge, centred
                    // vertically, with a 15 px left margin (setMargins takes pixels).
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)((BluRay0) bluRay)
                            .tv_number.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(15,0,0,0);
                    ((BluRay0) bluRay).tv_number.setLayoutParams(params);
                    // Moves ib_extension from the bottom to the right edge, centred vertically,
                    // with a 15 px right margin.
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)((BluRay0) bluRay)
                            .ib_extension.getLayoutParams();
                    params1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    params1.setMargins(0,0,15,0);
                    ((BluRay0) bluRay).ib_extension.setLayoutParams(params1);
                }
            }
        }

        // A non-sync, power-only device gets an alternate drawable because its button is not
        // toggled into the selected state on use.
        if (!mDevice.sync() && mDevice.isPowerOnly()) {
            if(UApp.getThemeType() == 1) {
                ib_power.setBackgroundResource(R.drawable.selector_media_power_1_fulandot);
            } else {
                ib_power.setBackgroundResource(R.drawable.selector_media_power_1);
            }
        }

        // Only the BluRay0 layouts have a mute button; the extension-only BluRay1 has none.
        if (isBluRay0 && !mDevice.sync() && mDevice.isMuteOnly()) {
            if(UApp.getThemeType() == 1) {
                ((BluRay0_fulandot) bluRay).ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1_fulandot);
            } else {
                ((BluRay0) bluRay).ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1);
            }
        }
    }

    @Override
    protected void initForVisible(boolean isVisible) {
        // Stored even before the view exists, so that onStart can later start listening for the
        // visible page.
        isCurrentFragment = isVisible;
        // This may be called before the content view is created, when the observer does not exist
        // yet.
        if (mContentView != null && isBluRay0) {
            if (isVisible) {
                mKeyObserver.startListen();
                isStartListen = true;
            } else {
                mKeyObserver.stopListen();
                isStartListen = false;
            }
        }
    }

    @OnClick(R.id.ib_power)
    protected void onPowerClick() {
        // Selected means the device is taken to be on, so the press sends off; otherwise it sends
        // on.
        if (ib_power.isSelected()) {
            UBluRay.off(mDevice);
        } else {
            UBluRay.on(mDevice);
        }

        // The selected state is toggled only when it is tracked. A non-sync, power-only device
        // keeps its current state, so repeated clicks send the same command.
        if (mDevice.sync() || !mDevice.isPowerOnly()) {
            ib_power.setSelected(!ib_power.isSelected());
        }
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        // Forwards to the active control set so it can adjust its own layout.
        bluRay.onPortrait(newConfig);
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        bluRay.onLandscape(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts only if nothing started it yet and the page is the one shown. Example: visibility
        // true at creation, then onStart, and initForVisible has already set isStartListen.
        if (isBluRay0 && !isStartListen && isCurrentFragment) {
            mKeyObserver.startListen();
            isStartListen = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting the flag lets the next onStart restart listening.
        if (isBluRay0) {
            mKeyObserver.stopListen();
            isStartListen = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops again in case onStop was skipped. Non-extension fragments never have an observer,
        // hence the guard.
        if (isBluRay0) {
            mKeyObserver.stopListen();
        }
    }

    private KeyObserver mKeyObserver;
    /**
     * Key strings come in down/up pairs. Power, mute, home and back act on up and only show the
     * pressed state on down; volume, arrows and OK act on down alone.
     */
    void keyListen(View contentView) {
        mKeyObserver = new KeyObserver(contentView.getContext());
        mKeyObserver.setKeyListener(new KeyObserver.OnKeyListener() {
            @Override
            public void onKeyPressed(String key) {
                // Only the non-toggling mode shows the pressed state on key down; the toggling
                // mode shows its result through the selected state on up.
                if (TextUtils.equals(key, "android.intent.action.POWER_T.down")) {
                    if (!mDevice.sync() && mDevice.isPowerOnly()) {
                        ib_power.setPressed(true);
                    }
                }
                // Same decision as onPowerClick. In the non-toggling mode it also clears the
                // pressed state set on down.
                if (TextUtils.equals(key, "android.intent.action.POWER_T.up")) {
                    if (ib_power.isSelected()) {
                        UBluRay.off(mDevice);
                    } else {
                        UBluRay.on(mDevice);
                    }

                    if (mDevice.sync() || !mDevice.isPowerOnly()) {
                        ib_power.setSelected(!ib_power.isSelected());
                    } else {
                        ib_power.setPressed(false);
                    }
                }
                // The casts here are valid because this listener exists only for BluRay0 types.
                if (TextUtils.equals(key, "android.intent.action.MUTE_T.down")) {
                    if (!mDevice.sync() && mDevice.isMuteOnly()) {
                        if(UApp.getThemeType() == 1) {
                            ((BluRay0_fulandot) bluRay).ib_mute.setPressed(true);
                        } else {
                            ((BluRay0) bluRay).ib_mute.setPressed(true);
                        }
                    }
                }
                // Same toggle rule as power, applied to ib_mute of whichever BluRay0 type the
                // theme chose.
                if (TextUtils.equals(key, "android.intent.action.MUTE_T.up")) {
                    if(UApp.getThemeType() == 1) {
                        if (((BluRay0_fulandot) bluRay).ib_mute.isSelected()) {
                            UBluRay.muteOff(mDevice);
                        } else {
                            UBluRay.muteOn(mDevice);
                        }

                        if (mDevice.sync() || !mDevice.isMuteOnly()) {
                            ((BluRay0_fulandot) bluRay).ib_mute.setSelected(
                                    !((BluRay0_fulandot) bluRay).ib_mute.isSelected());
                        } else {
                            ((BluRay0_fulandot) bluRay).ib_mute.setPressed(false);
                        }
                    } else {
                        if (((BluRay0) bluRay).ib_mute.isSelected()) {
                            UBluRay.muteOff(mDevice);
                        } else {
                            UBluRay.muteOn(mDevice);
                        }

                        if (mDevice.sync() || !mDevice.isMuteOnly()) {
                            ((BluRay0) bluRay).ib_mute.setSelected(
                                    !((BluRay0) bluRay).ib_mute.isSelected());
                        } else {
                            ((BluRay0) bluRay).ib_mute.setPressed(false);
                        }
                    }
                }
                // HOME maps to the device menu; the command goes out on release.
                if (TextUtils.equals(key, "android.intent.action.HOME_T.down")) {
                    if(UApp.getThemeType() == 1) {
                        ((BluRay0_fulandot) bluRay).ll_menu.setPressed(true);
                    } else {
                        ((BluRay0) bluRay).btn_menu.setPressed(true);
                    }
                }
                if (TextUtils.equals(key, "android.intent.action.HOME_T.up")) {
                    if(UApp.getThemeType() == 1) {
                        ((BluRay0_fulandot) bluRay).ll_menu.setPressed(false);
                    } else {
                        ((BluRay0) bluRay).btn_menu.setPressed(false);
                    }
                    UBluRay.menu(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.BACK_T.down")) {
                    if(UApp.getThemeType() == 1) {
                        ((BluRay0_fulandot) bluRay).ll_back.setPressed(true);
                    } else {
                        ((BluRay0) bluRay).btn_back.setPressed(true);
                    }
                }
                if (TextUtils.equals(key, "android.intent.action.BACK_T.up")) {
                    if(UApp.getThemeType() == 1) {
                        ((BluRay0_fulandot) bluRay).ll_back.setPressed(false);
                    } else {
                        ((BluRay0) bluRay).btn_back.setPressed(false);
                    }
                    UBluRay.back(mDevice);
                }
                // VOLUMEUP passes 2 and VOLUMEDOWN passes 1 to UBluRay.volume; each down event
                // sends one step.
                if (TextUtils.equals(key, "android.intent.action.VOLUMEUP_T.down")) {
                    UBluRay.volume(mDevice, 2);
                }
                if (TextUtils.equals(key, "android.intent.action.VOLUMEDOWN_T.down")) {
                    UBluRay.volume(mDevice, 1);
                }
                if (TextUtils.equals(key, "android.intent.action.UP_T.down")) {
                    UBluRay.up(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.DOWN_T.down")) {
                    UBluRay.down(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.LEFT_T.down")) {
                    UBluRay.left(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.RIGHT_T.down")) {
                    UBluRay.right(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.OK_T.down")) {
                    UBluRay.confirm(mDevice);
                }
                if (TextUtils.equals(key, "android.intent.action.CHANNELUP_T.down")) {

                }
                if (TextUtils.equals(key, "android.intent.action.CHANNELDOWN_T.down")) {

                }
                if (TextUtils.equals(key, "android.intent.action.SPK_T.down")) {

                }
            }
        });
    }
}
