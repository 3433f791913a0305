/*
 * Settings screen for the app lock, with a gesture switch, a fingerprint switch and an interval
 * row. The gesture switch does not change stored state itself. It starts PatternValidateActivity
 * to turn the pattern off or PatternSettingActivity to set one, and onActivityResult then applies
 * or undoes the change. The fingerprint switch goes through FingerSecurity, whose callbacks store
 * the new state. onSecurityChanged runs again after each change and on every resume, so the
 * interval row shows only while some lock is active.
 */
package com.renvatro.ucontrol.activities.security;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.dialog.ESingleChoseDialog;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.SecurityInterval;
import com.renvatro.ucontrol.security.FingerSecurity;
import com.renvatro.ucontrol.security.PatternSecurity;
import com.renvatro.ucontrol.security.USecurity;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.SettingView;

public class SecurityActivity extends EBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which pattern screen returned.
     */
    private static final int REQ_CODE_CLOSE_PATTERN = 1;
    private static final int REQ_CODE_SETTING_PATTERN = 2;
    private static final int REQ_CODE_VALIDATE_PATTERN = 3;


    @BindView(R.id.tv_interval)
    TextView tv_interval;
    @BindView(R.id.s_gesture)
    Switch s_gesture;
    @BindView(R.id.s_finger)
    Switch s_finger;
    @BindView(R.id.sv_finger)
    SettingView sv_finger;
    @BindView(R.id.sv_interval)
    SettingView sv_interval;

    @BindView(R.id.ll_security)
    LinearLayout ll_security;
    @BindView(R.id.iv_security)
    ImageView iv_security;


    @Override
    protected int layout() {
        return R.layout.activity_security;
    }


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {


        // The listener acts only when the switch disagrees with the stored state, so setting the
        // switch back to the stored value never starts another screen.
        s_gesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatternSecurity.gesture() && !isChecked) {
                    forResult(PatternValidateActivity.class, REQ_CODE_CLOSE_PATTERN);

                } else if (!PatternSecurity.gesture() && isChecked) {
                    forResult(PatternSettingActivity.class, REQ_CODE_SETTING_PATTERN);
                }
            }
        });
        // This runs after the listener is attached, but isChecked then equals gesture(), so
        // neither branch fires.
        s_gesture.setChecked(PatternSecurity.gesture());


        if (UApp.getThemeType() == 1){
            BitmapDrawable bitmapDrawable = Utils.getBackgroundDrawable(this, getResources());
            iv_security.setVisibility(android.view.View.VISIBLE);
            iv_security.setImageDrawable(bitmapDrawable);
            ll_security.setBackgroundResource(R.color.transparent);
        }

        // Initialize a new instance of FingerprintManager
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
        // Without fingerprint hardware the row is hidden and the method returns here. The
        // fingerprint listeners below are then never set up.
        if (!manager.isHardwareDetected()) {
            sv_finger.setVisibility(View.GONE);
            return;
        }
        sv_finger.setVisibility(View.VISIBLE);

        // This is set before the switch listener below exists, so the initial state triggers
        // nothing.
        s_finger.setChecked(USecurity.finger());
        final FingerSecurity fingerSecurity = FingerSecurity.with(this).listener(new FingerSecurity.AuthenticationListener() {
            @Override
            public void succeeded(int action) {
                // 1: turning fingerprint on, 2: turning it off
                if (action == 1) {
                    // The user has already moved the switch, so setChecked normally changes
                    // nothing and does not re-enter the listener; what matters is the stored flag.
                    s_finger.setChecked(true);
                    USecurity.setFinger(true);
                } else if (action == 2) {
                    s_finger.setChecked(false);
                    USecurity.setFinger(false);
                }
                onSecurityChanged();
            }

            @Override
            public void failure() {
                // A failed check leaves the switch off.
                s_finger.setChecked(false);
            }

            @Override
            public void cancel() {
                // Cancelling puts the switch back to the stored flag; the listener then sees
                // matching values and does nothing.
                onSecurityChanged();
                s_finger.setChecked(USecurity.finger());
            }
        });
        s_finger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both directions reuse the single fingerSecurity instance captured above.
                if (USecurity.finger() && !isChecked) {
                    fingerSecurity.close();
                } else if (!USecurity.finger() && isChecked) {
                    fingerSecurity.open();
                }
            }
        });
    }

    private void onSecurityChanged() {
        // While any lock is active, the row shows the current interval text.
        if (USecurity.security()) {
            sv_interval.setVisibility(View.VISIBLE);
            tv_interval.setText(USecurity.securityInterval().string(this));
        } else {
            // INVISIBLE keeps the row's space in the layout, and the stored interval is reset to 1
            // whenever no lock is active.
            sv_interval.setVisibility(View.INVISIBLE);
            USecurity.setInterval(1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the fingerprint row was hidden and onActivityCreated returned early.
        onSecurityChanged();
    }

    @OnClick(R.id.sv_gesture)
    protected void onGestureClick() {
    }

    @OnClick(R.id.sv_interval)
    protected void onIntervalClick() {
        ESingleChoseDialog.singleChoseListDialog(this, SecurityInterval.intervals(this),
                new EListener<String>() {
                    @Override
                    public void onInvoked(android.view.View view, String data, int pos) {
                        // Maps the chosen row to minutes: positions 0 to 4 give 1, 5, 15, 30 and
                        // 60, and any other position gives 0. For example, pos 2 stores 15, and
                        // the label becomes the text of SecurityInterval.of(15).
                        int minute;
                        if (pos == 0) {
                            minute = 1;
                        } else if (pos == 1) {
                            minute = 5;
                        } else if (pos == 2) {
                            minute = 15;
                        } else if (pos == 3) {
                            minute = 30;
                        } else if (pos == 4) {
                            minute = 60;
                        } else {
                            minute = 0;
                        }
                        SecurityInterval interval = SecurityInterval.of(minute);
                        USecurity.setInterval(minute);
                        tv_interval.setText(interval.string(SecurityActivity.this));
                    }
                },UApp.getThemeType()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of a pattern screen, puts the switch back
        // to the stored gesture state.
        if (resultCode != RESULT_OK) {
            s_gesture.setChecked(PatternSecurity.gesture());
            return;
        }
        switch (requestCode) {
            case REQ_CODE_CLOSE_PATTERN:
                // The switch is already off from the user's tap, so this fires no listener; clear
                // then removes the stored pattern.
                s_gesture.setChecked(false);
                PatternSecurity.clear();
                break;
            case REQ_CODE_SETTING_PATTERN:
                s_gesture.setChecked(true);
                // Setting a new pattern counts as a successful check, through the same call that
                // SecurityValidateActivity makes after an unlock.
                USecurity.onValidateSuccessful();
                break;
            case REQ_CODE_VALIDATE_PATTERN:
                // A passed validation leads straight on to setting a new pattern, whose result
                // comes back under REQ_CODE_SETTING_PATTERN.
                forResult(PatternSettingActivity.class, REQ_CODE_SETTING_PATTERN);
                break;
            default:
                break;
        }
        // Runs after every OK result so the interval row follows the new lock state.
        onSecurityChanged();
    }

}
