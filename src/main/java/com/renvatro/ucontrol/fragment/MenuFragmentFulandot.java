/*
 * Shows a home menu screen with two RecyclerViews: menu items that can be reordered by dragging,
 * and a list of favourite strings. It also shows the room name and an arrow switch. Tapping a menu
 * item first loads an activation record. If the record is not activated, an input dialog must
 * match the stored code's MD5 before toMenu routes by the item's alias. onResume reloads data,
 * re-checks the switch and registers a swipe-down gesture listener with the host activity.
 * Unchecking the switch, tapping an item, swiping down or onStop unregisters that listener. A
 * local broadcast and an EventBus event trigger reloads and title updates.
 */
package com.renvatro.ucontrol.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindString;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.LoveAdapter;
import com.renvatro.ucontrol.adapter.MenuAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.add.ModuleComponentFragment;
import com.renvatro.ucontrol.fragment.base.MainFragmentFulandot;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.db.Activation;
import com.renvatro.ucontrol.utils.IPTools;
import com.renvatro.ucontrol.utils.ResourceUtils;
import com.renvatro.ucontrol.utils.TypefaceUtil;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.UDrag;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuFragmentFulandot extends UFragment<MainActivity> {

    @BindView(R.id.rv_love)
    RecyclerView rv_love;

    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;

    @BindView(R.id.tv_roomname)
    TextView tv_roomname;

    @BindView(R.id.s_arrow)
    Switch s_arrow;
    /**
     * Used as both width and height when scaling the switch's thumb drawable.
     */
    @BindInt(R.integer.arrow_width_height)
    int arrow_width_height;

    /**
     * Handed to MenuAdapter at creation and to UI.resort after a drag. toMenu uses indexOf on this
     * list, so an item not found here yields position -1.
     */
    private List<Menu> menus = new ArrayList<>();
    private List<String> loves = new ArrayList<>();

    /**
     * Starts at 2 and becomes 6 in setLayoutManager when a local IP is found.
     */
    private int mSpanCount = 2;

    @BindString(R.string.tips_menu)
    String tips;

    private MenuAdapter mAdapter = null;
    private LoveAdapter mLoveAdapter = null;
    /**
     * Created in onFragmentCreated and registered with the activity in onResume, so swipes are
     * only watched while this screen is resumed.
     */
    private MainActivity.onTouchListener onMenuTouchListener;
    /**
     * x1/y1 hold the ACTION_DOWN position and x2/y2 the ACTION_UP position of the latest gesture.
     * Only the vertical difference is tested.
     */
    private float x1;
    private float x2;
    private float y1;
    private float y2;

    public MenuFragmentFulandot() {
    }

    public static MenuFragmentFulandot newInstance() {
        return new MenuFragmentFulandot();
    }

    @Override
    protected int layout() {
        return R.layout.fragment_menu_fulandot;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        Log.i("520","新主题-----");
        // Scales the arrow image to a square of arrow_width_height on each side.
        BitmapDrawable drawable = ResourceUtils.getNewDrawable(activity(), R.drawable.arrow_left, arrow_width_height, arrow_width_height);
        s_arrow.setThumbDrawable(drawable);
        s_arrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Only the change to unchecked navigates. The gesture listener is dropped first so
                // a swipe can't also trigger room navigation, and onResume sets the switch checked
                // again on return.
                if (!isCheck) {//当关闭时候
                    activity().unregisterOnTouchListener();
         activity().getUFragmentation().popFragment(SceneFragmentFulandot.roomScene());
                }
            }
        });

        s_arrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift a checked switch is forced off, which fires the change listener
                // above. Returning false leaves the Switch's own touch handling in place.
                if (event.getAction() == MotionEvent.ACTION_UP) {//当手指抬起的时候
                    if (s_arrow.isChecked()) {
                        s_arrow.setChecked(false);
                    }
                }
                return false;
            }
        });

        tv_roomname.setText(UConfig.with().roomName());

        rv_menu.setHasFixedSize(true);
        EViewUtils.horizontal(rv_menu);
        mAdapter = new MenuAdapter(activity(), menus);
        rv_menu.setAdapter(mAdapter);
        // Each menu tap unregisters the swipe listener, then goes through the activation check
        // before any navigation.
        mAdapter.setOnItemClickListener(new EListener<Menu>() {
            @Override
            public void onInvoked(View view, Menu data, int flag) {
                activity().unregisterOnTouchListener();
                activation(data);
            }
        });
        //设置拖拽功能
        new UDrag<Menu>(rv_menu, mAdapter).listener(new UDrag.Listener() {
            @Override
            public void notifyItemMoved() {
                //拖拽移动后重新排序
                Log.w(TAG, "notifyItemMoved: 拖拽移动 Menu");
                // Called after a drag has moved an item, so the new order of menus is passed on to
                // UI.resort.
                UI.resort(menus);
            }
        });
        //设置情景
        rv_love.setHasFixedSize(true);
        EViewUtils.horizontal(rv_love);
        mLoveAdapter = new LoveAdapter(activity(), loves);
        rv_love.setAdapter(mLoveAdapter);
        mLoveAdapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String data, int flag) {
                activity().unregisterOnTouchListener();
                // The tapped favourite string is passed as the second argument, with null before
                // it and 0 after it.
                activity().getUFragmentation().popFragment(ModuleComponentFragment.newInstance(null, data, 0));
            }
        });
        Typeface typeface = TypefaceUtil.typeface(getContext());
        tv_roomname.setTypeface(typeface);

        //关闭Sync
        uHandler.disableGetPiStatus();
        // The pi-status polling is disabled before the handler is attached to this fragment.
        uHandler.onCreate(this);
        // Demo mode shows a tooltip beside the menu list.
        isDemo();
        //刷新数据
        refresh();
        activity().setBackground();
        //初始化手势
        onMenuTouchListener = new MainActivity.onTouchListener() {
            @Override
            public boolean onTouch(MotionEvent ev) {
                //判断手势
                //在屏幕上手指按下的时候所在屏幕的坐标点
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = ev.getX();
                    y1 = ev.getY();
                }
                //手指在屏幕上抬起的时候所在屏幕的坐标点
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    // Example: down at y=100 and up at y=550 gives 450 > 400, so the listener
                    // unregisters itself and opens the room fragment. An upward swipe or one of
                    // 400 pixels or less does nothing.
                    x2 = ev.getX();
                    y2 = ev.getY();
                    //向下滑动大于400时候进入房间界面
                    if (y2 - y1 > 400) {
                        activity().unregisterOnTouchListener();
                        activity().getUFragmentation().toRoomFragment();
                    }
                }
                // Never consumes the event, so the activity keeps dispatching it normally.
                return false;
            }
        };
    }

    /**
     * Installs a GridLayoutManager on rv_menu. The span count is 6 when IPTools.getIP returns a
     * non-empty address, otherwise it stays at its current value (2 by default).
     */
    private void setLayoutManager() {
        String ip = IPTools.getIP();
        if (!TextUtils.isEmpty(ip)) {//是在内网
            mSpanCount = 6;
            log("这是室内机");
        } else {
            log("这是手机或者平板");
        }
        rv_menu.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
    }

    /**
     * Looks up the activation row for the current account, child account and uid. The query runs
     * on a new thread and the result is delivered on the main thread, so the UI calls in the
     * callbacks are made on the main thread.
     */
    private void activation(final Menu menu) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String uid = UConfig.with().uid();
        UDatabase.with().activationDao().query(account, childAccount, uid)
                .subscribeOn(Schedulers.newThread())//调用在新线程
                .observeOn(AndroidSchedulers.mainThread())//接收在主线程
                .subscribe(new SingleObserver<Activation>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Activation activation) {
                        // An activated record goes straight to toMenu, while an unactivated one
                        // opens the code dialog.
                        if (activation.activation()) {//表示授权
                            toMenu(menu);
                        } else {
                            toActivation(menu, activation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any query error, including no row found, lets the item open anyway.
                        e.printStackTrace();
                        Log.i("activation", "该中控没有设置授权码,可以正常使用APP");
                        toMenu(menu);
                    }
                });
    }

    /**
     * Asks for an authorization code. An empty entry shows a hint toast. An entry whose MD5 equals
     * activation.auth_code updates the record and opens the item. Any other entry shows an error
     * toast.
     */
    private void toActivation(final Menu menu, final Activation activation) {
        InputDialog.with(getContext())
                .activation()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View view, final String auth_code, int flag) {
                        if (TextUtils.isEmpty(auth_code)) {
                            activity().shortToast(R.string.dialog_activation_hint);
                        } else if (TextUtils.equals(Utils.MD5(auth_code), activation.auth_code)) {
                            //授权成功
                            activation.update();
                            toMenu(menu);
                        } else {
                            activity().shortToast(R.string.dialog_activation_error);
                        }
                    }
                }).show();
    }

    /**
     * Routes by alias. "schedule" and "dp_safe_monitor" first need location and audio permission
     * respectively, and "add", "hiChannelTV" and "monitor" open their own screens. Any other alias
     * starts MainFragmentFulandot with the item's index in menus as "position", then calls
     * navBack.
     */
    private void toMenu(Menu menu) {
        if (TextUtils.equals("schedule", menu.alias)) {
            requestLocation();
        } else if (TextUtils.equals("add", menu.alias)) {
            activity().navigation().toAdd();
        } else if (TextUtils.equals("hiChannelTV", menu.alias)) {
            UI.toObdeRix(this);
        } else if (TextUtils.equals("dp_safe_monitor", menu.alias)) {
            requestAudio();
        } else if (TextUtils.equals("monitor", menu.alias)) {
            EZUtils.toEZ();
        } else {
            int position = menus.indexOf(menu);
            MainFragmentFulandot fragment = new MainFragmentFulandot();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            start(fragment);
            activity().navBack();
        }
    }

    /**
     * Reloads both lists and the room name from storage and sets the current-room title. It runs
     * at creation, on every resume and on each device-changed broadcast. It also sets the
     * menu-page flag to 1.
     */
    @Override
    protected void refresh() {
        super.refresh();
        List<Menu> items = UI.menus();
        mAdapter.refresh(items);
        //设置情景
        List<String> d = UI.loves();
        mLoveAdapter.refresh(d);
        tv_roomname.setText(UConfig.with().roomName());
        //显示房间名称
        activity().title(R.string.current_room);
        activity().tv_title.setClickable(true);
        //在菜单页,记录为1
        UApp.setIsMenuPage(1);
    }

    private void isDemo() {
        if (UDemo.isDemo(this)) {
            Utils.tip(rv_menu, tips, Tooltip.Gravity.LEFT);
        }
    }

    //Pi名称变更时候
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse e) {
        // The rename and update-name actions are handled the same way and run on the main thread.
        String action = e.getAction();
        if (TextUtils.equals("reNamePi", action)) {
            update();
        } else if (TextUtils.equals("updatePiName", action)) {
            update();
        }
    }

    /**
     * Shows the username and sets the room list's top margin to 0. It then queries the pi record
     * for the current room. The title becomes the current-room string when a row exists, otherwise
     * "--" after a second lookup without the room id. Both cursors are closed before returning.
     */
    private void update() {
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        String account = UConfig.with().account();
        String child_account = UConfig.with().childAccount();

        activity().tv_username.setVisibility(View.VISIBLE);
        activity().tv_username.setText(UConfig.with().username());
        ((RelativeLayout.LayoutParams) activity().rv_room.getLayoutParams()).topMargin = 0;

        Cursor cursor = UDatabase.with().piDao().name(pi_uid, room_id, account, child_account);
        if (cursor.moveToNext()) {//有设备
            cursor.getString(cursor.getColumnIndex("name"));
            cursor.getString(cursor.getColumnIndex("room_name"));
            activity().title(R.string.current_room);//显示房间名称
            activity().tv_title.setClickable(true);
        } else {//该房间没有设备
            activity().title("--");
            Cursor query = UDatabase.with().piDao().name(pi_uid, account, child_account);
            if (query.moveToNext()) {
                query.getString(query.getColumnIndex("name"));
            }
            query.close();
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        // The order matters: update and refresh set the title before showTitle. setChecked(true)
        // re-arms the switch, and its change listener ignores true. The swipe listener is
        // registered last.
        super.onResume();
        update();
        activity().showTitle();
        refresh();
        s_arrow.setChecked(true);
        activity().showStatus();
        activity().showUnread();
        activity().hideAdd();
        activity().registerOnTouchListener(onMenuTouchListener);
    }

    @Override
    public void onStart() {
        // Listens for the local "dpsip_device_changed" broadcast only between onStart and onStop.
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dpsip_device_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the handler, stops watching swipes and removes the receiver registered in
        // onStart.
        uHandler.dismiss();
        activity().unregisterOnTouchListener();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Timeouts are ignored.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message message) {

        }
    };

    /**
     * Reloads both lists whenever the device list changes.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //设备变更
            if (TextUtils.equals("dpsip_device_changed", action)) {
                refresh();
            }
        }
    };


    /**
     * Request code 1 is matched in onRequestPermissionsResult to open the schedule screen after a
     * grant.
     */
    private void requestLocation() {
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1)) {
            activity().navigation().toSchedule();
        }
    }

    /**
     * Request code 2 is matched in onRequestPermissionsResult to open the SIP screen after a
     * grant.
     */
    private void requestAudio() {
        if (checkPermission(Manifest.permission.RECORD_AUDIO, 2)) {
            UI.sip(getContext());
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts an
     * asynchronous request with the given code and returns false, and the follow-up happens in
     * onRequestPermissionsResult. A detached fragment returns false without requesting.
     */
    private boolean checkPermission(String permission, int req) {
        FragmentActivity a = getActivity();
        if (a == null) return false;
        if (ActivityCompat.checkSelfPermission(a, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, req);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns early when no results came back, or when request code 2 was denied.
        if (grantResults.length == 0 || requestCode == 2 && grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        switch (requestCode) {
            case 1:
                activity().navigation().toSchedule();
                break;
            case 2:
                UI.sip(getContext());
                break;
        }
    }
}
