package com.renvatro.ucontrol.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.renvatro.ucontrol.activities.base.UActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.PushAdapter;
import com.renvatro.ucontrol.dialogs.DoubleTimeSelectDialog;
import com.renvatro.ucontrol.fragment.push.PushDetailFragment;
import com.renvatro.ucontrol.fragment.push.PushFragment;
import com.renvatro.ucontrol.fragment.push.PushHistoryFragment;
import com.renvatro.ucontrol.models.PushBean;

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

/**
 * Lists stored push messages for the current uid, filtered by the spinner, with total and unread
 * counters above the list.
 */
public class FushActivity extends UActivity {
    private final String TAG = FushActivity.class.getSimpleName();
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.arrow)
    ImageView arrow;

    public static PushFragment with() {
        return new PushFragment();
    }

    @Override
    protected void setTheme() {
        // Theme type 1 switches to the Fulandot theme; any other value keeps the activity's
        // default theme.
        if (UApp.getThemeType() == 1) {
            setTheme(R.style.AppThemeFulandot_NoActionBar);
        }
    }

    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.iv_message_empty)
    ImageView iv_message_empty;

    @BindView(R.id.tv_zongshu)
    TextView tv_zongshu;
    @BindView(R.id.tv_weidu)
    TextView tv_weidu;
    @BindView(R.id.spinner_option)
    Spinner spinner_option;


    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message next) {
        }
    };
    private PushAdapter adapter;
    private DoubleTimeSelectDialog mDoubleTimeSelectDialog;
    public String defaultWeekEnd;
    public String defaultWeekBegin;

    @Override
    protected int layout() {
        return R.layout.fragment_push;
    }

    /**
     * Reads the "num" and "position" extras, wires the list and the date-range button, then loads
     * the unread count and the list for numPush 0.
     */
    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        if(UApp.getThemeType()==1)
        {
            findViewById(R.id.rl_edit).setBackgroundResource(R.color.whiteTrans);
            spinner_option.setBackgroundResource(R.color.deep_grey_trans);
            spinner_option.setPopupBackgroundResource(R.color.deep_grey_trans);
            arrow.setImageDrawable(getResources().getDrawable(R.drawable.down));
        }

        Intent intent = getIntent();
        String numPush = intent.getStringExtra("num");

        if (numPush != null) {
            // The "num" extra is only stored under the "pushFragment" key; it does not change what
            // this screen queries.
            ESPUtils.setString(this, "pushFragment", numPush);
        }

        String mPush = intent.getStringExtra("position");
        Log.i("520", "num---" + numPush + "   --pushnum--" + mPush);

        // "position" must be a decimal string or Integer.valueOf throws. Without it the spinner
        // gets no items and no listener, so showType stays 0 (all messages).
        if (mPush != null) {
            selection(Integer.valueOf(mPush));
        }
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // setup list
        rv_list.setHasFixedSize(false);
        EViewUtils.vertical(rv_list);
        adapter = new PushAdapter(this, new ArrayList<PushBean>());
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<PushBean>() {
            @Override
            public void onInvoked(View v, final PushBean message, int pos) {
                // A row tap marks the message read and redraws that row before navigating. The
                // delete button removes the row and then recounts both totals for numPush 0.
                if (v.getId() == R.id.rl_item) {
                    message.read();
                    message.save();
                    adapter.notifyItemChanged(pos);
                    adDate(0);
                    toTarget(message);
                } else if (v.getId() == R.id.btn_delete) {
                    adapter.delete(message);
                    push(0);
                    adDate(0);
                }
            }
        });

        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Log.i("520", "点击事件");

        tv_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once and reused, so defaultWeekBegin and defaultWeekEnd are
                // read only on the first tap. Later changes to them have no effect.
                if (mDoubleTimeSelectDialog == null) {

                    Log.i("520" , "mDoubleTimeSelectDialog == null");

                    mDoubleTimeSelectDialog = new DoubleTimeSelectDialog(FushActivity.this, "2017-01-01", defaultWeekBegin, defaultWeekEnd);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleTimeSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String start, String end) {
                            Log.i("520" , "startTime==" +start + "   --endTime==" + end);

                            Intent intent = new Intent(FushActivity.this,MainActivity.class);
                            startActivity(intent);

                            MainActivity.getMain().popFragment(PushHistoryFragment.newInstance(start, end));

                        }
                    });

                    mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface di) {
                        }
                    });

                }
                Log.i("520" , "mDoubleTimeSelectDialog != null");

                // Restores the button state before each reshow, since the same dialog instance is
                // shown again.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.recoverButtonState();
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        // Initial load always uses numPush 0, whatever "position" held.
        adDate(0);
        push(0);

        Log.i(TAG, "pushNum=====" + mPush);

    }


    //    [start]  选择栏的显示

    private int showType = 0;

    /**
     * The spinner index becomes showType: 0 is all messages, 1 is msgType 1 (schedule), 2 is
     * msgType 2 (defense). The three strings must stay in this order. Each selection re-queries
     * with the captured pushNum, while the other refreshes use 0.
     */
    private void selection(final int pushNum) {
        List<String> selections = new ArrayList<>();
        selections.add(getResources().getString(R.string.all_messages));
        selections.add(getResources().getString(R.string.schedule_messages));
        selections.add(getResources().getString(R.string.defense_messages));

        spinner_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showType = i;
                push(pushNum);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The listener is already set at this point, so an early return leaves a spinner with no
        // adapter.
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        int colorScrollBar = 0;
        int colorScrollBarSpan = 0;

        if(UApp.getThemeType()==1)
        {
            colorScrollBar = R.layout.simple_spinner_item_fulandot;
            colorScrollBarSpan = R.layout.simple_spinner_dropdown_item_fulandot;
        }
        else{
            colorScrollBar =  android.R.layout.simple_spinner_item;
            colorScrollBarSpan = android.R.layout.simple_spinner_dropdown_item;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, colorScrollBar, selections);
        adapter.setDropDownViewResource(colorScrollBarSpan);
        spinner_option.setAdapter(adapter);

    }

//    [end]

    public static String getDateToString(long time, String format) {
        // Formats epoch milliseconds with the default locale and time zone, e.g. time 0 with
        // "yyyy-MM-dd" gives "1970-01-01" in UTC. SimpleDateFormat is not thread-safe, so a new
        // one is built per call.
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    private void sortData(List<PushBean> mList) {

        // Orders newest datetime first, then hands the sorted list to the adapter, replacing its
        // contents.
        Collections.sort(mList, new Comparator<PushBean>() {
            @Override
            public int compare(PushBean pushBean, PushBean t1) {
                return Long.compare(t1.getDatetime(), pushBean.getDatetime());
            }
        });
        adapter.refresh(mList);
    }

    private void push(int pushType) {

        // numPush is compared as text, so pushType 0 matches rows stored as "0".
        List<PushBean> list = LitePal.where("numPush=? ", "" + pushType).order("id desc").find(PushBean.class);

        Log.i(TAG, "PushFragment 所有消息 onSuccess==" + list.size());

        List<PushBean> current_list = new ArrayList<>();
        String uid = UConfig.with().uid();

        // With no uid, both the counter and the list stay empty. Ownership is judged from the
        // newest row only: if its uid differs, every row is dropped and the total shows 0.
        if (uid != null) {
            if (list.size() != 0) {
                String cur_uid = list.get(0).getUid();
                if (cur_uid.equals(uid)) {
                    for (PushBean mPushBean : list) {
                        getDateToString(mPushBean.datetime, "yyyy-MM-dd HH:mm:ss");
                        // A row is kept only when its msgSeq contains the uid, and then only if it
                        // matches the spinner's type.
                        if (mPushBean.msgSeq.contains(uid)) {
                            Log.i(TAG, "showType==" + showType);

                            if (showType == 0) {
                                current_list.add(mPushBean);
                            } else if (showType == 1) {
                                if (mPushBean.msgType == 1) {
                                    current_list.add(mPushBean);
                                }
                            } else if (showType == 2) {
                                if (mPushBean.msgType == 2) {
                                    current_list.add(mPushBean);
                                }
                            }
                        }
                    }
                    // Shows the size of the whole query, not of the filtered list. For example, 10
                    // rows of which 3 are msgType 1 show 10 here and 3 in the list.
                    tv_zongshu.setText(String.valueOf(list.size()));
                } else {
                    tv_zongshu.setText("0");
                }
            } else {
                tv_zongshu.setText("0");
            }
        }

        Log.i(TAG, "current_list===" + current_list.size());

        //Collections.sort()  进行集合的排序
        sortData(current_list);

        // Visibility follows the unfiltered query, so a filter that matches nothing still hides
        // the empty image.
        iv_message_empty.setVisibility(EUtils.isEmpty(list) ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Child accounts get no navigation. msgType 1 opens the schedule page, 2 opens the defense
     * page, and any other value opens the detail page.
     */
    private void toTarget(PushBean push) {

        if (Login.isChild(getApplicationContext())) {
            return;
        }

        if (push.msgType == 1) {
            //      跳转定时设置页
            MainActivity.getMain().navigation().toSchedule(push, uHandler);

        } else if (push.msgType == 2) {
            //      跳转布防撤防设置页
            MainActivity.getMain().navigation().toDefense(push, uHandler);

        } else {
            MainActivity.getMain().popFragment(PushDetailFragment.with(push));
        }
    }

    /**
     * Runs on the main thread. A new message goes to the top only if it passes the current filter;
     * the counters and the uid check are not applied here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushBean push) {

        if (showType == 0) {
            adapter.get().add(0, push);
            adapter.notifyItemInserted(0);
        } else if (showType == 1) {
            if (push.msgType == 1) {
                adapter.get().add(0, push);
                adapter.notifyItemInserted(0);
            }
        } else if (showType == 2) {
            if (push.msgType == 2) {
                adapter.get().add(0, push);
                adapter.notifyItemInserted(0);
            }
        }
    }

    /**
     * Unread means status 0. As in push(), the uid of the first row decides whether the count is
     * shown or 0.
     */
    private void adDate(int pushType) {
        String uid = UConfig.with().uid();

        List<PushBean> list0 = LitePal.where("numPush=? and status=0 ", "" + pushType).find(PushBean.class);
        Log.i("000", "adDate-----" + list0.size());
        if (list0.size() != 0) {
            String cur_uid = list0.get(0).getUid();
            if (cur_uid.equals(uid)) {
                tv_weidu.setText(String.valueOf(list0.size()));
            } else {
                tv_weidu.setText("0");
            }
        } else {
            tv_weidu.setText("0");
        }
    }

    // switches the list into edit mode if it isn't already
    private void onEdit() {
        if (!adapter.isEdit()) {
            adapter.setEdit(true);
            tv_edit.setText(R.string.notification_list);
            tv_edit.setSelected(true);
        }
    }

    /**
     * The selected state of tv_edit doubles as the edit-mode flag and must stay in step with
     * adapter.isEdit().
     */
    @OnClick(R.id.tv_edit)
    protected void onEditClick(TextView tv) {
        if (tv.isSelected()) {
            tv.setText(R.string.notification_edit);
            tv.setSelected(false);
            adapter.setEdit(false);
        } else {
            onEdit();
        }
    }

    /**
     * Entering edit mode first makes the selection visible. The selected state of tv_select tracks
     * whether everything is selected.
     */
    @OnClick(R.id.tv_select)
    protected void onSelectClick(TextView tv_select) {
        onEdit();

        if (tv_select.isSelected()) {
            tv_select.setText(R.string.notification_select_all);
            tv_select.setSelected(false);
            adapter.cancelAll();
        } else {
            tv_select.setText(R.string.notification_unselect);
            tv_select.setSelected(true);
            adapter.selectAll();
        }
    }

    /**
     * With nothing selected this returns without a dialog, but edit mode is still switched on.
     */
    @OnClick(R.id.tv_delete)
    protected void onDeleteClick(View v) {
        onEdit();
        final List<PushBean> list = this.adapter.getSelected();
        if (list.isEmpty()) {
            return;
        }


        if (UApp.getThemeType() == 1) {
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.e_dialog_tip)
                    .setMessage(R.string.notification_delete_dialog_message)
                    .setNegativeButton(R.string.e_cancel, null)
                    .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FushActivity.this.delete(list);
                        }
                    }).create();

            // Alpha is set before show(). getButton returns null until the dialog has been shown,
            // so the button colors come after show().
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 0.9f;
            window.setAttributes(lp);
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.e_blue));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.e_blue));

            //反射设置对话框的字体颜色为白色
            try {

                // Reaches private fields of AppCompat's AlertDialog to turn the title and message
                // white. If the fields are renamed, the exception is caught and the default colors
                // stay.
                Field field = AlertDialog.class.getDeclaredField("mAlert");
                field.setAccessible(true);
                //获得f对象的实例对象
                Object obj = field.get(dialog);

                Field mTitle = obj.getClass().getDeclaredField("mTitleView");
                mTitle.setAccessible(true);
                TextView mtitle_Value = (TextView)mTitle.get(obj);
                mtitle_Value.setTextColor(getResources().getColor(R.color.white));

                Field mMesssage = obj.getClass().getDeclaredField("mMessageView");
                mMesssage.setAccessible(true);
                TextView mMessage_textView = (TextView)mMesssage.get(obj);
                mMessage_textView.setTextColor(getResources().getColor(R.color.white));
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.e_dialog_tip)
                    .setMessage(R.string.notification_delete_dialog_message)
                    .setNegativeButton(R.string.e_cancel, null)
                    .setPositiveButton(R.string.notification_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            FushActivity.this.delete(list);
                        }
                    }).show();
        }
    }

    /**
     * Rows are deleted from the database before push(0) re-queries, otherwise the refresh would
     * bring them back.
     */
    private void delete(final List<PushBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).delete();
        }
        this.adapter.get().removeAll(list);
        this.adapter.notifyDataSetChanged();
        push(0);
        adDate(0);//点击删除后   重新查询数据表   显示未读信息消息的 数量
        log("删除成功:" + list.size());
    }

    @OnClick(R.id.tv_read)
    protected void onReadClick(View v) {
        onEdit();
        final List<PushBean> list = this.adapter.getSelected();
        if (list.isEmpty()) {
            return;
        }
        update(list);
    }


    /**
     * Marks each message read and persists it. saveThrows throws if a save fails, which stops the
     * loop and leaves later items unsaved.
     */
    private void update(final List<PushBean> list) {
        for (PushBean b : list) {
            b.read();
            b.saveThrows();
        }
        this.adapter.notifyDataSetChanged();
        adDate(0);
    }
}
