/*
 * Lists the distinct room numbers stored in the local database and opens AlarmInfoActivity for the
 * room the user taps. The list is read on a ThreadUtil background thread and reduced to unique
 * values, keeping the order in which each first appears. The result is posted back through
 * mHandler so the adapter is only touched on the main thread. onDestroy clears that handler, and
 * the load checks it before and after posting, so a load that finishes after the screen closes is
 * dropped.
 */
package com.renvatro.ucontrol.sip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.cintercom.util.ThreadUtil;
import com.welvorix.utils.DBEdit;
import com.e.library.activity.EBaseActivity;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.RoomNumAdapter;
import com.renvatro.ucontrol.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RoomNumActivity extends EBaseActivity {
    @BindView(R.id.iv_sip)
    ImageView iv_sip;
    @BindView(R.id.ll_sip)
    LinearLayout ll_sip;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rv_room)
    RecyclerView rv_room;
    private Context context;
    /**
     * Created while the activity is constructed, so it posts to the main thread; it is set to null
     * in onDestroy, and getData treats null as "screen gone".
     */
    private Handler mHandler = new Handler();
    private RoomNumAdapter mAdapter;


    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        context = this;
        // Theme type 1 shows a background image behind a transparent body and a translucent title
        // bar; any other value keeps the layout's own backgrounds.
        if (UApp.getThemeType() == 1) {
            BitmapDrawable backgroundDrawable = Utils.getBackgroundDrawable(this, getResources());
            iv_sip.setVisibility(View.VISIBLE);
            iv_sip.setImageDrawable(backgroundDrawable);
            ll_sip.setBackgroundResource(R.color.transparent);
            rl_title.setBackgroundResource(R.color.deep_grey_trans);
        }
        EViewUtils.vertical(rv_room);
        rv_room.setHasFixedSize(true);
        // Starts empty; getData fills it once the database read completes.
        mAdapter = new RoomNumAdapter(this, new ArrayList<>());
        rv_room.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String data, int position) {
                Intent intent = new Intent(RoomNumActivity.this, AlarmInfoActivity.class);
                // The tapped room number string is handed to AlarmInfoActivity under the
                // "room_num" extra.
                intent.putExtra("room_num", data);
                toActivity(intent);
            }
        });
        // Loading starts only after the adapter is attached, so the posted refresh always has a
        // target.
        getData();
    }

    @OnClick({R.id.iv_backward})
    public void onClick(View view) {
        finish();
    }

    private void getData() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<String> resList = DBEdit.getRoomNumberList(context);
                // A null or empty result returns early and leaves the list blank.
                if (resList == null || resList.isEmpty()) {
                    return;
                }
                List<String> rooms = new ArrayList<>();
                //将重复的房号去掉再展示
                for (String roomNum : resList) {
                    // rooms.contains is a linear scan, so this costs quadratic time in the list
                    // size; for ["101","102","101"] the output is ["101","102"], and the second
                    // "101" is only logged.
                    if (rooms.contains(roomNum)) {
                        Log.i("520", "报警类型--" + roomNum.toString());
                        continue;
                    }
                    rooms.add(roomNum);
                }
                // The field is read once into a local so the null check and the post use the same
                // reference even if onDestroy clears the field in between.
                Handler handler = mHandler;
                if (handler == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the activity may be destroyed
                        // after the post was queued.
                        if (mHandler == null) {
                            return;
                        }
                        mAdapter.refresh(rooms);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshes are removed before the field is nulled, so none runs against a
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    @Override
    protected int layout() {
        return R.layout.activity_room_num;
    }
}
