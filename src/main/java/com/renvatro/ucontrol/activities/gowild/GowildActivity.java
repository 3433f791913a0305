/*
 * Hosts a single GowildFragment in the activity's fragment container and sets up the title bar's
 * forward action. On creation it installs the fragment, wires the forward ripple to open the help
 * screen, and, for theme type 1, swaps the layout's background for a bitmap shown behind a
 * transparent container.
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
import com.renvatro.ucontrol.fragment.GowildFragment;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.UTitleBar;

public class GowildActivity extends EBaseActivity {

    @BindView(R.id.title_bar)
    UTitleBar title_bar;
    @BindView(R.id.ll_gowild)
    LinearLayout ll_gowild;
    @BindView(R.id.iv_gowild)
    ImageView iv_gowild;



    @Override
    protected int layout() {
        return R.layout.activity_gowild;
    }

    @Override
    protected void onActivityCreated(Bundle bundle) {


        GowildFragment fragment = GowildFragment.newInstance();
        // The only fragment stays off the back stack, so Back finishes the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment).commit();


        // The listener fires once the ripple animation completes, so navigation waits for the
        // touch feedback to finish.
        title_bar.setOnForwardListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                    toActivity(GowildHelpActivity.class);
            }
        });

        // Theme type 1 paints the bitmap into the image view and clears the container's own
        // colour, so the image shows through.
        if(UApp.getThemeType() == 1) {
            BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
            iv_gowild.setVisibility(View.VISIBLE);
            iv_gowild.setImageDrawable(drawable);
            ll_gowild.setBackgroundResource(R.color.transparent);
        }
    }
}
