/*
 * Lists and plays one camera's recordings for a single day. The day starts from the queryDate
 * extra and moves by one day per prev or next tap. Each move shows the date, clears the tip and
 * the list, and starts a background search whose result becomes the list, an error tip or an empty
 * tip. One EZPlayer, bound to the surface once, stops the current recording before it plays the
 * tapped one, and is stopped and released when the screen is destroyed.
 */
package com.renvatro.ucontrol.activities.ez;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.Adapter;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：录像回放。The recordings of one camera on one day (queryDate, then a day back or
 * forward); a tap plays the recording.
 */
public class PlayBackListActivity extends EBaseActivity {

    private EZCameraInfo mCameraInfo;
    /**
     * Changed in place by the day buttons; the searches get clones, so their time changes do not
     * reach it.
     */
    private Calendar mQueryDate;
    private EZPlayer mPlayer;
    private TextView tv_date;
    private TextView tv_tip;
    private SurfaceView sv_play_back;
    private RecordAdapter mAdapter;

    @Override
    protected int layout() {
        return R.layout.activity_play_back_list;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // The caller must put a Calendar under queryDate; the screen uses it with no fallback.
        mQueryDate = (Calendar) getIntent().getSerializableExtra("queryDate");
        tv_date = findViewById(R.id.tv_date);
        tv_tip = findViewById(R.id.tv_tip);
        sv_play_back = findViewById(R.id.sv_play_back);
        RecyclerView rv_records = findViewById(R.id.rv_records);
        EViewUtils.vertical(this, rv_records);
        mAdapter = new RecordAdapter(this, new ArrayList<RemoteFileInfo>());
        mAdapter.setOnItemClickListener(new EListener<RemoteFileInfo>() {
            @Override
            public void onInvoked(View view, RemoteFileInfo file, int position) {
                play(file);
            }
        });
        rv_records.setAdapter(mAdapter);
        findViewById(R.id.btn_prev_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQueryDate.add(Calendar.DAY_OF_MONTH, -1);
                query();
            }
        });
        findViewById(R.id.btn_next_day).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQueryDate.add(Calendar.DAY_OF_MONTH, 1);
                query();
            }
        });
        mPlayer = EZOpenSDK.getInstance().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
        // The surface is set once here, as every recording plays on the same view.
        mPlayer.setSurfaceHold(sv_play_back.getHolder());
        query();
    }

    private void query() {
        tv_date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(mQueryDate.getTime()));
        tv_tip.setText(null);
        mAdapter.clear();
        // Each query uses a new task, so its error code starts at 0 and no earlier failure carries
        // over.
        new RecordTask().execute((Calendar) mQueryDate.clone());
    }

    private void play(RemoteFileInfo file) {
        // The running playback is stopped first, so only one recording plays; a failed start shows
        // the offline text in place of the time range.
        mPlayer.stopPlayback();
        tv_tip.setText(mPlayer.startPlayback(file) ? format(file) : getString(R.string.ez_offline));
    }

    @Override
    protected void onDestroy() {
        mPlayer.stopPlayback();
        mPlayer.release();
        super.onDestroy();
    }

    private static String format(RemoteFileInfo file) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Start and stop times as HH:mm:ss; for example a recording from 08:00:00 to 08:05:30
        // gives "08:00:00 - 08:05:30", and both the row and the tip use it.
        return format.format(file.getStartTime().getTime()) + " - " + format.format(file.getStopTime().getTime());
    }

    /**
     * Looks up the whole day of the given date, from 00:00:00 to 23:59:59.
     */
    private class RecordTask extends AsyncTask<Calendar, Void, List<RemoteFileInfo>> {
        private int mErrorCode = 0;

        @Override
        protected List<RemoteFileInfo> doInBackground(Calendar... dates) {
            Calendar start = dates[0];
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_MONTH, 1);
            // One day forward minus one second gives 23:59:59 of the same day as the end.
            end.add(Calendar.SECOND, -1);
            try {
                return EZOpenSDK.getInstance().searchRecordFile(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), start, end);
            } catch (BaseException e) {
                // The null return marks failure, and the code is kept for onPostExecute, which
                // runs on the main thread and builds the tip there.
                mErrorCode = e.getErrorCode();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RemoteFileInfo> files) {
            // A result that arrives after the screen began to finish is dropped, so no view of a
            // closing screen is touched.
            if (isFinishing()) return;
            // A nonzero code, set only by a failed search, takes priority over the list.
            if (mErrorCode != 0) {
                tv_tip.setText(Utils.getErrorTip(PlayBackListActivity.this, R.string.ez_fail, mErrorCode));
            } else if (files.isEmpty()) {
                tv_tip.setText(R.string.ez_play_back_empty);
            } else {
                mAdapter.refresh(files);
            }
        }
    }

    private static class RecordAdapter extends Adapter<RemoteFileInfo> {

        RecordAdapter(Context context, List<RemoteFileInfo> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            // The platform's one-line row; its text1 view shows the time range.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void bind(View convertView, RemoteFileInfo file, int position) {
            TextView text = find(convertView, android.R.id.text1);
            text.setText(format(file));
        }
    }
}
