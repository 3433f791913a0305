/*
 * Lets the user draw a new unlock pattern, and returns RESULT_OK once the pattern setup reports
 * that it is finished. Each completed drawing goes to one PatternSecurity instance through
 * setting. Its isOk and getMessage then set the lock view's error state, the indicator and the
 * message text. When the drawing is cleared, isFinish decides whether the screen closes. With
 * theme type 1 a background image is shown behind a transparent pattern container.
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

import java.util.List;

public class PatternSettingActivity extends EBaseActivity {

    @BindView(R.id.pattern_lock_view)
    PatternLockerView pattern_lock_view;
    @BindView(R.id.pattern_indicator_view)
    PatternIndicatorView pattern_indicator_view;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    @BindView(R.id.ll_pattern)
    LinearLayout ll_pattern;
    @BindView(R.id.iv_pattern)
    ImageView iv_pattern;

    private PatternSecurity mPatternSecurity;


    @Override
    protected int layout() {
        return R.layout.activity_pattern;
    }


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
                // setting must run before updateMsg, because the message and its colour come from
                // the state this call leaves behind.
                boolean ok = isPatternOk(hitList);
                // updateStatus and updateState take an error flag, hence the negation, so a
                // rejected drawing is shown in the error style.
                view.updateStatus(!ok);
                pattern_indicator_view.updateState(hitList, !ok);
                updateMsg();
            }

            @Override
            public void onClear(PatternLockerView view) {
                // The screen only closes here, after the user has seen the last result; while
                // isFinish is false the user simply draws again.
                finishIfNeeded();
            }
        });

        tv_msg.setText(R.string.security_setting_gesture);
        mPatternSecurity = new PatternSecurity();

        // Theme type 1 shows a full background image: the ImageView becomes visible and the
        // container turns transparent so the image shows through.
        if (UApp.getThemeType() == 1) {
            BitmapDrawable bitmapDrawable = Utils.getBackgroundDrawable(this, getResources());
            iv_pattern.setVisibility(android.view.View.VISIBLE);
            iv_pattern.setImageDrawable(bitmapDrawable);
            ll_pattern.setBackgroundResource(R.color.transparent);
        }
    }

    private boolean isPatternOk(List<Integer> hitList) {
        mPatternSecurity.setting(hitList);
        return mPatternSecurity.isOk();
    }

    private void updateMsg() {
        tv_msg.setText(mPatternSecurity.getMessage());
        // Accepted steps use the primary colour and rejected ones use the accent colour.
        tv_msg.setTextColor(mPatternSecurity.isOk() ? getResources().getColor(R.color.colorPrimary)
                : getResources().getColor(R.color.colorAccent));
    }

    private void finishIfNeeded() {
        if (mPatternSecurity.isFinish()) {
            // RESULT_OK is the only result set here; leaving the screen any other way keeps the
            // platform default of RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }
    }

}
