/*
 * Message list screen that reads PushBean rows from LitePal, keeps those for the current uid that
 * match the spinner's type (all, msgType 1 schedule, msgType 2 defense), and shows them newest
 * first in a PushAdapter with total and unread counts. newInstance arguments carry a string saved
 * into the "pushFragment" preference and an int that the spinner uses as the numPush query value.
 * When that preference is "1", resuming calls historyVisible and tearing down calls historyPause,
 * then resets it to "-1". tv_edit toggles edit mode for batch read and delete, tv_unread opens a
 * date range dialog leading to PushHistoryFragment, and new pushes arrive through EventBus in
 * onPushEvent.
 */
package com.renvatro.ucontrol.fragment.push;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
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
import com.renvatro.ucontrol.ws.UPush;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PushFragment extends USwipeFragment<MainActivity> {

    /**
     * Log tag taken from the class name.
     */
    private final String TAG = PushFragment.class.getSimpleName();
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_weidu)
    TextView tv_weidu;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.iv_message_empty)
    ImageView iv_message_empty;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.tv_zongshu)
    TextView tv_zongshu;
    @BindView(R.id.iv_nav)
    ImageView iv_nav;

    public static PushFragment with() {
        // Default entry point with a null "end" value and numPush 0 for the spinner.
        return newInstance(null, 0);
    }

    public static PushFragment newInstance(String num,int posPior) {
        PushFragment with = new PushFragment();
        Bundle bundle = new Bundle();
        // Keys "end" and "posiont" are spelled exactly as onFragmentCreated reads them.
        bundle.putString("end",num);
        bundle.putInt("posiont",posPior);
        with.setArguments(bundle);
        return with;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The value was written from the "end" argument in onFragmentCreated; "1" means onResume
        // made the history view visible, so it is paused here.
        String string = ESPUtils.getString(getActivity(), "pushFragment");
        Log.i("num", "onPause----" + string);
        if(string ==null){

        }else {
            if (string.equals("1")) {
                if(activity() != null){
                    activity().historyPause();
                }

            }
        }

        // Resetting to "-1" means a later resume or teardown does nothing to the history view
        // until onFragmentCreated writes "1" again.
        ESPUtils.setString(UApp.app(), "pushFragment", "-1");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same check as onDestroyView; when that already ran, the stored value is "-1" and nothing
        // is paused here.
        String string = ESPUtils.getString(getActivity(), "pushFragment");
        Log.i("num", "onPause----" + string);
        if(string ==null){

        }else {
            if (string.equals("1")) {
                if(activity() != null){
                    activity().historyPause();
                }

            }
        }

        ESPUtils.setString(UApp.app(), "pushFragment", "-1");
    }

    @Override
    public void onResume() {
        super.onResume();


        String string = ESPUtils.getString(getActivity(), "pushFragment");
        Log.i("num", "onResume----" + string);
        if(string == null){

        }else {
            if(string.equals("1")){
                activity().historyVisible();
            }
        }

        // Counts and list are reloaded with numPush 0 on each resume, whatever "posiont" was.
        adDate(0);
        push(0);
    }

    /**
     * Handler with an empty timeout callback, registered in onFragmentCreated.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }
    };

    @Override
    protected void onFragmentCreated(View rootView, Bundle savedInstanceState) {
        // Theme 1 swaps in translucent backgrounds for the edit bar and spinner, plus a different
        // arrow drawable.
        if(UApp.getThemeType() == 1){
            rootView.setBackgroundResource(R.color.transparent);
            rootView.findViewById(R.id.rl_edit).setBackgroundResource(R.color.whiteTrans);
            spinner_option.setBackgroundResource(R.color.deep_grey_trans);
            spinner_option.setPopupBackgroundResource(R.color.deep_grey_trans);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.down));
        }

        //接收通过bundle传入的参数
        Bundle bundle = getArguments();
        // Arguments come from newInstance; with() passes no filter and selection 0.
        String benum = bundle.getString("end");
        // With with(), this stores null, so the history branches in onResume and teardown do
        // nothing.
        ESPUtils.setString(getActivity(), "pushFragment", benum);

        int posiont = bundle.getInt("posiont");
        // Must run before the first push call so the spinner exists; spinner changes then query
        // with numPush equal to "posiont".
        selection(posiont);
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        rv_list.setHasFixedSize(false);
        EViewUtils.vertical(rv_list);
        // Starts empty; push fills it through sortData and adapter.refresh.
        adapter = new PushAdapter(getContext(), new ArrayList<PushBean>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<PushBean>() {
            @Override
            public void onInvoked(View view, PushBean data, int position) {
                // A row tap marks the bean read in memory, persists that via UPush.read, redraws
                // only that row, then navigates by message type.
                if (view.getId() == R.id.rl_item) {
                    data.read();
                    UPush.read(activity(), data);
                    adapter.notifyItemChanged(position);
                    toTarget(data);
                } else if (view.getId() == R.id.btn_delete) {
                    // After a row's delete button, the unread badge, list and counts are all
                    // recomputed from the database.
                    adapter.delete(data);
                    activity().unread();
                    push(0);
                    adDate(0);

                }
            }
        });

        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity().navigation().toMenuFragment();
            }
        });

        Log.i("520", "点击事件");
        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built once on the first tap and reused, so defaultWeekBegin and
                // defaultWeekEnd are read only at that moment.
                if (mDoubleTimeSelectDialog == null) {
                    Log.i("520", "mDoubleTimeSelectDialog == null");
                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getContext(), "2017-01-01", defaultWeekBegin, defaultWeekEnd);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startTime, String endTime) {
                            Log.i("520", "startTime==" + startTime + "   --endTime==" + endTime);
                            // The picked range opens PushHistoryFragment on top of this screen.
                            activity().popFragment(PushHistoryFragment.newInstance(startTime, endTime));
                        }
                    });

                    //对话框消失事件
                    mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {

                        }
                    });

                }
                Log.i("520", "mDoubleTimeSelectDialog != null");
                // A second tap while the dialog is open is ignored; otherwise its buttons are
                // reset before showing.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        // First load of counts and list when the view is created.
        adDate(0);
        push(0);
        Log.i(TAG, "pushNum=====" + posiont);

    }

    /**
     * Spinner entries are added in order so their positions 0, 1 and 2 match the showType values
     * push filters on; pushNum is captured for every later selection.
     */
    private void selection(int pushNum) {
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.all_messages));
        list.add(getResources().getString(R.string.schedule_messages));
        list.add(getResources().getString(R.string.defense_messages));
        spinner_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showType = position;
                push(pushNum);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Context context = getContext();
        // Without a context the listener is still set but the spinner gets no entries.
        if (context == null) return;

        int resource = android.R.layout.simple_spinner_item;
        int dropDownResource = android.R.layout.simple_spinner_dropdown_item;
        // Theme 1 uses its own item and dropdown layouts for the spinner.
        if (UApp.getThemeType() == 1) {
            resource = R.layout.simple_spinner_item_fulandot;
            dropDownResource = R.layout.simple_spinner_dropdown_item_fulandot;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, resource, list);
        adapter.setDropDownViewResource(dropDownResource);//为适配器设置下拉列表下拉时的菜单样式。
        spinner_option.setAdapter(adapter);//将Spinner加载刚刚设好值的适配器adapter中去。

    }

    /**
     * date转String
     * @param milSecond 毫秒值
     * @param pattern 定义返回的日期格式
     */
    public static String getDateToString(long milSecond, String pattern) {
        // Formats with a new SimpleDateFormat each call, in the default locale and time zone.
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    //对时间进行排序
    private void sortData(List<PushBean> mList) {
        // Orders by datetime descending: a bean with 200 against one with 100 gives -1, so the 200
        // entry comes first.
        Collections.sort(mList, new Comparator<PushBean>() {
            @Override
            public int compare(PushBean pushBean, PushBean t1) {

                if (pushBean.getDatetime() - t1.getDatetime() > 0) {
                    return -1;
                } else if (pushBean.getDatetime() - t1.getDatetime() < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // Replaces the adapter's content with the sorted list.
        adapter.refresh(mList);
    }


    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.spinner_option)
    Spinner spinner_option; //过滤消息spinnert
    @BindView(R.id.arrow)
    ImageView arrow;
    private PushAdapter adapter;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;

    public String defaultWeekBegin;
    public String defaultWeekEnd;

    //显示的消息类型 0-全部 1-日程消息 2-防御消息
    private int showType = 0;

    private void push(int numPush) {
        //从数据库查询数据
        List<PushBean> all = LitePal.where("numPush=? and show=0", numPush + "").find(PushBean.class);
        Log.i(TAG, "PushFragment 所有消息 onSuccess==" + all.size());

        List<PushBean> current_list = new ArrayList<>();
        String uid = UConfig.with().uid();

        if (uid != null) {
            if (all.size() != 0) {
                for (PushBean pushBean : all) {
                    // A row is kept only if its msgSeq contains the uid and its uid field equals
                    // it exactly, then by showType.
                    if (pushBean.msgSeq.contains(uid)) {
                        if (pushBean.getUid().equals(uid)) {
                            // 0-全部 1-日程消息 2-防御消息
                            if (showType == 0) {
                                current_list.add(pushBean);
                            } else if (showType == 1 && pushBean.msgType == 1) {
                                current_list.add(pushBean);
                            } else if (showType == 2 && pushBean.msgType == 2) {
                                current_list.add(pushBean);
                            }
                        }
                    }

                }
                // The total counts every queried row before the uid and type filters: 5 rows with
                // 2 for this user show total 5 and list 2.
                tv_zongshu.setText(String.valueOf(all.size()));
            } else {
                // With a null uid the total text is left as it was and the list is emptied.
                tv_zongshu.setText("0");
            }
        }

        Log.i(TAG, "current_list===" + current_list.size());
        sortData(current_list);//对时间排序
        // The empty icon follows the unfiltered query, so it shows only when no numPush row with
        // show=0 exists.
        iv_message_empty.setVisibility(EUtils.isEmpty(all) ? View.VISIBLE : View.INVISIBLE);
    }

    private void toTarget(PushBean push) {

        // Child logins stay on the list; no navigation happens.
        if (Login.isChild(getContext())) return;
        // msgType 1 goes to the schedule screen, 2 to the defense screen, and any other type to
        // PushDetailFragment.
        if (push.msgType == 1) {
            activity().navigation().toSchedule(push, uHandler);
        } else if (push.msgType == 2) {
            activity().navigation().toDefense(push, uHandler);
        } else {
            activity().popFragment(PushDetailFragment.with(push));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushBean pushEvent) {
        iv_message_empty.setVisibility(View.INVISIBLE);
        // The total is recounted from the database for numPush 0 instead of adding one to the
        // shown number.
        tv_zongshu.setText(String.valueOf(LitePal.where("numPush=? and show=0", "0").find(PushBean.class).size()));
        adDate(0);
        // The new push goes to the top only if it matches the current showType; no uid check is
        // made here.
        if (showType == 0) {
            adapter.get().add(0, pushEvent);
            adapter.notifyItemInserted(0);
        } else if (showType == 1 && pushEvent.msgType == 1) {
            adapter.get().add(0, pushEvent);
            adapter.notifyItemInserted(0);
        } else if (showType == 2 && pushEvent.msgType == 2) {
            adapter.get().add(0, pushEvent);
            adapter.notifyItemInserted(0);
        }

    }


    private void adDate(int pushNum) {
        String uid = UConfig.with().uid();
        // Unread means status=0 among rows with show=0, for any uid: three such rows show "3".
        List<PushBean> all = LitePal.where("numPush=? and show=0 and status=0", pushNum+"").find(PushBean.class);
        Log.i("000", "adDate-----"+all.size());
        if (all.size() != 0) {
            tv_weidu.setText(String.valueOf(all.size()));
        } else {
            tv_weidu.setText("0");
        }

    }

    /**
     * Turns edit mode on only if it is off, and marks tv_edit selected so its next click switches
     * back.
     */
    private void onEdit() {
        if (!adapter.isEdit()) {
            adapter.setEdit(true);
            tv_edit.setText(R.string.notification_list);
            tv_edit.setSelected(true);
        }
    }

    @OnClick(R.id.tv_edit)
    protected void onEditClick(TextView textView) {
        // The selected state of tv_edit is what records whether edit mode is on.
        if (textView.isSelected()) {
            textView.setText(R.string.notification_edit);
            textView.setSelected(false);
            adapter.setEdit(false);
        } else {
            onEdit();
        }
    }

    @OnClick(R.id.tv_select_all)
    protected void onSelectClick(TextView textView) {
        // Select-all first forces edit mode on, then toggles between selecting and clearing every
        // row.
        onEdit();

        if (textView.isSelected()) {
            textView.setText(R.string.notification_select_all);
            textView.setSelected(false);
            adapter.cancelAll();
        } else {
            textView.setText(R.string.notification_unselect);
            textView.setSelected(true);
            adapter.selectAll();
        }
    }

    @OnClick(R.id.btn_delete)
    protected void onDeleteClick(View view) {

        // With nothing selected no dialog appears; otherwise the selected list is captured for the
        // confirm button.
        onEdit();
        List<PushBean> selected = adapter.getSelected();
        if (selected.isEmpty()) return;

        if (UApp.getThemeType() == 1) {
            AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.e_dialog_tip)
                    .setMessage(R.string.notification_delete_dialog_message)
                    .setNegativeButton(R.string.e_cancel, null)
                    .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDelete(selected);
                        }
                    }).create();

            Window w = alertDialog.getWindow();
            WindowManager.LayoutParams lp = w.getAttributes();
            // Theme 1 dialog window is drawn at 90% opacity.
            lp.alpha = 0.9f;
            w.setAttributes(lp);
            alertDialog.show();
            // The buttons can only be fetched after show(), which is why coloring comes after it.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.e_blue));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.e_blue));

            // Reflection reaches the dialog controller's title and message views to make their
            // text white; if a field is missing, the exception is printed and default colors
            // remain.
            Field mAlert = null;
            try {
                mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object mAlertController = mAlert.get(alertDialog);
                Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                mTitle.setAccessible(true);
                ((TextView) mTitle.get(mAlertController)).setTextColor(getResources().getColor(R.color.white));
                Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                mMessage.setAccessible(true);
                ((TextView) mMessage.get(mAlertController)).setTextColor(getResources().getColor(R.color.white));
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }


        } else {

            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.e_dialog_tip)
                    .setMessage(R.string.notification_delete_dialog_message)
                    .setNegativeButton(R.string.e_cancel, null)
                    .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDelete(selected);
                        }
                    })
                    .show();
        }

    }

    @OnClick(R.id.btn_read)
    protected void onReadClick(View view) {
        onEdit();
        List<PushBean> selected = adapter.getSelected();
        if (selected.isEmpty()) return;
        update(selected);
    }


    /**
     * Each bean is marked read and saved; saveThrows raises on a failed save, leaving earlier
     * beans already saved.
     */
    private void update(final List<PushBean> list) {
        for (PushBean pushBean : list) {
            pushBean.read();
            pushBean.saveThrows();
        }

        // Redraws the existing rows in place and refreshes the unread count and badge.
        adapter.notifyDataSetChanged();
        adDate(0);
        activity().unread();
    }

    /**
     * Beans are updated and saved, not removed from the table; they leave the adapter here, and
     * push(0) then queries again.
     */
    private void updateDelete(final List<PushBean> list) {
        for (PushBean pushBean : list) {
            pushBean.deleteStatus();
            pushBean.saveThrows();
        }
        adapter.get().removeAll(list);
        adapter.notifyDataSetChanged();
        push(0);
        adDate(0);

        // Refreshes the activity's unread badge after the batch change.
        activity().unread();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_push;
    }

}
