/*
 * Lists push message history for a date range, one 50-row page at a time. The start and end dates
 * come from the fragment arguments, and UPush.getHistory requests page num. Results arrive in
 * onResponseEvent, an EventBus subscriber on the main thread, which saves each parsed page with
 * LitePal, appends it to mPushes and refreshes the adapter. Picking a new range in the date dialog
 * clears the list, resets num to 0 and requests again. Pull-up requests the next page only when
 * every earlier page came back full. startDate, endTate, num and mPushes are shared by these
 * handlers.
 */
package com.renvatro.ucontrol.fragment.push;

import android.content.DialogInterface;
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
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.PushAdapter;
import com.renvatro.ucontrol.dialogs.DoubleTimeSelectDialog;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.navigation.UFragmentation;
import com.renvatro.ucontrol.push.PushJava;
import com.renvatro.ucontrol.ws.UPush;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PushHistoryFragment extends USwipeFragment<MainActivity> {
    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_find)
    TextView tv_find;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.srl_id)
    SmartRefreshLayout srl_id;
    @BindView(R.id.iv_message_empty)
    ImageView iv_message_empty;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Created on the first tv_unread click and reused after that, so its initial range is the one
     * current at that first click.
     */
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    private PushAdapter adapter;
    /**
     * Holds every page loaded for the current range, in arrival order. It is passed to
     * adapter.refresh after each change.
     */
    private List<PushBean> mPushes = new ArrayList<>();
    //默认时间,一个禮拜
    public String defaultWeekBegin;
    public String defaultWeekEnd;

    /**
     * The current query range as yyyy-MM-dd strings. The date dialog replaces it, load-more reuses
     * it, and the response handler saves it and shows it in the empty-result text.
     */
    private String startDate = "";
    private String endTate = "";
    /**
     * Page index of the range (50 rows a page); 0 is the first page.
     */
    private int num = 0;

    /**
     * Passed to the schedule navigation for items of msgType 1. Timeouts are ignored.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    @Override
    protected int layout() {
        return R.layout.fragment_push_history;
    }

    /** Opens on the default range, the last week up to today. */
    public static PushHistoryFragment with() {
        // Locale.US keeps the formatted digits ASCII. Calendar.add handles month and year
        // rollover, so the start can fall in the previous month or year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = Calendar.getInstance();
        String end = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -7);
        return newInstance(format.format(day.getTime()), end);
    }
    /**
     * The "start" and "end" keys must match the ones onFragmentCreated reads back.
     */
    public static PushHistoryFragment newInstance(String startTime ,String endTime){
        PushHistoryFragment fragment = new PushHistoryFragment();
        Bundle args = new Bundle();
        args.putString("start",startTime);
        args.putString("end",endTime);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Counts successful history responses since the last onPause, which resets it to 0.
     */
    int munPush=0;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        int theme = UApp.getThemeType();
        // Theme 1 makes the fragment background transparent.
        if (theme == 1) {
            view.setBackgroundResource(R.color.transparent);
        }
        //获取到date
        Bundle startAndEnd  = getArguments();
        startDate = startAndEnd.getString("start");
        endTate = startAndEnd.getString("end");
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        rv_list.setHasFixedSize(false);
        EViewUtils.vertical(rv_list);

        // The adapter starts empty and is filled only through refresh in the response handler.
        adapter = new PushAdapter(getContext(), new ArrayList<PushBean>());
        rv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new EListener<PushBean>() {

            @Override
            public void onInvoked(View view, PushBean data, int position) {
                if (view.getId() == R.id.rl_item) {
                    // The item is marked read and only its row is redrawn before navigation, so
                    // the change still shows if toTarget returns early.
                    data.read();
                    //局部刷新
                    adapter.notifyItemChanged(position);
                    toTarget(data);
                } else if (view.getId() == R.id.btn_delete) {
                    // Deletion is handed to the adapter. mPushes is not changed here.
                    adapter.deleteHistory(data);
                }
            }
        });

        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }


        });

        tv_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("520", "onItemClick");
                UFragmentation.with((MainActivity) getActivity()).toPushList();
            }
        });

        Log.i("PushHistoryFragment","点击事件");
        tv_unread.setOnClickListener(new View.OnClickListener() {
            //新建对话框
            @Override
            public void onClick(View view) {
                if (null == mDoubleTimeSelectDialog) {
                    Log.i("PushHistoryFragment","mDoubleTimeSelectDialog == null");
                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getContext(),
                            "2017-01-01",
                            startDate,
                            endTate);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startTime, String endTime) {
                            //清空列表
                            mPushes.clear();
                            adapter.refresh(mPushes);
                            startDate=startTime;
                            endTate=endTime;
                            num=0;
                            Log.i("PushHistoryFragment","startTime==="+startTime+"-----endTime======="+endTime);
                            UPush.getHistory(startTime,endTime, UConfig.with().uid(),num);

                        }
                    });
                    mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
                Log.i("PushHistoryFragment","mDoubleTimeSelectDialog != null");
                // recoverButtonState runs before every show, so a reopened dialog starts from its
                // restored button state.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        //上拉加载更多
        srl_id.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The loading indicator is closed after 1000 ms whatever the outcome below,
                // because the response arrives separately.
                refreshlayout.finishLoadMore(1000);
                //判断还有没有更多，就是直接算出总长度，如果时算得尽的话就是可以更多
                if (null == mPushes||mPushes.size() == 0) {
                    return;
                }
                // Only a full last page (num + 1 pages of 50) means more may exist. For example,
                // 50 items sets num to 1 and requests page 1, while 120 items, or 100 after an
                // empty page, shows "no more data".
                boolean is=mPushes.size() == (num + 1) * 50;
                Log.i("PushHistoryFragment","boolean==="+is);
                if (is) {
                    //页面计数
                        num++;

                    Log.i("PushHistoryFragment","num---"+num+"      --startDate--"+startDate+"    --endTate--"+endTate+"   ---mPi.name----");
                    UPush.getHistory(startDate,endTate,UConfig.with().uid(),num);
                    // This redraws the current rows at once. The rows of the new page are added
                    // later by onResponseEvent.
                    adapter.notifyDataSetChanged();
                } else {
                        ToastUtil.toastShow(getContext(),"没有数据了");

                }

            }
        });

        Log.i("PushHistoryFragment","startTime=="+startDate+"    ---endTime=="+endTate+"   uid=="+ UConfig.with().uid()+"   --num=="+num);
        // Initial request for page 0 of the argument range.
        UPush.getHistory(startDate,endTate, UConfig.with().uid(),num);


    }

    /**
     * 判断big是否可以被small整除
     * @param big
     * @param small
     * @return
     */
    public static boolean canExactDivisor(int big, int small) {
        // Integer division truncates, so the product equals big only for exact multiples. For
        // example, (100, 50) gives 2 * 50 = 100, which is true, while (120, 50) gives 100, which
        // is false. A small of 0 throws ArithmeticException.
        return big / small * small == big;
    }
    private void toTarget(PushBean push) {
        // Child logins stay on the list. The item is still marked read by the caller.
        if (Login.isChild(getContext())) {
            return;
        }
        // Type 1 messages open the schedule through the activity's navigation. Every other type
        // opens a detail fragment for the push.
        if (push.msgType == 1) {
            activity().navigation().toSchedule(push, uHandler);
        } else {
            activity().popFragment(PushDetailFragment.with(push));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        munPush=0;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().historyVisible();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        Log.i("520","response==="+response.toString());
        // Only history responses are handled. Unsuccessful ones change nothing on screen.
        if (response.equalsAction("getHistoryPiPushMessages")) {
            if (response.successful())
            {
                munPush++;
                Log.i("520","munPush=="+munPush);
                JsonArray messages = response.getObject().getAsJsonArray("messages");
                Log.i("520","messages.size()=="+messages.size());
                // The range is saved through PushJava once, with its first non-empty page; later
                // pages join that range's batch.
                if(messages.size()!=0 && num==0) {
                    //保存查询起止时间
                    PushJava pushJava=new PushJava();
                    pushJava.setStartDate(startDate);
                    pushJava.setEndtDate(endTate);
                    pushJava.save();
                }
                if(messages.size()!=0){
                    // parseHistory can return an empty list even when messages is non-empty. That
                    // case shows the range text instead of rows.
                    List<PushBean> pushs = PushBean.parseHistory(messages);
                    Log.i("520","pushs.size-----"+pushs.size());
                    if(pushs.size()!=0){
                        //数据请求成功，设置tv不可见
                        tv.setVisibility(View.GONE);

                        for (int i=0;i<pushs.size();i++){
                            PushBean pushBean=pushs.get(i);
                            Log.i("520","    bean==="+pushBean.toString());
                        }
                        // Each page is saved locally before it joins the shown list.
                        LitePal.saveAll(pushs);
                        mPushes.addAll(pushs);
                        adapter.refresh(mPushes);
                        // Right after a non-empty page is appended, mPushes cannot be empty, so
                        // this hides the empty image.
                        iv_message_empty.setVisibility(EUtils.isEmpty(mPushes) ? View.VISIBLE : View.INVISIBLE);
                        Log.i("520","onResponseEvent==========="+mPushes.size());
                    }else{
                        //当网络数据拉取到的数量为0的时候，显示tv
                        tv.setVisibility(View.VISIBLE);
                        Log.i("520","没数据");
                        tv.setText("在"+startDate+" - "+endTate+" 期间的记录已经从本地删除或查询无记录");


                    }
                }else if (EUtils.isEmpty(mPushes)){
                    //当网络数据拉取到的数量为0的时候，显示tv
                    tv.setVisibility(View.VISIBLE);
                    Log.i("520","没数据");
                    tv.setText("在"+startDate+" - "+endTate+" 期间的记录已经从本地删除或查询无记录");


                }

            }

        }
    }

}
