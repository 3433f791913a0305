/*
 * Lists the stored alarm records for one room, whose number comes in the ROOM_NUM extra and is
 * also shown as the title. DBEdit.getAlarmInfo reads the records on a ThreadUtil worker, and a
 * main-thread Handler hands them to the adapter. The list starts empty and stays empty if nothing
 * is found or loading fails. Theme type 1 swaps in a full background image and a translucent title
 * bar.
 */
package com.renvatro.ucontrol.sip;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.cintercom.util.ThreadUtil;
import com.welvorix.utils.DBEdit;
import com.e.library.activity.EBaseActivity;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.AlarmInfoAdapter;
import com.renvatro.ucontrol.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfoActivity extends EBaseActivity {

    /**
     * Intent extra key for the room number string.
     */
    public static final String ROOM_NUM = "room_num";

    private Context context;
    /**
     * Created with the activity on the main thread, so work posted to it runs on the main thread.
     */
    private Handler mHandler = new Handler();
    private AlarmInfoAdapter mAdapter;

    @BindView(R.id.rv_alarm_info)
    RecyclerView rv_alarm_info;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_sip)
    ImageView iv_sip;
    @BindView(R.id.ll_sip)
    LinearLayout ll_sip;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @Override
    protected int layout() {
        return R.layout.activity_alarm_info;
    }

    @Override
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
        context = this;
        if (UApp.getThemeType() == 1) {
            BitmapDrawable background = Utils.getBackgroundDrawable(this, getResources());
            iv_sip.setVisibility(View.VISIBLE);
            iv_sip.setImageDrawable(background);
            ll_sip.setBackgroundResource(R.color.transparent);
            rl_title.setBackgroundResource(R.color.deep_grey_trans);
        }
        EViewUtils.vertical(rv_alarm_info);
        rv_alarm_info.setHasFixedSize(true);
        List list = new ArrayList<>();
        mAdapter = new AlarmInfoAdapter(this, list);
        rv_alarm_info.setAdapter(mAdapter);

        String room = getIntent().getStringExtra(ROOM_NUM);
        tv_title.setText(room);

        getData(room);
    }

    private void getData(final String room){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String r = "";
                    // Only a 10-character room is narrowed, to its last four characters:
                    // "0102030405" becomes "0405". A null room or one of any other length leaves r
                    // empty.
                    if (room != null && room.length() == 10) {
                        r = room.substring(6);
                    }
                    Log.d("getData", " room " + room + " r " + r );
                    Log.i("520", " room " + room + " r " + r );
                    final List list = DBEdit.getAlarmInfo(context, r);
                    Log.i("520", " list " + list.size());
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Adapter changes must happen on the main thread, so the refresh is posted.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refresh(list);
                        }
                    });
                } catch (Exception e) {
                    Log.d("getData", " e " + e);
                }
            }
        });
    }


    @OnClick(R.id.iv_backward)
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed; a load that finishes later finds the handler null, which
        // raises inside the try and is only logged.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
