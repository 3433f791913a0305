/*
 * Shows the selectable safe modes from SipSafe.list() and marks the current one. A tap asks Sip to
 * switch to that mode and marks it at once. Between onResume and onStop, local "safe_mode"
 * broadcasts reset the marked mode, and each resume asks Sip to update the safe mode. Security
 * handling goes to USecurity on creation and on activity results.
 */
package com.renvatro.ucontrol.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvorix.cintercom.Sip;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.SipSafeAdapter;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.security.USecurity;

public class ModeFragment extends UFragment<MainActivity> {

    private SipSafeAdapter mAdapter;

    @BindView(R.id.rv_mode)
    RecyclerView rv_mode;

    /**
     * Factory with no arguments; each call returns a new fragment.
     */
    public static ModeFragment with() {
        return new ModeFragment();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_mode;
    }

    @Override
    protected void onFragmentCreated(View rootView, @Nullable Bundle savedInstanceState) {
        rv_mode.setHasFixedSize(true);
        EViewUtils.vertical(rv_mode);
        mAdapter = new SipSafeAdapter(getContext(), SipSafe.list());
        rv_mode.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<SipSafe>() {
            @Override
            public void onInvoked(View view, SipSafe data, int position) {
                Sip.with().setSafeMode(data.mode);
                // Marked before any reply arrives, so a later broadcast can replace it.
                mAdapter.setMode(data.mode);
            }
        });

        USecurity.onFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.main_info_safemode);

        IntentFilter filter = new IntentFilter();
        filter.addAction("safe_mode");
        // Unregistering first stops a resume that follows no onStop from adding the receiver a
        // second time; LocalBroadcastManager ignores removal of an unknown receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
        // Runs after registration, so any safe_mode broadcast it leads to is received.
        Sip.with().updateSafeMode();
    }


    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mode = intent.getStringExtra("mode");
            // Alarms travel on the same action; they carry no mode.
            if ("ReceiveAlarmInfo".equals(mode)) {
                return;
            }

            // Any other value, null included, is handed to the adapter as the mode.
            mAdapter.setMode(mode);

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        USecurity.onFragmentResult(activity(), requestCode, resultCode);
    }



}
