/*
 * Lock screen that offers the drawn pattern and the fingerprint, each only if it is enabled in the
 * stored settings. Whichever path succeeds calls USecurity.onValidateSuccessful, returns RESULT_OK
 * and closes the screen; failed attempts leave it open. Back presses are ignored, so the only
 * other way out is the logout link.
 */
package com.renvatro.ucontrol.activities.security;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.security.FingerSecurity;
import com.renvatro.ucontrol.security.PatternSecurity;
import com.renvatro.ucontrol.security.USecurity;

import java.util.List;

public class SecurityValidateActivity extends EBaseActivity {

    @BindView(R.id.pattern_lock_view)
    PatternLockerView pattern_lock_view;
    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView pattern_indicator_view;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.ll_gesture)
    LinearLayout ll_gesture;
    @BindView(R.id.ll_finger)
    LinearLayout ll_finger;

    /**
     * Null unless fingerprint is enabled, which is why onFingerClick checks it.
     */
    private FingerSecurity mFingerSecurity;
    /**
     * Created only in gesture(), so it stays null when no pattern is set; the pattern callbacks
     * are registered in the same method.
     */
    private PatternSecurity mPatternSecurity;


    @Override
    protected int layout() {
        return R.layout.activity_security_validate;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {


        // INVISIBLE keeps each section's space, so the layout does not shift when one method is
        // off.
        if (PatternSecurity.gesture()) {
            gesture();
            ll_gesture.setVisibility(android.view.View.VISIBLE);
        } else {
            ll_gesture.setVisibility(android.view.View.INVISIBLE);
        }

        if (USecurity.finger()) {
            // finger() starts a fingerprint check at once rather than waiting for a tap.
            finger();
            ll_finger.setVisibility(android.view.View.VISIBLE);
        } else {
            ll_finger.setVisibility(android.view.View.INVISIBLE);
        }
    }

    private void gesture() {
        pattern_lock_view.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitList) {
                boolean isPatternOk = isPatternOk(hitList);
                // The lock view marks the drawing as an error when the check fails.
                view.updateStatus(!isPatternOk);
                pattern_indicator_view.updateState(hitList, !isPatternOk);
                // Runs after validate so it shows that check's message.
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                finishIfNeeded();
            }
        });

        tv_msg.setText(R.string.security_valid_gesture);
        mPatternSecurity = new PatternSecurity();
    }


    private boolean isPatternOk(List<Integer> hitList) {
        mPatternSecurity.validate(hitList);
        return mPatternSecurity.isOk();
    }

    private void updateMsg() {
        tv_msg.setText(mPatternSecurity.getMessage());
        tv_msg.setTextColor(mPatternSecurity.isOk() ? getResources().getColor(R.color.colorPrimary)
                : getResources().getColor(R.color.colorAccent));
    }

    private void finishIfNeeded() {
        // Both conditions are needed: a finished but failed check keeps the screen open for
        // another try, whereas PatternValidateActivity closes in that case.
        if (mPatternSecurity.isFinish() && mPatternSecurity.isOk()) {
            USecurity.onValidateSuccessful();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void finger() {
        mFingerSecurity = FingerSecurity.with(this).listener(new FingerSecurity.AuthenticationListener() {
            @Override
            public void succeeded(int action) {
                // Same success steps as the pattern path.
                USecurity.onValidateSuccessful();
                setResult(RESULT_OK);
                finish();
            }

            // Failure and cancel leave the screen up; the user can retry with the fingerprint icon
            // or use the pattern.
            @Override
            public void failure() {

            }

            @Override
            public void cancel() {

            }
        });
        mFingerSecurity.validate();
    }

    @OnClick(R.id.iv_fingerprint)
    protected void onFingerClick() {
        if (mFingerSecurity == null) {
            return;
        }
        // Each tap starts a fresh fingerprint check.
        mFingerSecurity.validate();
    }

    /**
     * Left empty so that Back cannot dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {

    }


    @OnClick(R.id.tv_logout)
    protected void onLogoutClick() {
        Login.logout(this);
    }
}
