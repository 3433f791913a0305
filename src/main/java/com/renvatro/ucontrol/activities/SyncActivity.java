/*
 * Shows a settings screen with a single image-sync switch. The switch state is stored under
 * "ucontrol_syn_image" as 0 or 1 and mirrored into UApp.setSynImage. Theme type 1 uses another
 * layout and draws a background image behind a transparent container.
 */
package com.renvatro.ucontrol.activities;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.utils.Utils;

public class SyncActivity extends EBaseActivity {

  @BindView(R.id.s_sync)
  Switch s_sync;
  @BindView(R.id.ll_sync)
  LinearLayout ll_sync;
  @BindView(R.id.iv_sync)
  ImageView iv_sync;

  @Override
  protected int layout() {
    // Theme type 1 selects the alternate layout. Both layouts must contain s_sync, ll_sync and
    // iv_sync, because the binding requires all three.
    if (UApp.getThemeType() == 1) {
      return R.layout.activity_sync_fulandot;
    } else {
      return R.layout.activity_sync;
    }
  }

  @Override
  protected void onActivityCreated(Bundle bundle) {
    int isSyn = ESPUtils.getInt(this, "ucontrol_syn_image", 0);
    // The listener is set before the stored state is restored. A switch fires it only when its
    // state changes, so restoring a stored 1 rewrites 1 and calls setSynImage(1) once. Stored
    // values other than 0 or 1 leave the switch as the layout set it.
    s_sync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          ESPUtils.setInt(SyncActivity.this, "ucontrol_syn_image", 1);
          UApp.setSynImage(1);
        }
        if (!isChecked) {
          ESPUtils.setInt(SyncActivity.this, "ucontrol_syn_image", 0);
          UApp.setSynImage(0);
        }
      }
    });
    if (isSyn == 0) {
      s_sync.setChecked(false);
    } else if (isSyn == 1) {
      s_sync.setChecked(true);
    }

    if (UApp.getThemeType() == 1) {
      BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
      iv_sync.setVisibility(View.VISIBLE);
      iv_sync.setImageDrawable(drawable);
      ll_sync.setBackgroundResource(R.color.transparent);
    }
  }
}
