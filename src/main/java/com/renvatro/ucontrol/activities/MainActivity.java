/*
 * Hosts the app's main screen: a drawer with a header of four sections and an item list, a title
 * bar whose title or floor label opens room, page or floor pickers, and one fragment container
 * driven through a UFragmentation helper. onActivityCreated sets up navigation first, then chooses
 * the menu or the empty fragment depending on whether any Pi or SIP device exists, then starts
 * broadcast status, EventBus, push, permissions and local login. Server responses, push beans, Pi
 * changes and menu or empty signals arrive as EventBus events and move the screen or cache device
 * state in preferences. Lifecycle callbacks start and stop local login, the image loader and the
 * broadcast status, and onDestroy unregisters everything set up in onActivityCreated. For theme
 * type 1 the room background is rebuilt from a default drawable or an uploaded image, blurred and
 * tinted.
 */
package com.renvatro.ucontrol.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.activity.VideoActivity;
import com.welvorix.cintercom.util.ThreadUtil;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.utils.DeviceInfoMod;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPDevicesCustomizedStatusUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.base.UActivity;
import com.renvatro.ucontrol.activities.ez.CameraActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.activities.login.ULocalLogin;
import com.renvatro.ucontrol.adapter.ItemAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.FloorPopup;
import com.renvatro.ucontrol.dialogs.PagePopup;
import com.renvatro.ucontrol.dialogs.PiSwitchDialog;
import com.renvatro.ucontrol.dialogs.RoomPopup;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.ComponentsFragment;
import com.renvatro.ucontrol.fragment.pi.PiEmptyFragment;
import com.renvatro.ucontrol.fragment.pi.PiFragment;
import com.renvatro.ucontrol.fragment.push.PushDetailFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.image.ImageLoader;
import com.renvatro.ucontrol.models.Item;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.models.VersionControl;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.event.UiEmpty;
import com.renvatro.ucontrol.navigation.UFragmentation;
import com.renvatro.ucontrol.push.http.HttpServer;
import com.renvatro.ucontrol.push.tpns.TpnsServer;
import com.renvatro.ucontrol.push.tpns.receiver.TPNSMessageReceiver;
import com.renvatro.ucontrol.security.USecurity;
import com.renvatro.ucontrol.sip.AlarmActivity;
import com.renvatro.ucontrol.utils.FastBlur;
import com.renvatro.ucontrol.utils.ResourceUtils;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.StatusView;
import com.renvatro.ucontrol.ws.UBroadcast;
import com.renvatro.ucontrol.ws.UPush;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.openapi.EzvizAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MainActivity extends UActivity {
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static flag set true in onActivityCreated and false in onDestroy, so other code can tell
     * whether a main screen is alive.
     */
    public static boolean instance = false;
    /** The running main screen, for screens opened on top of it (FushActivity). */
    private static MainActivity sMain;

    @BindView(R.id.nav_view)
    NavigationView nav_view;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;


    private UFragmentation uFragmentation = null;
    private ULocalLogin uLocalLogin = null;

    @BindString(R.string.sdr_build)
    String sdr_build;
    @BindView(R.id.tv_build)
    TextView tv_build;

    public UBroadcast uBroadcast;

    @BindView(R.id.rv_status)
    RelativeLayout rv_status;
    @BindView(R.id.sv_status)
    StatusView sv_status;

    @BindView(R.id.rv_unread)
    RelativeLayout rv_unread;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.rv_item)
    RecyclerView rv_item;
    @BindView(R.id.tv_demo)
    TextView tv_demo;

    /**
     * Room entry of the drawer header; it is found with findViewById in initHeaderView rather than
     * bound, and is public so other screens can reach it.
     */
    public RelativeLayout rv_room;
    /**
     * Underline views of the four header sections, in index order 0 room, 1 scene, 2 public scene,
     * 3 category; onNavHeaderSelected relies on this order.
     */
    List<View> v_indicates;

    //头部
    @BindView(R.id.tv_title)
    public TextView tv_title;
    public TextView tv_username;
    @BindView(R.id.iv_main)
    ImageView iv_main;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.iv_nav)
    ImageView iv_nav;
    @BindView(R.id.iv_nav_view)
    ImageView iv_nav_view;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Called by onAddClick; it must be set through setAddListener before iv_add is made visible,
     * because the click handler invokes it without a null check.
     */
    private EListener<Scene> mAddListener;
    @BindView(R.id.tv_floor)
    public TextView tv_floor;

    @OnClick(R.id.tv_floor)
    protected void onFloorSwitchClick() {
        // Shows the floor picker anchored to tv_floor; picking a floor dismisses it, shows the
        // floor name and posts the Floor on EventBus so subscribed fragments can reload for that
        // floor.
        FloorPopup floorPopup = FloorPopup.with(this)
                .popup(tv_floor);
        floorPopup.listener(new EListener<Floor>() {
            @Override
            public void onInvoked(View v, Floor data, int position) {
                floorPopup.dismiss();
                tv_floor.setText(data.floor_name);
                EventBus.getDefault().post(data);
            }
        });
    }
    /**
     * Arrow drawn to the right of tv_floor; built once in onActivityCreated with a size read from
     * an integer resource.
     */
    private Drawable ic_popup_down;

    /**
     * Gray used with PorterDuff MULTIPLY on the blurred room background, which darkens every pixel
     * of the image.
     */
    private String colorString = "#7C7C7C";
    /**
     * Drawable key used when no room image is known, when the requested key is absent from kv, or
     * when an uploaded file is missing.
     */
    private String defaultImg = "room_image8";
    /**
     * Room drawable table loaded in onActivityCreated; setDefaultImg reads it, so backgrounds must
     * not be set before that load.
     */
    private JsonObject kv = null;

    @Override
    protected int layout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setTheme() {
        // Only theme type 1 switches to the alternate style; every other theme keeps the default
        // set by the base activity.
        if (UApp.getThemeType() == 1) {
            setTheme(R.style.AppThemeFulandot_NoActionBar);
        }

    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated() called with: savedInstanceState = [" + savedInstanceState + "]");
        // Created first because toMenuFragment and toEmptyFragment below call into it.
        uFragmentation = UFragmentation.with(this);
        instance = true;
        sMain = this;
        // Must run before the fragment choice: toMenuFragment calls onNavHeaderSelected, which
        // needs v_indicates filled here.
        initHeaderView();

        UConfig.with().onMainActivityCreate();
        HttpServer.with();
        // SIP is set up before the device check below, which asks Sip whether a device is stored.
        Sip.with().onCreate(this);
        Sip.with().onNewIntent(this, getIntent());
        //判断是否有已绑定设备，有->menu 没有->empty

        if ((!isEmptyPi() | Sip.with().hasDevice(this))){
            toMenuFragment();
        }else {
            toEmptyFragment();
        }


        // The broadcast helper drives the connection status view and its ripple container; it is
        // released in onDestroy.
        uBroadcast = UBroadcast.with()
                .status(sv_status)
                .ripple(rv_status);
        uBroadcast.onCreate(this);

        EventBus.getDefault().register(this);
        CrashReport.setUserId(UConfig.with().account());
        build();

        // A launch intent carrying the auth flag opens AuthActivity on top at once with the same
        // extras.
        if (getIntent().getBooleanExtra(AuthActivity.EXTRA_AUTH, false)) {
            toActivity(AuthActivity.class, getIntent().getExtras());
        }
        XXPermissions permission = XXPermissions.with(this);
        permission.permission(Permission.READ_PHONE_STATE);
        // On Android 11 and later the all-files storage permission is asked for, on older versions
        // the classic storage group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission.permission(Permission.MANAGE_EXTERNAL_STORAGE);
        } else {
            permission.permission(Permission.Group.STORAGE);
        }
        permission.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Only when every permission is granted does the push alias get set and the image
                // loader get created; after a partial grant mImageLoader stays null until
                // setBackground creates one, which is why onStop and onDestroy check it.
                if (all) {
                    setAlias();
                    mImageLoader = new ImageLoader(MainActivity.this);
                    Log.i(TAG, "获取存储权限成功");

                } else {
                    Log.i(TAG, "获取部分权限成功，但部分权限未正常授予");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A permanent denial sends the user to the system permission page; the result
                // returns through onActivityResult.
                if (never) {
                    Log.i(TAG, "被永久拒绝授权，请手动授予");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                } else {
                    Log.i(TAG, "获取权限失败");
                }
            }
        });
        String uis = UConfig.with().uid();
        Log.i(TAG, "uis====" + uis);
        // Fetches pushed messages for the current uid; the history reply is handled in
        // onResponseEvent under getHistoryPiPushMessages.
        UPush.get(uis);
        USecurity.onActivity(this);
        TpnsServer.with().initTpnsData(this);

        // In local mode the local login helper is started and queried once here; onStart restarts
        // it, onStop stops it and onDestroy destroys it.
        if (Login.isLocal(this)){
            uLocalLogin = ULocalLogin.of(this);
            uLocalLogin.start();
            uLocalLogin.queryOnly();
            uLocalLogin.query();

        }

        // Registers mReceiver for network and camera broadcasts; unRegister in onDestroy must
        // match this call.
        register();
        kv = ResourceUtils.room(this);
        tv_floor.setClickable(true);
        tv_floor.setFocusable(true);
        int width = getResources().getInteger(R.integer.popup_width_height);
        ic_popup_down = ResourceUtils.getNewDrawable(this, R.drawable.ic_popup_down, width, width);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's own minimum size first.
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());
        tv_floor.setCompoundDrawables(null, null, ic_popup_down, null);
        startService();
    }

    private void startService() {
    }
    private void stopService() {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果点了跳转到App应用详情页的话需要处理
        if (requestCode == 1025) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (XXPermissions.isGranted(this, Permission.READ_PHONE_STATE) && XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
                    Log.i(TAG, "用户已经在权限设置页授予了存储权限");
                } else {
                    Log.i(TAG, "用户没有在权限设置页授予权限");
                }
            } else {
                if (XXPermissions.isGranted(this, Permission.READ_PHONE_STATE) && XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
                    Log.i(TAG, "用户已经在权限设置页授予了存储权限");
                } else {
                    Log.i(TAG, "用户没有在权限设置页授予权限");
                }
            }
        }
    }

    /**
     * Sets the push alias at most once: the stored value 1001 under "sequence" marks it as done,
     * so later calls return at once.
     */
    private void setAlias() {
        int sequence = ESPUtils.getInt(this, "sequence", 0);
        if(sequence == 1001) return;
        JPushInterface.setAlias(this, 1001, Utils.uid());
        ESPUtils.setInt(this, "sequence", 1001);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (TextUtils.equals("push", intent.getAction())) {
            UPush.onNewIntent(this);
            int msgType = intent.getIntExtra("msgType", 0);
            // Message type 1 marks the push as read and opens the schedule screen for it; any
            // other type goes to the push detail screen.
            if (msgType == 1) {
                PushBean pushBean = intent.getParcelableExtra("push");
                UPush.read(this, pushBean);
                uFragmentation.toSchedule(pushBean);
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
                // An already visible detail fragment is given the new extras instead of stacking a
                // second copy.
                if (fragment != null && fragment instanceof PushDetailFragment) {
                    ((PushDetailFragment) fragment).onPush(intent.getExtras());
                } else {
                    PushDetailFragment detailFragment = new PushDetailFragment();
                    detailFragment.setArguments(intent.getExtras());
                    popFragment(detailFragment);
                }
            }
        } else if (intent.getBooleanExtra(AuthActivity.EXTRA_AUTH, false)) {
            toActivity(AuthActivity.class, intent.getExtras());
        } else {
            // Intents that are neither push nor auth are handed to SIP, which handles incoming
            // call intents.
            Sip.with().onNewIntent(this, intent);
        }
    }

    private void build() {
        String version = Utils.version(this);
        // Fills the build label from a format resource with the app version and a fixed build-time
        // string.
        String build = String.format(sdr_build, version, "2023/04/14 18:11:26");
        tv_build.setText(build);
    }

    private void initHeaderView() {

        v_indicates = new ArrayList<>(4);
        v_indicates.add(findViewById(R.id.v_room));
        v_indicates.add(findViewById(R.id.v_scene));
        v_indicates.add(findViewById(R.id.v_public_scene));
        v_indicates.add(findViewById(R.id.v_category));


        tv_username = findViewById(R.id.tv_username);
        rv_room = findViewById(R.id.rv_room);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every header click first drops registered touch listeners so that no listener
                // from the old screen outlives the navigation.
                MainActivity.this.onTouchListeners.clear();
                onNavHeaderClick(v);
            }
        };
        findViewById(R.id.rv_room).setOnClickListener(click);
        findViewById(R.id.rv_menu).setOnClickListener(click);
        findViewById(R.id.rv_public_scene).setOnClickListener(click);
        findViewById(R.id.rv_category).setOnClickListener(click);
        // Starts with the category section underlined, matching the menu fragment normally shown
        // at start.
        onNavHeaderSelected(3);

        rv_item.setHasFixedSize(true);
        EViewUtils.vertical(this, rv_item);
        rv_item.addItemDecoration(new EDividerDecoration(this).setDivider(R.drawable.shape_divider));
        ItemAdapter adapter = ItemAdapter.adapter(this);
        rv_item.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Item>() {
            @Override
            public void onInvoked(View v, Item data, int position) {
                MainActivity.this.onTouchListeners.clear();
                onItemClick(data);
            }
        });
        // Demo mode hides the live connection status and shows a demo label instead.
        if (UDemo.isDemo(this)) {
            sv_status.setVisibility(View.GONE);
            tv_demo.setVisibility(View.VISIBLE);
        } else {
            tv_demo.setVisibility(View.GONE);
            sv_status.setVisibility(View.VISIBLE);
        }
    }

    private void onItemClick(Item item) {
        // Drawer items are told apart by their icon resource id; an icon that matches no case does
        // nothing.
        switch (item.icon) {
            case R.drawable.ic_pi:
                uFragmentation.toPiFragment();
                closeDrawer();
                break;
            case R.drawable.ic_setting:
                toActivity(SettingActivity.class);
                break;
            case R.drawable.ic_switch_pi:
                // With no Pi the drawer just closes; with exactly one there is nothing to switch
                // to, so a toast is shown and the menu opens; with two or more a chooser dialog
                // appears.
                int size = UI.size();
                if (size == 0) {
                    closeDrawer();
                } else {
                    closeDrawer();
                    if (size == 1) {
                        shortToast(R.string.toast_no_more_pi);
                        toMenuFragment();
                    } else {
                        PiSwitchDialog.newInstance(getSupportFragmentManager());
                    }
                }

                break;
        }
    }

    /**
     * True when the local UI store holds no Pi; used to send every section click to the empty
     * screen.
     */
    private boolean isEmptyPi() {
        return UI.size() == 0;
    }

    public UFragmentation navigation() {
        return uFragmentation;
    }

    /**
     * Back-arrow mode: the drawer is locked closed, so onNavClick and onBackPressedSupport treat a
     * press as a fragment pop.
     */
    public void navBack() {
        drawerDisable();
        iv_nav.setImageResource(R.drawable.left_arrow);
    }

    /**
     * Menu mode: the drawer is unlocked again, so the nav icon and back key act on the drawer.
     */
    public void navMenu() {
        drawerEnabled();
        iv_nav.setImageResource(R.drawable.ic_menu);
    }

    public void drawerDisable() {
        drawer_layout.setEnabled(false);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void drawerEnabled() {
        // Null-checked because historyPause can call this through navMenu when views may not be
        // bound.
        if (drawer_layout != null) {
            drawer_layout.setEnabled(true);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void openDrawer() {
        drawer_layout.openDrawer(GravityCompat.START);
    }

    private void closeDrawer() {
        drawer_layout.closeDrawer(GravityCompat.START);
    }

    @OnClick(R.id.iv_nav)
    protected void onNavClick() {

        // The drawer's enabled flag decides the button's role; under theme 2, when the components
        // page is showing, a JSON string selecting the page id allMainPageId is posted on EventBus
        // instead of popping the stack.
        if (UApp.getThemeType() == 2) {
            if (drawer_layout.isEnabled()) {
                openDrawer();
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_fragment);
                if (fragment != null && fragment instanceof ComponentsFragment) {
                    EventBus.getDefault().post("{\"pageName\":\"\",\"pageUuid\":\"allMainPageId\"}");
                } else {
                    // Pops only when the previous press was at least 320 ms ago, so a double tap
                    // does not pop two fragments.
                    if (!throttleFirst()) {
                        popBackStack();
                    }
                }
            }
        } else {
            if (drawer_layout.isEnabled()) {
                openDrawer();
            } else {
                if (!throttleFirst()) {
                    popBackStack();
                }
            }
        }
    }

    /**
     * Time of the last nav-button press, updated on every press whether or not it was accepted.
     */
    private long lastClickTime;

    /**
     * Returns true when the press is too close to the previous one. Example: presses at 1000 ms
     * and 1200 ms differ by 200, below 320, so the second is dropped; lastClickTime then becomes
     * 1200, so a steady stream of fast taps stays throttled.
     */
    private boolean throttleFirst() {
        boolean flag;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 320L) {
            //在间隔时间内，不执行操作
            flag = true;

        } else {
            //超过间隔时间点击生效，执行操作并重置点击时间
            flag = false;

        }
        lastClickTime = currentClickTime;
        return flag;
    }

    private void onNavHeaderClick(View v) {
        closeDrawer();
        // Without any Pi every section leads to the empty screen and no section is underlined.
        if (isEmptyPi()) {
            toEmptyFragment();
            return;
        }
        switch (v.getId()) {
            case R.id.rv_room:
                uFragmentation.toRoomFragment();
                onNavHeaderSelected(0);
                break;
            case R.id.rv_menu:
                // Theme type 1 uses its own scene fragment class for the room and public scene
                // sections; other themes use the default one.
                if (UApp.getThemeType() == 1) {
                    uFragmentation.popFragment(SceneFragmentFulandot.roomScene());
                } else {
                    uFragmentation.popFragment(SceneFragment.roomScene());
                }
                onNavHeaderSelected(1);
                break;
            case R.id.rv_public_scene:
                if (UApp.getThemeType() == 1) {
                    uFragmentation.popFragment(SceneFragmentFulandot.publishScene());
                } else {
                    uFragmentation.popFragment(SceneFragment.publishScene());
                }
                onNavHeaderSelected(2);
                break;
            case R.id.rv_category:
                // The category section's underline is set inside toMenuFragment.
                toMenuFragment();
                break;
        }
    }

    private void onNavHeaderSelected(int position) {
        // Hides all four underlines, then shows the one at position, which must be 0 to 3.
        for (View view : v_indicates) {
            view.setVisibility(View.INVISIBLE);
        }
        v_indicates.get(position).setVisibility(View.VISIBLE);
    }


    /**
     * Every navigation helper makes the title bar visible again, undoing historyVisible.
     */
    public void toEmptyFragment() {
        rl_title.setVisibility(View.VISIBLE);
        uFragmentation.toPiEmptyFragment();
    }

    public void toMenuFragment() {
        rl_title.setVisibility(View.VISIBLE);
        onNavHeaderSelected(3);
        uFragmentation.toMenuFragment();
    }

    public static MainActivity getMain() {
        return sMain;
    }

    public void popFragment(SupportFragment supportFragment) {
        rl_title.setVisibility(View.VISIBLE);
        uFragmentation.popFragment(supportFragment);
    }

    public void popFragment(SupportFragment topFragment, SupportFragment supportFragment) {
        rl_title.setVisibility(View.VISIBLE);
        uFragmentation.popFragment(topFragment, supportFragment);
    }

    public void popBackStack() {
        rl_title.setVisibility(View.VISIBLE);
        // After popping, the navigation helper is told so that it can refresh the title and nav
        // mode for the new top fragment.
        pop();
        uFragmentation.onFragmentChanged();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(R.anim.slide_left, R.anim.slide_right, R.anim.slide_left, R.anim.slide_right);
    }

    /**
     * Starts at construction time, so a back press within 2000 ms of the activity being created
     * exits at once.
     */
    private long mExitTime = System.currentTimeMillis();

    @Override
    public void onBackPressedSupport() {
        // With the drawer enabled the screen is top level: back closes an open drawer or counts
        // toward the double-press exit; otherwise the fragment stack handles it.
        if (drawer_layout.isEnabled()) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                Log.i("onBackPressedSupport", "START");
                closeDrawer();
            } else {
                Log.i("onBackPressedSupport", "else");
                onDoublePressExitApp();
            }
        } else {
            super.onBackPressedSupport();
            Log.i("onBackPressedSupport", "onBackPressed");
            uFragmentation.onBackPressed();
        }
    }

    private void onDoublePressExitApp() {
        // The first press shows a toast and starts a 2000 ms window; a second press inside it
        // finishes the activity. Example: presses at 0 ms and 1500 ms exit, presses at 0 ms and
        // 2500 ms show the toast twice.
        if ((System.currentTimeMillis() - mExitTime) > 2000L) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            defaultFinish();
        }
    }

    public void roomName() {
        title(UConfig.with().roomName());
    }

    public void title(String text) {
        Log.i("主题", text);
        tv_title.setText(text);
    }

    public void hideStatus() {
        rv_status.setVisibility(View.GONE);
    }

    public void showStatus() {
        rv_status.setVisibility(View.VISIBLE);
    }

    public void hideUnread() {
        rv_unread.setVisibility(View.GONE);
    }

    /**
     * Hides the whole title bar; historyPause and every navigation helper show it again.
     */
    public void historyVisible() {
        rl_title.setVisibility(View.GONE);
    }

    public void historyPause() {
        if (rl_title != null) {
            rl_title.setVisibility(View.VISIBLE);
        }
        navMenu();
    }

    public void showUnread() {
        rv_unread.setVisibility(View.VISIBLE);
    }

    public void showAdd() {
        iv_add.setVisibility(View.VISIBLE);
    }

    public void hideAdd() {
        iv_add.setVisibility(View.GONE);
    }

    public void setAddListener(EListener<Scene> listener) {
        mAddListener = listener;
    }

    @OnClick(R.id.iv_add)
    protected void onAddClick() {
        mAddListener.onInvoked(null, null, 0);
    }

    public void title(int resource) {
        tv_title.setText(resource);
    }

    @OnClick(R.id.tv_title)
    protected void onSwitchClick() {
        // Theme type 1 on the menu page opens the room list; on other pages it opens the room
        // picker.
        if (UApp.getThemeType() == 1) {
            onTouchListeners.clear();
            if (UApp.getIsMenuPage() == 1) {
                uFragmentation.toRoomFragment();
            } else {
                RoomPopup popup = RoomPopup.with(this).popup(tv_title);
                popup.listener(new EListener<Room>() {
                    @Override
                    public void onInvoked(View v, Room data, int position) {
                        popup.dismiss();

                        // The title and the Room event are updated only when the config accepts
                        // the switch.
                        if (UConfig.with().switchRoom(data)) {
                            MainActivity.this.title(data.getRoom_name());
                            EventBus.getDefault().post(data);
                        }
                    }
                });
            }
        } else if (UApp.getThemeType() == 2) {
            // Theme 2 lists the pages stored through setPages; each choice is a JSON string whose
            // pageName becomes the title and whose raw text is posted on EventBus.
            PagePopup pagePopup = PagePopup.with(this).popup(tv_title);
            pagePopup.setPages(mPages);
            pagePopup.listener(new EListener<String>() {
                @Override
                public void onInvoked(View v, String data, int position) {
                    pagePopup.dismiss();
                    JsonObject Activities = new JsonParser().parse(data).getAsJsonObject();
                    tv_title.setText(Activities.get("pageName").getAsString());
                    EventBus.getDefault().post(data);
                }
            });
        } else {
            RoomPopup popup = RoomPopup.with(this).popup(tv_title);
            popup.listener(new EListener<Room>() {
                @Override
                public void onInvoked(View v, Room data, int position) {
                    popup.dismiss();

                    if (UConfig.with().switchRoom(data)) {
                        MainActivity.this.title(data.getRoom_name());
                        EventBus.getDefault().post(data);
                    }
                }
            });
        }
    }

    /**
     * Page list for the theme 2 picker; it stays null until setPages is called.
     */
    private JsonArray mPages;

    public void setPages(JsonArray pages) {
        this.mPages = pages;
    }

    public void onFragmentChanged() {
        uFragmentation.onFragmentChanged();
    }

    public void onError(EResponse response) {
        onError(response.getRetCode());
    }

    public void onError(int retCode) {
        // Server errors are turned into messages by return code and shown, except in demo mode,
        // where they are silent.
        if (!UDemo.isDemo(this)) {
            error(UConstant.errorMsg(this, retCode));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(UiEmpty clear) {
        Log.i(TAG, "onEmptyEvent===" + clear.toString());
        toEmptyFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEvent(Menu menu) {
        Log.i(TAG, "onMenuEvent===" + menu.toString());
        toMenuFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPiChangedEvent(Pi pi) {
        Log.i(TAG, "onPiChangedEvent===" + pi.toString());
        // Points the broadcast status at the newly chosen Pi by its uid.
        uBroadcast.onPiChanged(this, pi.uid);
    }

    //最高优先级
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        //将当前设备的状态缓存到本地
        if (response.getObject().has("category")) {
            // Device replies carrying a category are cached in preferences under keys built as uid
            // + room id + device id + name; as string concatenation, uid "abc", room 3 and device
            // 12 give "abc312conditionerMode".
            JsonObject recComponent = response.getObject();
            int device_id = recComponent.get("device_id").getAsInt();
            String category = recComponent.get("category").getAsString();
            Log.d("当前模块类型",category);
            int cmd = recComponent.get("cmd").getAsInt();
            // A device id of 0 or an empty category skips caching; the reply still goes through
            // the action checks below.
            if (device_id != 0 && category != null && !category.isEmpty()) {
                String ac_action = recComponent.get("ac_action").getAsString();
                switch (category) {
                    case "airconditioning": //空调
                        if (TextUtils.equals("onoff",ac_action)) {
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "conditionerPowerStatus", cmd);
                            Log.i("sendCommandByLocal","Conditioner sendCommandByLocal Event:开关 cmd = "+cmd);
                        } else if (TextUtils.equals("changeMode",ac_action)) {
                            // Mode and fan speed are stored one lower than the command, so cmd 2
                            // is saved as 1; power and temperature are stored as received.
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "conditionerMode", cmd - 1);
                            Log.i("sendCommandByLocal","Conditioner sendCommandByLocal Event:模式 cmd = "+cmd);
                        } else if(TextUtils.equals("setFanSpeed",ac_action)){
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "conditionerSpeed", cmd - 1);
                            Log.i("sendCommandByLocal","Conditioner sendCommandByLocal Event:风速 cmd = "+cmd);
                        } else if(TextUtils.equals("setTemp",ac_action)){
                            // Setting a temperature also marks that it was set from the main
                            // screen, through the isMainTemp flag for this device.
                            ESPUtils.setboolean(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id()
                                    + (device_id) + "isMainTemp", true);
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "conditionerTemp", cmd);
                            Log.i("sendCommandByLocal","Conditioner sendCommandByLocal Event:温度 cmd = "+cmd);

                        }
                        break;
                    case "newtrend": //新风模块
                        if (TextUtils.equals("onoff",ac_action)) {
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "ventilationPowerStatus", cmd);
                        } else if(TextUtils.equals("setFanSpeed",ac_action)){
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "ventilationFanSpeed", cmd - 1);
                        }
                        break;
                    case "heating":    //地暖
                        if (TextUtils.equals("onoff",ac_action)) {
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "HeatingPowerStatus", cmd);
                            Log.i("sendCommandByLocal","Heating sendCommandByLocal Event:开关 cmd = "+cmd);
                        } else if(TextUtils.equals("setTemp",ac_action)){
                            ESPUtils.setboolean(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id()
                                    + (device_id) + "isMainHeaTingTemp", true);
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "heatingTemp", cmd);
                            Log.i("sendCommandByLocal","Heating sendCommandByLocal Event:设置温度 cmd = "+cmd);
                        }

                        break;
                    case "dehumidification": //除湿
                        if (TextUtils.equals("onoff",ac_action)) {
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "dehumidifyPowerStatus", cmd);
                            Log.i("sendCommandByLocal","Heating sendCommandByLocal Event:开关 cmd = "+cmd);
                        } else if (TextUtils.equals("set_humidity",ac_action)) {
                            // A humidity setting is written under two keys with the same value,
                            // along with the isMainDehumidify flag.
                            ESPUtils.setboolean(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id()
                                    + (device_id) + "isMainDehumidify", true);
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "beforeTVDehumidify", cmd);
                            ESPUtils.setInt(MainActivity.this, UConfig.with().uid() + UConfig.with().room_id() +
                                    (device_id) + "beforeDehumidify", cmd);
                            Log.i("sendCommandByLocal","Heating sendCommandByLocal Event:设置温度 cmd = "+cmd);

                        }
                        break;

                    default:
                        break;
                }
            }
        }

        Log.i(TAG, "onResponseEvent===" + response);
        // A failed login message logs the user out with its return code; login messages never
        // reach the checks below.
        if (response.isLoginMessage()) {
            if (!response.successful()) {
                Login.logout(this, response.getRetCode());
            }
            return;
        }
        if (response.equalsAction("accountReLogin")) {
            if (!response.successful()) {
                UCloudLogin.onReLogin();
            }
            return;
        }
        // History replies are parsed into push beans starting at index 0, then the unread badge is
        // recounted; handling continues with the checks below.
        if (response.equalsAction("getHistoryPiPushMessages") && response.successful()) {
            JsonArray messagesArr = response.getObject().getAsJsonArray("messages");
            Log.i(TAG, "messages====" + messagesArr.toString());
            PushBean.parse(messagesArr, 0);
            unread();
        }
        if (response.equalsAction("forceAccountLogout")) {
            Login.logout(this, response.getRetCode());
            return;
        }
        if (response.equalsAction("childAccountRemovedSynToChild")) {
            int reason = response.getObject().get("reason").getAsInt();
            // Reason 1 logs out only the child account named in the message, compared with the
            // stored sub account; reason 2 logs out with the fixed code 46.
            if (reason == 1) {
                String childAccountName = response.getObject().get("childAccountName").getAsString();
                if (TextUtils.equals(ESPUtils.getString(this, "sub_account"), childAccountName)) {
                    Login.logout(this, reason);
                }
            } else if (reason == 2) {
                Login.logout(this, 46);
            }
        }
        // A successful bind or a Pi added elsewhere leaves the empty screen for the menu.
        if (response.equalsAction("bindPiToAccount") && response.successful()) {
            onBinding();
            return;
        }
        if (response.equalsAction("piAdded")) {
            onBinding();
            return;
        }
        if (response.equalsAction("piRemoved")) {
            PiFragment.afterUnBinding(this);
        }
    }

    private void onBinding() {
        // Only the empty placeholder is replaced; any other top fragment is left in place.
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof PiEmptyFragment) {
            toMenuFragment();
        }
    }


    @Override
    protected void onStart() {
        // SIP is notified before super.onStart; local login, if in use, is restarted on every
        // start.
        Sip.with().onStart();
        super.onStart();
        if (uLocalLogin != null) {
            uLocalLogin.start();
        }
    }


    /**
     * If Wi-Fi is off it is switched on and off again; the connection info returned here was read
     * before that toggle, and the result is null without a Wi-Fi manager or info.
     */
    public String getMacAddress() {
        WifiManager wifiManager = (WifiManager) UApp.app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String macAddress = null;
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
            wifiManager.setWifiEnabled(false);
        }
        if (wifiInfo != null) macAddress = wifiInfo.getMacAddress();

        return macAddress;
    }
    /**
     * A random UUID without its four hyphens, 32 hex characters.
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", ""); //去掉"-"
        return uuid;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The username is refreshed on every resume so account changes made elsewhere show up.
        tv_username.setText(UConfig.with().username());
        String uuid2 = getMacAddress();
        String uuid = getUUID();
        Log.i("序列号", "uuid-------" + uuid);
        Log.i("序列号", "serialNumber-------" + uuid2);
        startAlarmActivity();

        // After an incoming SIP call, a door unit not in the call white list is unbound 2000 ms
        // later on a worker thread and the flag is cleared at once; a listed unit triggers a SIP
        // re-login and the flag is left set.
        if(VideoActivity.sipCallIn){
            ArrayList<String> mCallWhiteList = SipClient.getInstance().getmCallWhiteList();
            // The white list is copied before the lookup so the check runs on a snapshot.
            ArrayList<String> removeList = new ArrayList<>(mCallWhiteList);
            if (!removeList.contains(TPNSMessageReceiver.door_sip)) {
                //不在白名单上
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                DeviceInfoMod info = new DeviceInfoMod();
                                info.setDevacc(TPNSMessageReceiver.door_sip);
                                Sip.with().unbind(info);
                            }
                        });
                    }
                },2000);
                VideoActivity.sipCallIn = false;
            } else {
                Sip.with().reLogin();
            }
        }
    }

    /**
     * Created during construction, so its posted tasks run on the thread that built the activity.
     */
    private Handler handler = new Handler();

    private void startAlarmActivity() {
        // Opens the alarm screen 1000 ms later when an alarm is pending and no alarm screen is
        // showing; the same alarm message is passed under both the message and the extra key.
        if (TPNSMessageReceiver.isAlarm && !AlarmActivity.isShow) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "receiveCallInMsg run() called startAlarmActivity");
                    Intent intentAlarm = new Intent(MainActivity.this, AlarmActivity.class);
                    intentAlarm.putExtra("from", TPNSMessageReceiver.class.getName());
                    intentAlarm.putExtra(JPushInterface.EXTRA_MESSAGE, TPNSMessageReceiver.alarmMessage);
                    intentAlarm.putExtra(JPushInterface.EXTRA_EXTRA, TPNSMessageReceiver.alarmMessage);
                    MainActivity.this.startActivity(intentAlarm);
                }
            }, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImageLoader != null) mImageLoader.onStop();
        if (uLocalLogin != null) {
            uLocalLogin.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down in reverse of onActivityCreated; sMain is cleared only when it still points
        // to this instance, so a newer main screen is not cleared.
        super.onDestroy();
        if (mImageLoader != null) mImageLoader.onDestroy();
        unRegister();
        uBroadcast.onDestroy(this);
        EventBus.getDefault().unregister(this);
        instance = false;
        if (sMain == this) sMain = null;
        uFragmentation.onDestroy();
        if (uLocalLogin != null) {
            uLocalLogin.destroy();
        }
        // Shuts down the shared worker threads used for SIP unbinding in onResume.
        ThreadUtil.shutdownThread();
        stopService();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        // 授权成功广播
        filter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        // 添加设备成功后会发送此广播
        filter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        //网络连接变化广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.rv_unread)
    protected void onUnreadClick() {
        onTouchListeners.clear();
        // Opens the push list with the arguments "1" and 0; touch listeners are dropped first, as
        // in other navigation clicks.
        uFragmentation.toPushFragment("1", 0);
    }

    public void unread() {
        String uid = UConfig.with().uid();
        // Counts push rows with numPush 0, show 0 and status 0 and shows that count in the unread
        // badge.
        List<PushBean> pushs = LitePal.where("numPush=? and show=0 and status=0", "0")
                .find(PushBean.class);
        tv_unread.setText(String.valueOf(pushs.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushBean pushBean) {
        Log.i("UPush", pushBean.toString());
        unread();
    }

    public UFragmentation getUFragmentation() {
        return uFragmentation;
    }

    /**
     * Created after a full permission grant or by setBackground; stays null otherwise, so callers
     * check it before use.
     */
    private ImageLoader mImageLoader;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A network change logs SIP in again and either initializes the camera SDK, when it
            // has no instance yet, or asks it to refresh the network.
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {
                //网络状态有变化
                Sip.with().login();
                if (EzvizAPI.getInstance() == null) {
                    EZUtils.init();
                } else {
                    EzvizAPI.getInstance().refreshNetwork();
                }
            } else if (TextUtils.equals("com.videogo.action.OAUTH_SUCCESS_ACTION", action)) {
                Log.i(EZ_TAG, "onReceive: OAUTH_SUCCESS_ACTION");
                EZUtils.onLogined(MainActivity.this);
                toActivity(CameraActivity.class);
            }
        }
    };

    /**
     * Copies the icon URL and icon source of the current room from the first matching row into
     * UConfig; with no row the previous values stay.
     */
    private void getRoom() {
        String uid = UConfig.with().uid();
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        int room_id = UConfig.with().room_id;
        String room_name = UConfig.with().room_name;
        Cursor cursor = UDatabase.with().roomDao().room(uid, account, childAccount, room_id, room_name);
        if (cursor.moveToFirst()) {
            UConfig.with().room_icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));
            UConfig.with().room_icon_source = cursor.getString(cursor.getColumnIndex("icon_source"));
        }
        cursor.close();
    }

    //设置背景图
    private void setDefaultImg(String imgName) {
        UConfig.with().room_icon = imgName;
        UConfig.with().room_icon_source = "default";
        // Falls back to defaultImg when kv has no entry for imgName.
        int img = kv.has(imgName) ? ResourceUtils.drawable(kv, imgName) : ResourceUtils.drawable(kv, defaultImg);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), img);
        // The same blurred bitmap backs two separate drawables, one for the nav header and one for
        // the main background, each with the gray MULTIPLY filter.
        bitmap = FastBlur.fastblur(this, bitmap, 8);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.MULTIPLY);
        Drawable drawable_bg = new BitmapDrawable(bitmap);
        drawable_bg.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.MULTIPLY);
        iv_nav_view.setVisibility(View.VISIBLE);
        iv_nav_view.setImageDrawable(drawable);
        iv_main.setVisibility(View.VISIBLE);
        iv_main.setImageDrawable(drawable_bg);
    }

    /**
     * Shows an uploaded image from a local file; a missing file falls back to the default image
     * and records source "default".
     */
    private void setUploadImg(String path) {
        File file = new File(path);
        if (!file.exists()) {
            //本地文件不存在
            setDefaultImg(defaultImg);
            return;
        }
        UConfig.with().room_icon = path;
        UConfig.with().room_icon_source = "upload";
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap = FastBlur.fastblur(this, bitmap, 8);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.MULTIPLY);
        Drawable drawable_bg = new BitmapDrawable(bitmap);
        drawable_bg.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.MULTIPLY);
        iv_nav_view.setVisibility(View.VISIBLE);
        iv_nav_view.setImageDrawable(drawable);
        iv_main.setVisibility(View.VISIBLE);
        iv_main.setImageDrawable(drawable_bg);
    }

    public void setBackground() {
        // Only theme type 1 draws a room background; every other theme leaves the views as they
        // are.
        if (UApp.getThemeType() == 1) {
            String roomImgSource = UConfig.with().room_icon_source;
            String imgUrl = UConfig.with().room_icon_url;
            // getRoom refreshes the icon URL and source from the database, so the values read
            // afterward are the ones used.
            getRoom();
            imgUrl = UConfig.with().room_icon_url;
            roomImgSource = UConfig.with().room_icon_source;
            // A missing source or URL falls back to source "default" with defaultImg.
            if (roomImgSource == null || imgUrl == null) {
                //为空时使用默认图片
                roomImgSource = "default";
                imgUrl = defaultImg;
            }
            if (TextUtils.equals("default", roomImgSource)) {
                //存储名称为默认图片的名称id
                setDefaultImg(imgUrl);

            } else if (TextUtils.equals("upload", roomImgSource)) {
                // The loader created here replaces any earlier one, so onStop and onDestroy act on
                // the latest loader.
                mImageLoader = new ImageLoader(this);
                // A cached local path is shown at once; an empty path falls back to the per-room
                // backup path kept in the config table.
                String path = mImageLoader.preload(imgUrl);
                if (!TextUtils.isEmpty(path)) {
                    setUploadImg(path);

                } else {
                    //从数据库取得存储路径
                    setImg();
                }

                //同步图片
                if (UApp.isSynImage()) {
                    String iconUrl = imgUrl;
                    mImageLoader.setListener(new ImageLoader.Listener() {
                        @Override
                        public void loaded(VersionControl vcs) {
                            if (TextUtils.equals(vcs.id, iconUrl)) {
                                String url = vcs.url();
                                // A URL from the reply is shown; otherwise the cached entry is
                                // deleted and the backup is loaded only if nothing was preloaded.
                                // In both cases the local room image record is removed.
                                if (url != null) {
                                    //本地有：本地路径
                                    setUploadImg(url);
                                } else {
                                    //本地无
                                    mImageLoader.delete(vcs);
                                    if (TextUtils.isEmpty(path)) {
                                        //加载备用图片
                                        setImg();
                                    }
                                }
                                UI.deleteLocalRoomImg(UConfig.with().room_id + "", "room");
                            }
                        }

                        @Override
                        public void failure(int code, String id) {
                            // Codes 3 and 43 drop the stored upload and the cached image and show
                            // the default background; other failures fall back to the backup only
                            // when nothing was preloaded.
                            if (code == 3 || code == 43) {
                                //加载失败，删除上传路径
                                UI.deleteLocalRoomImg(UConfig.with().room_id + "", "room");
                                mImageLoader.delete(iconUrl);
                                //设置为默认背景
                                setDefaultImg(defaultImg);


                            } else if (TextUtils.isEmpty(path)) {
                                //加载备用图片
                                setImg();
                            }
                        }
                    });

                    // The loader is started before load so the listener above receives the result.
                    mImageLoader.onStart();
                    mImageLoader.load(imgUrl);
                } else if (TextUtils.isEmpty(path)) {
                    //加载备用图片
                    setImg();
                }
            }
            // The title bar background is cleared so the room image shows through under theme 1.
            rl_title.setBackground(null);
        }
    }

    public void setImg() {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String uid = UConfig.with().uid();
        // The first column of the config row is a JSON object mapping room ids to local image
        // paths. Example: {"5":"/p/a.jpg"} with room_id 5 shows /p/a.jpg; any other room id, or no
        // row, gets the default image.
        Cursor cursor = UDatabase.with().configDao().room(account, childAccount, uid);
        if (cursor.moveToFirst()) {
            String name = cursor.getString(0);
            JsonObject result = new JsonParser().parse(name).getAsJsonObject();
            String cur_room = UConfig.with().room_id + "";
            if (result.has(cur_room)) {
                //本地数据库备份
                setUploadImg(result.get(cur_room).getAsString());

            } else {
                //备份没有，加载默认图片
                setDefaultImg(defaultImg);
            }

        } else {
            //备份没有，加载默认图片
            setDefaultImg(defaultImg);
        }
        cursor.close();
    }

    /**
     * Resets to the first room of the current Pi, then removes every stored module so module data
     * is loaded again.
     */
    public void updateData() {
        initRoom();
        clearAddModule();
    }

    private void initRoom() {
        String pi = UConfig.with().pi_uid;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        Cursor cursor = UDatabase.with().roomDao().rooms(pi, account, childAccount);
        // Only the first room row is used; with no rows the current room and title stay unchanged.
        if (cursor.moveToNext()) {
            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String room_name = cursor.getString(cursor.getColumnIndex("room_name"));
            UConfig.with().room_id = room_id;
            UConfig.with().room_name = room_name;
            title(UConfig.with().room_name);
            // Persists the chosen Pi, room id and room name so the selection survives a restart.
            UConfig.with().update(UConfig.with().pi_uid, UConfig.with().room_id, UConfig.with().room_name);
        }
        cursor.close();
    }

    private void clearAddModule() {
        String pi = UConfig.with().pi_uid;
        Cursor cursor = UDatabase.with().moduleDao().query(pi);
        // For each module of the Pi its row, the customized status cache and its checksum entry
        // are removed, for example "light_md5" for a module named light; then the shared
        // "modules_md5" entry goes, forcing a full reload.
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            UDatabase.with().moduleDao().delete(name, pi);
            ESPDevicesCustomizedStatusUtils.clearCache(this);
            deleteMd5(name + "_md5");
        }
        cursor.close();
        deleteMd5("modules" + "_md5");
    }

    private void deleteMd5(String alias) {
        // The Config object only gathers the account, child account, uid and alias for the delete
        // call.
        Config config = new Config();
            config.account = UConfig.with().account();
            config.childAccount = UConfig.with().childAccount();
            config.uid = UConfig.with().uid();
            config.alias = alias;
        UDatabase.with().configDao().delete(config.account, config.childAccount, config.uid, config.alias);
    }

    /**
     * 显示title
     */
    public void showTitle() {
        tv_title.setVisibility(View.VISIBLE);
        tv_floor.setVisibility(View.GONE);
    }

    /**
     * 显示楼层，隐藏title
     */
    public void showFloor() {
        tv_floor.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
    }

    /**
     * Hook for screens that need raw touches before normal dispatch; registered listeners are
     * cleared on navigation clicks.
     */
    public interface onTouchListener {
        boolean onTouch(MotionEvent event);
    }

    private ArrayList<onTouchListener> onTouchListeners = new ArrayList<>();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each touch; their return values are ignored and normal
        // dispatch always follows.
        for (onTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void registerOnTouchListener(onTouchListener listener) {
        onTouchListeners.add(listener);
    }

    public void unregisterOnTouchListener() {
        // Removes all listeners at once, not one in particular.
        onTouchListeners.clear();
    }

    public static final String EZ_TAG = "EZ_SDK";
}
