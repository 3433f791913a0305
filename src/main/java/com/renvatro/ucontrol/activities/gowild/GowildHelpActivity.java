/*
 * Shows the help screen and opens GowildDiagnosisActivity when the title bar's forward ripple
 * finishes. For theme type 1 it puts the shared background drawable into an image view and makes
 * the layout's own background transparent, so the image shows through behind the content.
 */
package com.renvatro.ucontrol.activities.gowild;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.andexert.library.RippleView;
import com.e.library.activity.EBaseActivity;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.UTitleBar;

public class GowildHelpActivity extends EBaseActivity {

    @BindView(R.id.title_bar)
    UTitleBar title_bar;
    @BindView(R.id.ll_gowild_help)
    LinearLayout ll_gowild_help;
    @BindView(R.id.iv_gowild_help)
    ImageView iv_gowild_help;

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        // The listener fires when the ripple completes rather than on touch, so the screen changes
        // only after the animation ends.
        title_bar.setOnForwardListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                toActivity(GowildDiagnosisActivity.class);
            }
        });
        // Any other theme value leaves iv_gowild_help as laid out and keeps the layout's
        // background.
        if (UApp.getThemeType() == 1) {
            BitmapDrawable background = Utils.getBackgroundDrawable(this, getResources());
            iv_gowild_help.setVisibility(View.VISIBLE);
            iv_gowild_help.setImageDrawable(background);
            ll_gowild_help.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    protected int layout() {
        return R.layout.activity_gowild_help;
    }
}
