/*
 * Shows a grid of menu tiles for the current controller, lets the user drag them into a new order,
 * and sends a tapped tile either straight to its screen or through an activation-code dialog
 * first. A tap queries the activation record on a background thread, then toMenu picks a
 * destination from the tile's alias; two destinations first ask for a runtime permission and are
 * resumed from onRequestPermissionsResult. The pi name and room title are reloaded from the
 * database on resume and whenever a rename response event arrives. The tile list is reloaded on
 * create, on resume and on a local "dpsip_device_changed" broadcast. The grid's column count
 * depends on whether IPTools reports an IP and on orientation.
 */
package com.renvatro.ucontrol.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.MenuAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.base.MainFragment;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.db.Activation;
import com.renvatro.ucontrol.utils.IPTools;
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

public class MenuFragment extends UFragment<MainActivity> {

    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;
    @BindView(R.id.tv_pi)
    TextView tv_pi;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindString(R.string.tips_menu)
    String tips;

    /**
     * Shared with MenuAdapter and UDrag: toMenu uses a tile's index in this list as the position
     * passed to MainFragment, and the drag listener passes it to UI.resort after each move.
     */
    private List<Menu> menus = new ArrayList<>();

    /**
     * onLandscape sets 3 and onPortrait sets 2 before rebuilding the layout manager, but
     * setLayoutManager replaces the value with 6 whenever IPTools.getIP() is non-empty, so
     * orientation has no effect on such a device.
     */
    private int mSpanCount = 2;

    private MenuAdapter mAdapter = null;

    /**
     * Timeouts are ignored here; the handler is set up in onFragmentCreated and dismissed in
     * onStop.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }
    };

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        rv_menu.setHasFixedSize(true);
        setLayoutManager();

        // The adapter wraps the menus list, which stays empty until refresh() runs at the end of
        // this method.
        mAdapter = new MenuAdapter(activity(), menus);
        rv_menu.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<Menu>() {
            @Override
            public void onInvoked(View v, Menu data, int position) {
                activation(data);
            }
        });

        // Enables drag-to-reorder on the grid; after each move the new order in menus is handed to
        // UI.resort.
        new UDrag<Menu>(rv_menu, mAdapter)
                .listener(new UDrag.Listener() {
                    @Override
                    public void notifyItemMoved() {
                        Log.w(TAG, "notifyItemMoved: 拖拽移动 Menu");
                        UI.resort(menus);
                    }
                });

        Typeface typeface = TypefaceUtil.typeface(getContext());
        Log.i("111","username==="+typeface);
        tv_pi.setTypeface(typeface);
        tv_username.setTypeface(typeface);

        // Called before onCreate(this) so the setting is already in place when the handler is
        // attached to this fragment.
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // In demo mode a tooltip with the tips_menu text is pinned to the left of the grid before
        // the tiles load.
        isDemo();
        refresh();
    }

    /**
     * A non-empty IP is taken as an indoor unit and gets 6 columns; otherwise the current
     * mSpanCount is kept, e.g. 2 on first creation or 3 after onLandscape.
     */
    private void setLayoutManager() {
        String ip = IPTools.getIP();
        if (!TextUtils.isEmpty(ip)) {
            mSpanCount = 6;
            log("这是室内机");
        } else {
            log("这是手机或者平板");
        }
        rv_menu.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
    }

    /**
     * The record is looked up by account, child account and uid on a new thread, with the result
     * delivered on the main thread. An active record opens the tile, an inactive one shows the
     * code dialog, and any query error, such as having no record, opens the tile as well.
     */
    private void activation(final Menu menu) {
        String account = UConfig.with().account();
        String child = UConfig.with().childAccount();
        String piUid = UConfig.with().uid();

        UDatabase.with().activationDao().query(account, child, piUid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Activation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Activation activation) {
                        if (activation.activation()) {
                            toMenu(menu);
                        } else {
                            toActivation(menu, activation);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("activation","该中控没有设置授权码,可以正常使用APP");
                        toMenu(menu);
                    }
                });
    }

    /**
     * Empty input shows a hint toast and opens nothing. Otherwise the MD5 of the input is compared
     * with activation.auth_code; on a match the record's update() runs before the tile opens, and
     * a mismatch only shows an error toast.
     */
    private void toActivation(final Menu menu, final Activation activation) {
        InputDialog.with(getContext())
                .activation()
                .listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View v, String data, int position) {
                        if (TextUtils.isEmpty(data)) {
                            activity().shortToast(R.string.dialog_activation_hint);
                            return;
                        }
                        if (TextUtils.equals(Utils.MD5(data), activation.auth_code)) {
                            activation.update();
                            toMenu(menu);
                        } else {
                            activity().shortToast(R.string.dialog_activation_error);
                        }
                    }
                })
                .show();
    }

    /**
     * Dispatches on the tile's alias. "schedule" and "dp_safe_monitor" go through permission
     * checks first. Any alias not listed opens MainFragment with the tile's index in menus as
     * "position"; indexOf gives -1 if no element equals the tile.
     */
    private void toMenu(Menu menu) {
        activity().showTitle();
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
            int index = menus.indexOf(menu);
            MainFragment fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            fragment.setArguments(bundle);
            start(fragment);
            activity().navBack();
        }
    }

    /**
     * Reloads the tiles from UI.menus() into the adapter; called at creation, on resume and from
     * the device-changed receiver.
     */
    @Override
    protected void refresh() {
        super.refresh();
        List<Menu> menu = UI.menus();
        mAdapter.refresh(menu);
    }

    private void isDemo() {
        if (UDemo.isDemo(this)) {
            Utils.tip(rv_menu, tips, Tooltip.Gravity.LEFT);
        }
    }

    /**
     * EventBus delivers this on the main thread; only the two rename actions trigger a reload of
     * the displayed names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        String action = response.getAction();
        if (TextUtils.equals("reNamePi", action)
                || TextUtils.equals("updatePiName", action)) {
            update();
        }
    }

    /**
     * The first query, by pi uid, room id, account and child, gives both the pi name and the room
     * title. If it returns no row, the title becomes "--" and a second query without the room id
     * supplies only the pi name, or an empty label when that also has no row.
     */
    private void update() {
        String piUid = UConfig.with().pi_uid;
        int room_id =  UConfig.with().room_id;;
        String account = UConfig.with().account();
        String child = UConfig.with().childAccount();
        Log.i("111","UConfig.with().username()==="+UConfig.with().username());
        Log.i("111","UConfig.with().username()==="+UConfig.with().username());

        Cursor cursor = UDatabase.with().piDao().name(piUid,room_id,account,child);
        if (cursor.moveToNext()) {
            String piName = cursor.getString(cursor.getColumnIndex("name"));
            String roomName = cursor.getString(cursor.getColumnIndex("room_name"));
            tv_pi.setText(piName);
            activity().title(roomName);
        } else {
            activity().title("--");
            Cursor cursor1 = UDatabase.with().piDao().name(piUid,account,child);
            if (cursor1.moveToNext()){
                String piName = cursor1.getString(cursor1.getColumnIndex("name"));
                tv_pi.setText(piName);
            }else {
                tv_pi.setText("");
            }
            cursor1.close();
        }
        // Closed after both branches, so the first cursor is released whichever path ran; the
        // fallback cursor is closed inside its own branch.
        cursor.close();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // update() runs before the demo check, so in demo mode the demo_mode text written below
        // replaces the loaded pi name.
        update();
        activity().unread();

        // Both branches hide the username label; only demo mode also changes the pi label.
        boolean update = UDemo.isDemo(this);
        if(!update){
            tv_username.setVisibility(View.GONE);
        }else {
            tv_username.setVisibility(View.GONE);
            tv_pi.setText(R.string.demo_mode);
        }

        activity().showTitle();
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so device-change broadcasts refresh the grid
        // only while the fragment is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("dpsip_device_changed");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);

    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        uHandler.dismiss();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Reloads the tiles whenever a "dpsip_device_changed" broadcast arrives.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("dpsip_device_changed", intent.getAction())) {
                refresh();
            }
        }
    };

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        mSpanCount = 3;
        setLayoutManager();
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        mSpanCount = 2;
        setLayoutManager();
    }

    @OnClick(R.id.tv_pi)
    protected void onPiClick() {
        // Tapping the pi name does nothing in demo mode; otherwise pi_uid is copied to the
        // clipboard and passed to UI.outputMarsWindow.
        if (UDemo.isDemo(this)) {
            return;
        }
        String piUid = UConfig.with().pi_uid;
        Utils.clipboard(getContext(), piUid);

        UI.outputMarsWindow(piUid);

    }

    /**
     * Opens the schedule screen at once if location is already granted; otherwise the request is
     * made with code 1 and the screen opens from onRequestPermissionsResult.
     */
    private void requestLocation() {
        boolean permissionAccessFindLocation = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1);
        if (permissionAccessFindLocation) {
            activity().navigation().toSchedule();
        }
    }

    /**
     * Same pattern with code 2: the intercom screen opens at once if audio recording is already
     * granted.
     */
    private void requestAudio() {
        boolean permissionAudio = checkPermission(Manifest.permission.RECORD_AUDIO, 2);
        if (permissionAudio) {
            UI.sip(getContext());
        }
    }

    /**
     * Returns false without the host activity. Returns false after asking for the permission when
     * it is missing, so the caller's action waits for onRequestPermissionsResult. Returns true
     * only when the permission is already granted.
     */
    private boolean checkPermission(String permission, int requestCode) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        int flag = ActivityCompat.checkSelfPermission(activity, permission);
        if (flag != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 0 || requestCode == 2 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Code 1 comes from requestLocation and code 2 from requestAudio; each case runs the
        // action that the permission check held back.
        switch (requestCode) {
            case 1:
                // 定位
                activity().navigation().toSchedule();
                break;
            case 2:
                // 对讲权限
                UI.sip(getContext());
                break;
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_menu;
    }
}
