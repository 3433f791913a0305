/*
 * Shows a diagnostic log and a selectable list of hosts reported over a socket link. Creation
 * registers the broadcast receiver and starts a scan, and each reply the receiver gets is appended
 * to the log. A connected status requests the login state, and a logged-in reply requests the
 * current host and the host list. The adapter shares mCurrentPi with the receiver. Replies to
 * piStatus and piSwitch set mCurrentPi, and the matching row is drawn with a hook. Tapping a row
 * sends a switch request, and the highlight moves only when the piSwitch reply arrives.
 */
package com.renvatro.ucontrol.activities.gowild;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.EViewUtils;
import com.renvatro.service.UBroadcastReceiver;
import com.renvatro.service.UGoWildSocket;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.HookView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GowildDiagnosisActivity extends EBaseActivity {

    @BindView(R.id.rv_pis)
    RecyclerView rv_pis;
    @BindView(R.id.ll_gowild_diagnosis)
    LinearLayout ll_gowild_diagnosis;
    @BindView(R.id.iv_gowild_diagnosis)
    ImageView iv_gowild_diagnosis;

    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.tv_msg)
    TextView tv_msg;

    /**
     * Starts empty and is filled only from piList replies.
     */
    private Adapter mAdapter;

    /**
     * Created in onActivityCreated and closed in onDestroy, so it is non-null for the rest of the
     * activity's life.
     */
    private UGoWildSocket uSender;

    @Override
    protected int layout() {
        return R.layout.activity_gowild_diagnosis;
    }

    @Override
    protected void onActivityCreated(Bundle bundle) {
        mAdapter = new Adapter(this, new ArrayList<Pi>());
        rv_pis.setHasFixedSize(true);
        EViewUtils.vertical(rv_pis);
        rv_pis.setAdapter(mAdapter);

        // The receiver is registered before scan() is called, so replies triggered by the scan
        // have somewhere to arrive.
        mBroadcast.register(this);
        uSender = new UGoWildSocket(this);
        uSender.scan();

        if(UApp.getThemeType() == 1) {
            BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
            iv_gowild_diagnosis.setVisibility(View.VISIBLE);
            iv_gowild_diagnosis.setImageDrawable(drawable);
            ll_gowild_diagnosis.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before closing the socket, so no callback touches views during teardown.
        mBroadcast.unregister(this);
        uSender.close();
        super.onDestroy();
    }

    @OnClick(R.id.iv_online)
    protected void onOnlineClick() {
        // The selected state mirrors the last status (set in onReceiveStatus). When online, the
        // tap disconnects; otherwise it clears the log and list and scans again.
        if(iv_online.isSelected()) {
            clear();
            uSender.close();
        } else {
            clear();
            uSender.scan();
        }
    }

    private void clear() {
        tv_msg.setText("");
        mAdapter.clear();
        // Resetting the current uid means a later list refill shows no row as current until a new
        // piStatus or piSwitch arrives.
        mAdapter.mCurrentPi = null;
    }

    private UBroadcastReceiver mBroadcast = new UBroadcastReceiver() {

        @Override
        protected void onReceiveStatus(int status) {
            super.onReceiveStatus(status);
            // Only status 1 counts as connected; every other value is treated as offline and
            // empties the list.
            boolean online = status == 1;
            iv_online.setSelected(online);

            // The log only grows, and each entry is placed on a new line after the existing text.
            StringBuilder sb = new StringBuilder(tv_msg.getText()).append("\n")
                    .append(online? "已连接小白" : "未连接");
            tv_msg.setText(sb.toString());
            if(!online) {
                mAdapter.mCurrentPi = null;
                mAdapter.clear();
            } else {
                uSender.getLoginStatus();
            }
        }

        @Override
        protected void successful(String action, JSONObject data) {
            super.successful(action, data);

            StringBuilder sb = new StringBuilder(tv_msg.getText());
            sb.append("\n");
            switch (action) {
                case "piList":
                    // The list is cleared before the refill, so repeated piList replies don't
                    // duplicate rows. mCurrentPi is kept, so a host reported earlier by piStatus
                    // stays highlighted.
                    mAdapter.clear();
                    sb.append("主机列表:\n");
                    JSONArray piData = data.optJSONArray("piData");
                    if(piData == null) {
                        sb.append("piData 为空");
                    } else {
                        sb.append("一共有").append(piData.length()).append("个中控");
                        int len = piData.length();
                        for(int i = 0; i < len; i++) {
                            JSONObject pi = piData.optJSONObject(i);
                            Pi p = new Pi();
                            p.uid = pi.optString("uid");
                            p.name = pi.optString("name");
                            mAdapter.append(p);
                        }
                    }

                    break;

                case "loginStatus":
                    sb.append("小白");
                    // A missing "online" key defaults to false, which empties the list instead of
                    // requesting more data.
                    boolean online = data.optBoolean("online", false);
                    sb.append(online? "已登录" : "未登录");
                    sb.append("UControl");
                    if(online) {
                        // Both requests are sent together, and either reply may arrive first.
                        // mCurrentPi survives list refills, so the order does not matter.
                        uSender.getPiStatus();
                        uSender.getPiList();
                    } else {
                        mAdapter.clear();
                    }
                    break;

                case "piStatus":
                    String uid = data.optString("uid");
                    String name = data.optString("name");
                    String statusStr = data.optString("statusStr");
                    sb.append("小白当前连接中控：").append(name).append(";\n中控状态：").append(statusStr);
                    // Rows are redrawn so the hook moves to the row whose uid matches.
                    mAdapter.mCurrentPi = uid;
                    mAdapter.notifyDataSetChanged();
                    break;

                //切换中控
                case "piSwitch":
                    sb.append("切换中控\n").append("小白当前连接中控：").append(data.optString("name")).append(";\n状态：").append(data.optString("statusStr"));
                    mAdapter.mCurrentPi = data.optString("uid");
                    mAdapter.notifyDataSetChanged();
                    break;
            }

            sb.append("\n");
            tv_msg.setText(sb.toString());
        }

        @Override
        protected void failure(String action, String msg, JSONObject data) {
            super.failure(action, msg, data);
            // Each failure logs the action and message, then also shows the message as a toast.
            StringBuilder sb = new StringBuilder(tv_msg.getText()).append("\n")
                    .append("action:").append(action).append("msg:").append(msg).append("\n");
            tv_msg.setText(sb.toString());
            toast(msg);
        }
    };



    /**
     * Renders each host's name. The row whose uid equals mCurrentPi is drawn selected with a
     * visible hook.
     */
    private class Adapter extends com.e.library.adapter.Adapter<Pi> {
        public String mCurrentPi;

        public Adapter( Context context, List<Pi> data) {
            super(context, data);
        }

        @Override
        protected int layout() {
            return R.layout.item_gowild_pi;
        }

        @Override
        protected void bind(View root, final Pi pi, int position) {
            TextView tv_name = find(root, R.id.tv_name);
            HookView iv_hook = find(root, R.id.hv_hook);

            tv_name.setText(pi.name);
            // TextUtils.equals accepts nulls. optString gives "" rather than null for a missing
            // uid, so a null mCurrentPi matches no row.
            if(TextUtils.equals(pi.uid, mCurrentPi)) {
                tv_name.setSelected(true);
                iv_hook.setVisibility(View.VISIBLE);
            } else {
                tv_name.setSelected(false);
                iv_hook.setVisibility(View.GONE);
            }
            tv_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only sends the request; the highlight updates when the piSwitch reply
                    // arrives in the receiver.
                    uSender.switchPi(pi.uid);
                }
            });
        }
    }
}
