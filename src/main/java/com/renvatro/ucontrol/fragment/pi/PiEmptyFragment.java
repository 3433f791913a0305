/*
 * Screen shown when the account has no device: it displays the user name, leaves for the menu
 * fragment once Sip reports a device, and lets the add button start the scanner when camera
 * permission is held. Theme type 1 picks its own layout and sets the activity background.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.cintercom.Sip;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.ScannerActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;

public class PiEmptyFragment extends UFragment<MainActivity> {

	@BindView(R.id.tv_user)
	TextView tv_user;

	public static PiEmptyFragment newInstance() {
		return new PiEmptyFragment();
	}
	@Override
	protected int layout() {
		if (UApp.getThemeType() == 1) {
			return R.layout.fragment_pi_empty_fulandot;

		}

		return R.layout.fragment_pi_empty;
	}

	@Override
	protected void onFragmentCreated(View v, @Nullable Bundle savedInstanceState) {
		Log.i("111", "username===" + UConfig.with().username());
		tv_user.setText(UConfig.with().username());

		if (UApp.getThemeType() == 1) {

			activity().setBackground();

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		activity().title(R.string.pi_empty);

		// This check runs on every resume, so as soon as a device is reported, returning to this
		// screen moves on to the menu fragment.
		if(Sip.with().hasDevice(this)){

			activity().toMenuFragment();

		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@OnClick(R.id.btn_add)
	protected void onAddClick(){
		// Without camera permission the scanner is not opened; the request uses code 101, and
		// onRequestPermissionsResult opens the scanner only if that grant succeeds.
		if(ActivityCompat.checkSelfPermission(activity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
			return;
		}
		activity().toActivity(ScannerActivity.class);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The scanner opens only for code 101 with exactly one grant result equal to
		// PERMISSION_GRANTED; a denied request, or an empty array from a cancelled one, does
		// nothing.
		if(requestCode == 101 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			activity().toActivity(ScannerActivity.class);
		}
	}
}
