/*
 * Asks the user to redraw the stored unlock pattern and reports the outcome: RESULT_OK if the
 * final check passed, RESULT_CANCELED otherwise. Each completed drawing is checked through
 * PatternSecurity.validate. isOk and getMessage then set the lock view's error state, the
 * indicator and the message. When the drawing is cleared, isFinish decides whether the screen
 * ends. Theme type 1 adds a background image in the same way as the setting screen.
 */
package com.renvatro.ucontrol.activities.security;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.e.library.activity.EBaseActivity;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.security.PatternSecurity;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.UTitleBar;

import java.util.List;

public class PatternValidateActivity extends EBaseActivity {

    @BindView(R.id.pattern_lock_view)
    PatternLockerView pattern_lock_view;
    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView pattern_indicator_view;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.title_bar)
    UTitleBar title_bar;

    @BindView(R.id.ll_pattern)
    LinearLayout ll_pattern;
    @BindView(R.id.iv_pattern)
    ImageView iv_pattern;

    private PatternSecurity mPatternSecurity;


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        pattern_lock_view.setOnPatternChangedListener(new OnPatternChangeListener() {
            @Override
            public void onStart(PatternLockerView view) {

            }

            @Override
            public void onChange(PatternLockerView view, List<Integer> hitList) {

            }

            @Override
            public void onComplete(PatternLockerView view, List<Integer> hitList) {
                // validate has to come first, because updateMsg reads the message and isOk that it
                // leaves behind.
                boolean isPatternOk = isPatternOk(hitList);
                // The views take an error flag, so a failed check is drawn in the error style.
                view.updateStatus(!isPatternOk);
                pattern_indicator_view.updateState(hitList, !isPatternOk);
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                // Clearing the drawing is the only point where the screen may end, after the user
                // has seen the last result.
                finishIfNeeded();
            }
        });

        // The title and the prompt both start with the validation text; PatternSecurity messages
        // replace the prompt after the first drawing.
        title_bar.setTitle(R.string.security_valid_gesture);
        tv_msg.setText(R.string.security_valid_gesture);
        mPatternSecurity = new PatternSecurity();

        if (UApp.getThemeType() ==1){
            BitmapDrawable bitmapDrawable = Utils.getBackgroundDrawable(this, getResources());
            iv_pattern.setVisibility(android.view.View.VISIBLE);
            iv_pattern.setImageDrawable(bitmapDrawable);
            ll_pattern.setBackgroundResource(R.color.transparent);
        }
    }

    private boolean isPatternOk(List<Integer> hitList) {
        mPatternSecurity.validate(hitList);
        return mPatternSecurity.isOk();
    }

    private void updateMsg() {
        tv_msg.setText(mPatternSecurity.getMessage());
        // The primary colour marks a passed check and the accent colour marks a failed one.
        tv_msg.setTextColor(mPatternSecurity.isOk() ? getResources().getColor(R.color.colorPrimary)
                : getResources().getColor(R.color.colorAccent));
    }

    private void finishIfNeeded() {
        if (mPatternSecurity.isFinish()) {
            // Unlike the setting screen, a finished but failed check still closes this screen,
            // with RESULT_CANCELED, so the caller can restore its own state.
            setResult(mPatternSecurity.isOk() ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_pattern;
    }

}
