/*
 * Lists the devices stored locally for the current account and child account, and opens
 * PiEditFragment for a tapped item. The list reloads from the database on each resume and after a
 * piRemoved response. The add button starts the scanner after a camera permission check, and the
 * messages view opens the push history screen. afterUnBinding holds the shared follow-up for a
 * removed or released device: depending on the count from UI.size(), it offers to scan a new
 * device, does nothing, or shows a switch dialog. Both event handlers run on the main thread.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.ScannerActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.PiAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.PiSwitchDialog;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.fragment.push.PushHistoryFragment;
import com.renvatro.ucontrol.models.device.Pi;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PiFragment extends UFragment<MainActivity> {

	public static PiFragment newInstance() {
		return new PiFragment();
	}

	@BindView(R.id.rv_pi)
	RecyclerView rv_pi;
	@BindView(R.id.btn_add)
	Button btn_add;
	@BindView(R.id.tv_name)
	TextView tv_name;
	private PiAdapter mAdapter;

	@Override
	protected int layout() {
		if (UApp.getThemeType() == 1) {
			return R.layout.fragment_pi_fulandot;
		}

		return R.layout.fragment_pi;
	}

	@Override
	protected void onFragmentCreated(View v, @Nullable Bundle savedInstanceState) {
		// Declares that adapter changes do not resize the RecyclerView itself, so updates can skip
		// re-measuring it.
		rv_pi.setHasFixedSize(true);

		Log.i("111","PiFragment  username==="+UConfig.with().username());
		tv_name.setText(UConfig.with().username());
		EViewUtils.vertical(getContext(), rv_pi);
		// The adapter starts with an empty list; its contents arrive only through refresh.
		mAdapter = new PiAdapter(getContext(), new ArrayList<>());
		rv_pi.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new EListener<Pi>() {
			@Override
			public void onInvoked(View v, Pi data, int position) {
				activity().popFragment(PiEditFragment.newInstance(data));
			}
		});
		// Adding devices is not offered in local login mode, and GONE removes the button from the
		// layout rather than leaving blank space.
		boolean local = Login.isLocal(this);
		btn_add.setVisibility(local ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Clearing first leaves the list empty while the query runs, and it stays empty on failure
		// because onError only prints the trace.
		mAdapter.clear();
		String account =UConfig.with().account();
		String childAccount = UConfig.with().childAccount();
		// The query runs on a new thread and delivers its results on the main thread, where the
		// adapter may be changed.
		UDatabase.with().piDao().pis(account, childAccount)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleObserver<List<Pi>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onSuccess(List<Pi> pis) {
						mAdapter.refresh(pis);
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		activity().title(R.string.pi_manage);
		// Calling refresh here reloads the list each time the fragment resumes.
		refresh();
	}

	@OnClick(R.id.btn_add)
	protected void onAddClick(){
		if(ActivityCompat.checkSelfPermission(activity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 101);
			return;
		}
		activity().toActivity(ScannerActivity.class);
	}
	@OnClick(R.id.tv_messages)
	protected void onMessagesClick(){
		activity().popFragment(PushHistoryFragment.with());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode == 101 && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			activity().toActivity(ScannerActivity.class);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onResponseEvent(EResponse event){
		// Only responses with action piRemoved matter here: the list is reloaded, then the
		// follow-up for the remaining device count runs.
		if(event.equalsAction("piRemoved")) {
			refresh();
			afterUnBinding(activity());
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onUnBindingEvent(String event){
		// Sticky events are delivered again to later subscribers. Returning while detached leaves
		// the event in place for a later delivery, and removing it after handling keeps releasePi
		// from being handled twice.
		if(this.isDetached()){
			return;
		}
		if(TextUtils.equals(event,"releasePi")){
			EventBus.getDefault().removeStickyEvent(event);
			afterUnBinding(activity());
		}

	}

	public static void afterUnBinding(MainActivity activity){
		// Example: with 0 entries, a dialog appears whose cancel goes to the empty fragment and
		// whose OK opens the scanner; with 1 entry nothing happens; with 3 entries PiSwitchDialog
		// is shown.
		int size = UI.size();

		if(size == 0){
			new AlertDialog.Builder(activity)
					.setTitle(R.string.dialog_tips)
					.setMessage(R.string.pi_empty_message)
					.setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.toEmptyFragment();
						}
					})
					.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.toActivity(ScannerActivity.class);
						}
					}).show();
		} else if(size >= 2) {
			PiSwitchDialog.newInstance(activity.getSupportFragmentManager());
		}
	}
}
