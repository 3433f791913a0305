/*
 * Shows the stored push messages for one push number, filtered by the signed-in uid and by a
 * spinner of message kinds, and keeps a total counter and a status-0 counter next to the list.
 * push() reloads the list from LitePal and adDate() recounts status-0 rows. Both run on resume,
 * and after single or batch deletes, while spinner changes run only push() and batch mark-read
 * runs only adDate(). onPushEvent adds matching live messages to the top without reloading.
 * Edit-mode buttons, wired by the ViewBinding class, select, mark read or delete the chosen rows.
 * The tv_unread view opens a date-range dialog that leads to a history screen.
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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PushSecondFragment extends USwipeFragment<MainActivity> {

    private final String TAG = PushSecondFragment.class.getSimpleName();
    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_message_empty)
    ImageView iv_message_empty;
    @BindView(R.id.spinner_option)
    Spinner spinner_option;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.tv_zongshu)
    TextView tv_zongshu;
    @BindView(R.id.tv_weidu)
    TextView tv_weidu;
    private PushAdapter adapter;
    /**
     * Spinner position: 0 shows every kind, 1 only msgType 1 and 2 only msgType 2, both in push()
     * and onPushEvent().
     */
    private int showType = 0;
    /**
     * Built on the first tv_unread click and reused afterwards, so its listeners are attached
     * once.
     */
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    public String defaultWeekBegin;
    public String defaultWeekEnd;
    /**
     * Read from the arguments in onFragmentCreated; every storage query here filters on numPush
     * equal to this value.
     */
    int pushNum;
    String num;


    /**
     * Equivalent to newInstance(0).
     */
    public static PushSecondFragment with() {
        return newInstance(0);
    }

    /**
     * The key "posiont" must match the key read in onFragmentCreated, or pushNum falls back to
     * getInt's default of 0.
     */
    public static PushSecondFragment newInstance(int i) {
        PushSecondFragment fragment = new PushSecondFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("posiont", i);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Theme type 1 swaps in translucent backgrounds and a different arrow drawable; other
        // themes keep the layout's defaults.
        if (UApp.getThemeType() == 1){
            view.setBackgroundResource(R.color.transparent);
            view.findViewById(R.id.rl_edit).setBackgroundResource(R.color.whiteTrans);
            spinner_option.setBackgroundResource(R.color.deep_grey_trans);
            spinner_option.setPopupBackgroundResource(R.color.deep_grey_trans);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.down));
        }
        // Arguments come from newInstance; with() passes push number 0.
        pushNum = getArguments().getInt("posiont");
        Log.i("888", "pushNum第一次-----" + pushNum);
        // Records this screen's push number under "num" through ESPUtils.
        ESPUtils.setInt(getActivity(),"num",pushNum);
        // Registers the spinner listener and labels; the spinner's selection callback is what runs
        // push() with the current showType.
        selection(pushNum);
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        rv_list.setHasFixedSize(false);
        EViewUtils.vertical(rv_list);
        // Starts empty; push() fills it through refresh().
        adapter = new PushAdapter(getContext(), new ArrayList<PushBean>());
        rv_list.setAdapter(adapter);
        // A tap on a row marks it read, records the read through UPush, redraws only that row and
        // then navigates. The delete button removes the row, updates the activity's unread state,
        // and then reloads the list and both counters.
        adapter.setOnItemClickListener(new EListener<PushBean>() {
            @Override
            public void onInvoked(View view, PushBean bean, int pos) {
                if (view.getId() == R.id.rl_item) {
                    bean.read();
                    UPush.read(activity(), bean);
                    adapter.notifyItemChanged(pos);
                    toTarget(bean);
                } else if (view.getId() == R.id.btn_delete) {
                    adapter.delete(bean);
                    activity().unread();
                    push(pushNum);
                    adDate(pushNum);
                }
            }
        });
        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        Log.i("520", "点击事件");
        // Opens the date-range dialog; the chosen range is shown by PushHistoryFragment, not in
        // this list.
        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDoubleTimeSelectDialog == null) {
                    Log.i("520", "mDoubleTimeSelectDialog == null");
                    // The earliest selectable date is "2017-01-01", and
                    // defaultWeekBegin/defaultWeekEnd are the preset range.
                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(getContext(), "2017-01-01", defaultWeekBegin, defaultWeekEnd);

                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String startDate, String endDate) {
                            Log.i("520", "startTime==" + startDate + "   --endTime==" + endDate);
                            activity().popFragment(PushHistoryFragment.newInstance(startDate, endDate));
                        }
                    });

                    mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });

                }
                Log.i("520", "mDoubleTimeSelectDialog != null");
                // A dialog that is already showing is left alone; otherwise its buttons are reset
                // before each show.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        Log.i(TAG, "pushNum=====" + pushNum);
    }


    /**
     * The three labels are added in the order that showType expects: all, schedule (msgType 1) and
     * defense (msgType 2).
     */
    private void selection(int pushNum) {
        List<String> tempList = new ArrayList<>();
        tempList.add(getResources().getString(R.string.all_messages));
        tempList.add(getResources().getString(R.string.schedule_messages));
        tempList.add(getResources().getString(R.string.defense_messages));


        // Each selection stores the position and rebuilds the list for the same pushNum.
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
        // Without a context the listener stays registered, but the spinner gets no adapter and
        // shows no options.
        if (context == null) {
            return;
        }

        int itemLayout = android.R.layout.simple_spinner_item;
        int dropDownLayout = android.R.layout.simple_spinner_dropdown_item;

        // Theme type 1 uses the app's own spinner row layouts in place of the platform's simple
        // ones.
        if (UApp.getThemeType() == 1) {
            itemLayout = R.layout.simple_spinner_item_fulandot;
            dropDownLayout =  R.layout.simple_spinner_dropdown_item_fulandot;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, itemLayout, tempList);

        adapter.setDropDownViewResource(dropDownLayout);
        spinner_option.setAdapter(adapter);
    }

    /**
     * Formats a millisecond timestamp with the given pattern.
     */
    public static String getDateToString(long time, String timePattern) {
        Date d = new Date(time);
        // A new formatter is built on each call, using the default locale and time zone. For
        // example, time 0 with "yyyy" gives "1970" in zones at or ahead of UTC.
        SimpleDateFormat sf = new SimpleDateFormat(timePattern);
        return sf.format(d);
    }

    /**
     * Rebuilds the visible list from storage. Rows must match pushNum, one of them must have the
     * stored uid, and each row's msgSeq must contain the uid; showType then filters by msgType.
     */
    private void push(int pushNum) {
        //根据id查询消息表
        List<PushBean> list = LitePal.where("numPush=?", "" + pushNum).find(PushBean.class);
        //创建消息集合
        List<PushBean> current_list = new ArrayList<>();
        String uid = UConfig.with().uid();
        Log.i(TAG, "uid==" + uid);
        // tv_zongshu shows the unfiltered row count for pushNum, not the shown count. With 5 rows,
        // 3 of them with the uid in msgSeq and showType 1 matching 2 of those, the counter reads
        // "5" and the list shows 2. A null uid leaves the counter unchanged and the list empty.
        if (list.size() != 0) {
            if (uid != null) {
                // If no row for this pushNum has the uid, no row is listed and the total reads
                // "0".
                if (!LitePal.where("numPush=? and uid=?", "" + pushNum, uid).find(PushBean.class).isEmpty()) {
                    for (PushBean push : list) {
                        Log.i(TAG, "push==" + push.toString());
                        String datetime = getDateToString(push.datetime, "yyyy-MM-dd HH:mm:ss");
                        Log.i(TAG, "datetime===" + datetime);

                        //本地消息和登录人相同
                        if (push.msgSeq.contains(uid)) {
                            Log.i(TAG, "showType==" + showType);
                            // Same showType-to-msgType mapping as onPushEvent; rows of any other
                            // msgType appear only under showType 0.
                            if (showType == 0) {
                                current_list.add(push);
                            } else if (showType == 1 && push.msgType == 1) {
                                current_list.add(push);
                            } else if (showType == 2 && push.msgType == 2) {
                                current_list.add(push);
                            }
                        }
                    }
                    tv_zongshu.setText(String.valueOf(list.size()));
                } else {
                    tv_zongshu.setText("0");
                }
            }
        } else {
            tv_zongshu.setText("0");
        }
        Log.i(TAG, "current_list===" + current_list.size());
        // Replaces the adapter contents even when current_list is empty, so stale rows are
        // dropped.
        adapter.refresh(current_list);

        // The empty image follows the unfiltered query, so it stays hidden when rows exist but
        // none pass the uid or type filters.
        if (EUtils.isEmpty(list)) {
            iv_message_empty.setVisibility(View.VISIBLE);
        } else {
            iv_message_empty.setVisibility(View.INVISIBLE);
        }
    }

    private void toTarget(PushBean bean) {
        // Child logins stop here, after the caller has already marked the row read.
        if (Login.isChild(getContext())) {
            return;
        }

        // msgType 1 opens the schedule view and 2 the defense view, both given uHandler; any other
        // type opens PushDetailFragment.
        if (bean.msgType == 1) {
            activity().navigation().toSchedule(bean, uHandler);
        } else if (bean.msgType == 2) {
            activity().navigation().toDefense(bean, uHandler);
        } else {
            activity().popFragment(PushDetailFragment.with(bean));
        }
    }

    /**
     * Incoming pushes of this uid and pushNum go to the top of the list, filtered by showType
     * with the same msgType mapping as push().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushBean push) {
        String uid = UConfig.with().uid();
        // Events for another uid or another push number are ignored; a null uid ignores all
        // events.
        if (uid == null || !uid.equals(push.getUid()) || push.numPush != pushNum) {
            return;
        }
        iv_message_empty.setVisibility(View.INVISIBLE);
        // The total is re-queried after the event arrives.
        tv_zongshu.setText(String.valueOf(LitePal.where("numPush=?", "" + pushNum).find(PushBean.class).size()));
        adDate(pushNum);
        if (showType == 0) {
            // Inserted straight into the adapter's backing list without re-running push(), so the
            // msgSeq check is not applied here.
            adapter.get().add(0, push);
            adapter.notifyItemInserted(0);
        } else if (showType == 1 && push.msgType == 1) {
            adapter.get().add(0, push);
            adapter.notifyItemInserted(0);
        } else if (showType == 2 && push.msgType == 2) {
            adapter.get().add(0, push);
            adapter.notifyItemInserted(0);
        }
    }

    /* uHandler */

    private UHandler uHandler = new UHandler() {
        // Timeouts are ignored.
        @Override
        protected void onTimeout(Message msg) {

        }
    };

    /**
     * Shows the count of rows with status 0 for pushNum. When none of them has the uid it shows
     * empty text, and a null uid leaves the text unchanged.
     */
    private void adDate(int pushNum) {
        //根据id查询消息表
        List<PushBean> list = LitePal.where("numPush=? and status=0", "" + pushNum).find(PushBean.class);
        String uid = UConfig.with().uid();
        if (list.size() != 0) {
            if (uid != null) {
                if (!LitePal.where("numPush=? and status=0 and uid=?", "" + pushNum, uid).find(PushBean.class).isEmpty()) {
                    // Shows the count of every status-0 row for pushNum, not only the uid's rows.
                    // For example, 4 such rows with one of them carrying the uid shows "4".
                    tv_weidu.setText(String.valueOf(list.size()));
                } else {
                    tv_weidu.setText("");
                }
            }
        } else {
            tv_weidu.setText("0");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // This screen's own batch: another instance may have stored a different "num" since.
        int pushNum1= pushNum;
        Log.i("888","pushNum-----"+pushNum1);
        // Lets the activity show its history control while this screen is visible.
        activity().historyVisible();
        // The counter and then the list are rebuilt from storage, so changes made while paused
        // appear.
        adDate(pushNum1);

        push(pushNum1);

    }

    /* protected views */
    private void onEdit() {
        // Does nothing if edit mode is already on; the selected state of tv_edit is what
        // onEditClick reads to leave edit mode.
        if (!adapter.isEdit()) {
            adapter.setEdit(true);
            tv_edit.setText(R.string.notification_list);
            tv_edit.setSelected(true);
        }
    }

    @OnClick({R.id.tv_edit})
    protected void onEditClick(TextView v) {
        // The selected state of tv_edit means edit mode is on, so this click turns it off and
        // restores the edit label.
        if (v.isSelected()) {
            v.setText(R.string.notification_edit);
            v.setSelected(false);
            adapter.setEdit(false);
        } else {
            onEdit();
        }
    }

    @OnClick({R.id.tv_select})
    protected void onSelectClick(TextView v) {
        // Select and deselect enter edit mode first; the view's selected state toggles between
        // selecting all and clearing all.
        onEdit();
        if (v.isSelected()) {
            v.setText(R.string.notification_select_all);
            v.setSelected(false);
            adapter.cancelAll();
        } else {
            v.setText(R.string.notification_unselect);
            v.setSelected(true);
            adapter.selectAll();
        }
    }

    @OnClick({R.id.tv_delete})
    protected void onDeleteClick(View v) {
        // Enters edit mode; with nothing selected it returns without a dialog.
        onEdit();
        final List<PushBean> list = adapter.getSelected();

        if (list.isEmpty()) {
            return;
        }

        if (UApp.getThemeType() == 1) {
            AlertDialog alertDialog =
                    new AlertDialog.Builder(getContext(),R.style.Translucent_NoTitle_1)
                            .setTitle(R.string.e_dialog_tip)
                            .setMessage(R.string.notification_delete_dialog_message)
                            .setNegativeButton(R.string.e_cancel, null)
                            .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes the selection captured when the delete button was
                                    // pressed.
                                    delete(list);
                                }
                            })
                            .create();
            // Theme type 1 makes the dialog window 90% opaque.
            final Window window = alertDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 0.9f;
            window.setAttributes(params);
            alertDialog.show();
            // Buttons are recolored after show(), because AlertDialog builds its buttons when it
            // is first shown.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.e_blue));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.e_blue));
            // Colors the title and message white by reading AlertDialog's internal mAlert fields
            // through reflection. If a field is missing or inaccessible, the trace is printed and
            // the default colors stay.
            try {
                Field field = AlertDialog.class.getDeclaredField("mAlert");
                field.setAccessible(true);
                Object obj = field.get(alertDialog);
                Field field1 = obj.getClass().getDeclaredField("mTitleView");
                field1.setAccessible(true);
                TextView titleText = (TextView) field1.get(obj);
                titleText.setTextColor(getResources().getColor(R.color.white));
                Field field2 = obj.getClass().getDeclaredField("mMessageView");
                field2.setAccessible(true);
                TextView messageText = (TextView)field2.get(obj);
                messageText.setTextColor(getResources().getColor(R.color.white));

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.e_dialog_tip)
                    .setMessage(R.string.notification_delete_dialog_message)
                    .setNegativeButton(R.string.e_cancel, null)
                    .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete(list);
                        }
                    })
                    .show();
        }
    }


    private void delete(final List<PushBean> list) {
        // Removes each row from storage first, then from the adapter's backing list.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).delete();
        }
        adapter.get().removeAll(list);
        adapter.notifyDataSetChanged();


        // The list and both counters are rebuilt from storage after the removal.
        push(pushNum);
        adDate(pushNum);
        activity().unread();
        log("删除成功:" + list.size());
    }

    @OnClick({R.id.tv_read})
    protected void onReadClick(View v) {
        // Enters edit mode; with nothing selected it returns without changes.
        onEdit();
        final List<PushBean> list = adapter.getSelected();

        if (list.isEmpty()) {
            return;
        }

        update(list);
    }

    private void update(final List<PushBean> list) {
        for (PushBean push : list) {
            // Each item is marked read and saved; saveThrows lets a failed save propagate, so
            // later items in the loop are neither marked nor saved.
            push.read();
            push.saveThrows();
        }

        // Redraws rows in place without reloading or refiltering, then recounts status-0 rows.
        adapter.notifyDataSetChanged();
        adDate(pushNum);
        activity().unread();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_push;
    }
}
