/*
 * Shows the signed-in user's push-message history for a date range, fetched page by page and also
 * kept in local storage. The range comes from the launching intent, and the request for page 0
 * goes out at the end of onActivityCreated. Answers arrive as EResponse events that
 * onResponseEvent handles on the main thread: it appends each page to mPushes, saves it with
 * LitePal and refreshes the adapter. Picking a new range in the date dialog clears the list and
 * restarts at page 0. Pulling up for more asks for the next page only when the list holds exactly
 * as many items as full pages of 50 would give.
 */
package com.renvatro.ucontrol.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welvorix.notification.ToastUtil;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonArray;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.base.UActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.PushAdapter;
import com.renvatro.ucontrol.dialogs.DoubleTimeSelectDialog;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.push.PushJava;
import com.renvatro.ucontrol.ws.UPush;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PushHistoryActivity extends UActivity {

    private PushAdapter adapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_find)
    TextView tv_find;

    @BindView(R.id.tv)
            TextView tv;

    @BindView(R.id.iv_message_empty)
    ImageView iv_message_empty;

    @BindView(R.id.tv_unread)
        TextView tv_unread;
    @BindView(R.id.srl_id)
        SmartRefreshLayout srl_id;

    /**
     * List behind the adapter. Pages are appended here in arrival order and the adapter is
     * refreshed from it, so clearing it empties the screen.
     */
    private List<PushBean> mPushes = new ArrayList<>();

    private Pi mPi;


    public String defaultWeekBegin;
    public String defaultWeekEnd;

    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;

    /**
     * Range of the current query, replaced by the intent extras in onActivityCreated. Load-more
     * reuses it for later pages, and onResponseEvent stores it when page 0 brings messages.
     */
    private String startDate="";
    private String endTate="";

    /**
     * Zero-based page index of the latest request; onResponseEvent reads it to tell the first page
     * from later ones.
     */
    private int num = 0;

    /**
     * Counts successful history responses; it is only logged.
     */
    int munPush = 0;

    @Override
    protected void setTheme() {
        if (UApp.getThemeType() == 1) {
            setTheme(R.style.AppThemeFulandot_NoActionBar);
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_push_history;
    }


    /**
     * Handler attached to this activity in onActivityCreated; its timeout callback does nothing
     * here.
     */
    private UHandler uHandler=new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        startDate = intent.getStringExtra("start");
        endTate = intent.getStringExtra("end");

        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        rv_list.setHasFixedSize(false);
        EViewUtils.vertical(rv_list);
        adapter = new PushAdapter(PushHistoryActivity.this, new ArrayList<>());
        rv_list.setAdapter(adapter);
        // A row click marks the push read and redraws only that row before toTarget runs; the
        // delete button hands the push to the adapter.
        adapter.setOnItemClickListener(new EListener<PushBean>() {

            @Override
            public void onInvoked(View view, PushBean data, int position) {
                if(view.getId()==R.id.rl_item){
                    data.read();
                    adapter.notifyItemChanged(position);
                    //点击事件
                    toTarget(data);
                } else if (view.getId() == R.id.btn_delete){
                    adapter.deleteHistory(data);
                }
            }
        });


        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("520", "onItemClick");
            }
        });

        Log.i("PushHistoryFragment", "点击事件");
        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built once and reused on later taps, keeping its listener.
                if (mDoubleTimeSelectDialog == null) {
                    Log.i("PushHistoryFragment", "mDoubleTimeSelectDialog == null");

                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(PushHistoryActivity.this, "2017-01-01", defaultWeekBegin, defaultWeekEnd);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startTime, String endTime) {

                            // Clears the old results and resets the page to 0 before the new
                            // query. The first answer is then treated as page 0 and saved with the
                            // new range.
                            mPushes.clear();
                            adapter.refresh(mPushes);

                            startDate = startTime;
                            endTate = endTime;
                            num = 0;

                            Log.i("PushHistoryFragment", "startTime===" + startTime + "-----endTime=======" + endTime);

                            UPush.getHistory(startTime, endTime, UConfig.with().uid(), num);

                        }
                    });

                    mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });


                }
                Log.i("PushHistoryFragment", "mDoubleTimeSelectDialog != null");

                // Shows the dialog only if it is not already open, restoring its buttons first.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }


            }
        });


        srl_id.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Ends the load-more animation after a 1000 ms delay, whether or not a request is
                // sent.
                refreshlayout.finishLoadMore(1000);

                // With an empty list nothing is requested, since there is no page to continue
                // from.
                if(mPushes!=null&&mPushes.size()!=0){

                    // only a full page of 50 means more history may follow
                    boolean aBoolean = mPushes.size() == (num + 1) * 50;

                    Log.i("PushHistoryFragment","boolean==="+aBoolean);

                    // Example: page 0 returns 50 items, and 50 == (0+1)*50, so num becomes 1 and
                    // page 1 is requested. If page 1 brings 30, the next pull finds 80 != 100 and
                    // only shows a toast. num is raised before the request so the response handler
                    // sees the page the answer belongs to.
                    if(aBoolean==true){
                             num++;
                        Log.i("PushHistoryFragment", "num---"+num+"      --startDate--"+startDate+"    --endTate--"+endTate+"   ---mPi.name----"+(mPi != null ? mPi.name : null)+" --");
                        UPush.getHistory(startDate, endTate, UConfig.with().uid(), num);

                        adapter.notifyDataSetChanged();

                    }


                    else {
                        ToastUtil.toastShow(getApplicationContext(), "没有数据了");
                    }

                }


                }
        });


        Log.i("PushHistoryFragment", "startTime=="+startDate+"    ---endTime=="+endTate+"   uid=="+UConfig.with().uid()+"   --num=="+num);

        UPush.getHistory(startDate,endTate, UConfig.with().uid(), num);
    }

    /**
     * Tests divisibility through integer truncation. With a=100 and b=50, 2*50=100 gives true;
     * with a=80, 1*50=50 gives false. A zero b throws ArithmeticException.
     */
    public static boolean canExactDivisor(int a,int b){
        return (a/b)*b==a?true:false;
    }

    private void toTarget(PushBean push){
        if (Login.isChild(getApplicationContext())){
            return;
        }
    }

    /**
     * Acts only on successful "getHistoryPiPushMessages" answers; other events are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        public void onResponseEvent(EResponse response) {
        Log.i("520", "response===" + response.toString());
        List<PushBean> pushs;
        if (response.equalsAction("getHistoryPiPushMessages") && response.successful()){
            munPush++;
            Log.i("520", "munPush=="+munPush);
            JsonArray messages = response.getObject().getAsJsonArray("messages");

            Log.i("520", "messages.size()=="+messages.size());
            // Only a first page that has messages records the queried range in a PushJava row;
            // later pages add none.
            if (messages.size() != 0 && num == 0) {
                //创建一份
                PushJava pushJava = new PushJava();
                pushJava.setStartDate(startDate);
                pushJava.setEndtDate(endTate);
                pushJava.save();
            }

            if (messages.size() != 0) {
                pushs = PushBean.parseHistory(messages);
                Log.i("520", "pushs.size-----"+pushs.size());
                if (pushs.size() != 0) {
                    tv.setVisibility(View.GONE);
                    for (int i = 0; i < pushs.size(); i++) {
                        Log.i("520", "    bean==="+pushs.get(i).toString());

                    }
                    // Parsed pushes are stored locally before being appended. The empty-state
                    // image is then hidden, since the list now holds at least these items.
                    LitePal.saveAll(pushs);

                    mPushes.addAll(pushs);

                    adapter.refresh(mPushes);

                    iv_message_empty.setVisibility(EUtils.isEmpty(mPushes)? View.VISIBLE:View.INVISIBLE);
                    Log.i("520", "onResponseEvent==========="+mPushes.size());
                } else {
                    tv.setVisibility(View.VISIBLE);
                    Log.i("520", "没数据");
                    tv.setText("在"+startDate+" - "+endTate+" 期间的记录已经从本地删除或查询无记录");
                }
            } else {
                // An empty page after earlier ones keeps the list and hides the notice; the notice
                // appears only when nothing has been loaded at all.
                tv.setVisibility(mPushes.isEmpty() ? View.VISIBLE : View.GONE);
                Log.i("520", "没数据");
                tv.setText("在"+startDate+" - "+endTate+" 期间的记录已经从本地删除或查询无记录");
            }

        }
    }

}
