/*
 * Static notes screen whose only behaviour is the theme switch and a back button that finishes it;
 * NoteActivity_ViewBinding sets its three views.
 */
package com.renvatro.ucontrol.sip;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.utils.Utils;

public class NoteActivity extends EBaseActivity {


    @Override
    protected int layout() {
        return R.layout.activity_note;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // With theme type 1, the full-screen image is shown and the container and title bar are
        // made transparent or translucent so the image shows through.
        if (UApp.getThemeType() == 1) {
            BitmapDrawable background = Utils.getBackgroundDrawable(this, getResources());
            iv_sip.setVisibility(View.VISIBLE);
            iv_sip.setImageDrawable(background);
            ll_sip.setBackgroundResource(R.color.transparent);
            rl_title.setBackgroundResource(R.color.deep_grey_trans);
        }
    }

    @OnClick({R.id.iv_backward})
    protected void onBackClick(View view) {
        finish();
    }

    @BindView(R.id.iv_sip)
    ImageView iv_sip;
    @BindView(R.id.ll_sip)
    LinearLayout ll_sip;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
}
