/*
 * Shows and edits the schedule list for the logged-in user and keeps it in step with the copy held
 * by the remote side. On creation it picks either an empty or the stored schedule, fills the
 * RecyclerView adapter, starts a clock, and then either downloads schedule.xml (when no local file
 * exists) or asks for the remote file's MD5. Replies arrive through EventBus: a piCurrentTime
 * reply resets the clock, a queryFileMD5 reply triggers a download when hashes differ or a
 * delete-and-reparse when a retCode comes back, and Entry events from the entry editor append or
 * remove rows. Saving validates limits, optionally syncs the time, stores locally, uploads and
 * pops the page. The clock value timeMillis is shared by now, ticker and onTicker, which keep a
 * single MSG_TICKER message queued on the handler.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.EntryAdapter;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.location.Poi;
import com.renvatro.ucontrol.location.ULocation;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.models.schedule.Scheduler;
import com.renvatro.ucontrol.models.schedule.UScheduler;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadSchedule;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleFragment extends USwipeFragment<MainActivity> {
    /**
     * Message code for the one-second clock tick; ticker and onTicker remove any pending one
     * before posting, so at most one tick is queued.
     */
    private static final int MSG_TICKER = 1002;

    /**
     * Factory for opening from a push; the parcelable is read back in onFragmentCreated only when
     * the stored schedule has entries, and openPush then tries to open the matching entry.
     */
    public static ScheduleFragment push(PushBean push) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("push", push);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No arguments, so onFragmentCreated parses the stored schedule with UScheduler.parse.
     */
    public static ScheduleFragment with() {
        return new ScheduleFragment();
    }

    /**
     * Only the presence of the "add" key is checked, so onFragmentCreated starts from
     * Scheduler.of() instead of the stored schedule.
     */
    public static ScheduleFragment of() {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("add", true);
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.rv_schedule)
    RecyclerView rv_schedule;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.cb_sync)
    CheckBox cb_sync;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Current schedule; replaced on creation, by update(), and by Scheduler.of() on download
     * failure types 3 or 43, and may be null, so readers check it before use.
     */
    private Scheduler scheduler;
    private EntryAdapter adapter;

    /**
     * Clock time in milliseconds shown in tv_time; set from the phone by now() or from the
     * received time string by ticker(), and advanced by delay on each tick.
     */
    private long timeMillis;
    private long delay = 1000;
    /**
     * The received time string must use this day-month-year-hour:minute:second pattern; ticker
     * falls back to phone time when parsing fails.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
    PushBean mPush = null;
    
    @Override
    protected int layout() {
        // Theme type 1 selects the alternate layout; both layouts must contain every view bound
        // below.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_schedule_fulandot;
        } else {
            return R.layout.fragment_schedule;
        }
    }

    private UHandler uHandler = new UHandler() {
        @Override
        public void handler(Message msg) {
            super.handler(msg);

            // Only the tick message is handled here; everything else goes to the base handler.
            if (msg.what == MSG_TICKER) {
                onTicker();
            }
        }

        @Override
        protected void onTimeout(Message msg) {

        }
    };

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        // Starts the clock from phone time straight away so tv_time shows something before any
        // time reply arrives; tv_time is written directly, so the views must already be bound
        // here.
        now();

        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        Bundle arguments = getArguments();
        if (arguments !=null && arguments.containsKey("add")) { //进来创建schedule
            scheduler = Scheduler.of();
        } else {
            scheduler = UScheduler.parse();
        }
        // 定位权限
        if (ActivityCompat.checkSelfPermission(activity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};
            // Request code 1 is matched in onRequestPermissionsResult, which calls location() once
            // the single result is granted; with permission already held, location runs
            // immediately.
            ActivityCompat.requestPermissions(activity(), permissions, 1);
        } else {
            location();
        }

        // The adapter receives null instead of a list when no schedule could be obtained.
        adapter = new EntryAdapter(getContext(), scheduler != null? scheduler.entries : null);
        EViewUtils.vertical(rv_schedule);
        rv_schedule.setHasFixedSize(true);
        rv_schedule.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Entry>() {
            @Override
            public void onInvoked(View view, Entry entry, int position) {
                // Child logins can view the list but cannot open the entry editor; the same check
                // hides add and save further down.
                if (!Login.isChild(UApp.app())) {
                    activity().popFragment(EntryFragment.with(entry));
                }
            }
        });
        //点推送进来定位某个schedule
        if (arguments != null && arguments.containsKey("push") && scheduler != null && !EUtils.isEmpty(scheduler.entries)) {
            // The push is kept in mPush so update() can retry openPush after a download replaces
            // the list.
            mPush = arguments.getParcelable("push");
            openPush();
        }
        // The file lives at FileUtils.dir() + "/sch_<uid>/schedule.xml"; delete and getFileMd5
        // build the same path.
        StringBuilder path = FileUtils.dir().append("/sch_" + UConfig.with().uid())
                .append("/" + "schedule.xml");
        File scheduleFile = new File(path.toString());
        // A missing file is downloaded outright; an existing one is compared by MD5 once the reply
        // reaches onResponseEvent.
        if(!scheduleFile.exists()){ //schedule.xml文件不存在，下载文件
            download();
        } else { //存在文件再做md5校验
            getMd5();
        }

        if (Login.isChild(UApp.app())) {
            btn_add.setEnabled(false);
            btn_save.setEnabled(false);
            btn_add.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }
    }

    /**
     * Opens an entry only when the push data has an index inside the list and the same name; e.g.
     * index 2 with three entries and a matching name opens the third entry, while index 3 returns
     * silently.
     */
    private void openPush() {
        JsonObject data = mPush.data();

        if (!data.has("index")) {
            return;
        }

        int index = data.get("index").getAsInt();
        List<Entry> entrys = scheduler.entries;

        // @检查Schedule下标越界
        if (index < 0 || index >= entrys.size()) {
            return;
        }

        Entry entry = entrys.get(index);

        // @检查名称是否相同
        if (!data.has("name") || !TextUtils.equals(entry.name, data.get("name").getAsString())) {
            return;
        }

        activity().popFragment(EntryFragment.with(entry));
    }

    /**
     * Sends {"queryFileMD5":{"fileName":"schedule.xml"}}, over the local connection when it is
     * connected and through device(...) otherwise; the answer is handled in onResponseEvent.
     */
    public void getMd5() {
        JsonObject fileName = new JsonObject();
        fileName.addProperty("fileName","schedule.xml");
        JsonObject obj = new JsonObject();
        obj.add("queryFileMD5", fileName);
        if(UControl.with().local().isConnected()){
            UControl.with().local().sendCommand(obj);
        } else {
            UControl.with().device("queryFileMD5", obj);
        }
    }
    /**
     * Shows loading first; both callbacks dismiss it before touching the list.
     */
    private void download() {
        if (uHandler != null) {
            uHandler.loading();
        }
        Download.downloader().schedule(new Uio.IOListener() {
            @Override
            public void successful(final File file) {
                if (uHandler != null) {
                    uHandler.dismiss();
                }
                update(); // 更新Schedule
            }

            @Override
            public void failure(int type, int error) {
                if (uHandler != null) {
                    uHandler.dismiss();
                }

                // Types 3 and 43 leave an empty Scheduler.of() in the list and show the
                // download-failure text; any other type shows error, used as a string resource id.
                if (type == 3 || type == 43) {
                    scheduler = Scheduler.of();
                    adapter.refresh(scheduler != null? scheduler.entries : null);
                    activity().shortToast(R.string.schedule_download_failure);
                } else {
                    activity().shortToast(error);
                }
            }
        });
    }

    /**
     * Reparses the stored file after a download or delete, refreshes the adapter, then retries a
     * pending push against the new entries.
     */
    private void update() {
        scheduler = UScheduler.parse();

        adapter.refresh(scheduler != null? scheduler.entries : null);

        // @在Schedule更新后再处理推送
        if (mPush != null) {
            openPush();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the current time on every start; the reply comes back as an EResponse handled
        // in onResponseEvent.
        UploadSchedule.piCurrentTime();
    }

    private void location() {
        // Both callbacks post their work with runOnUiThread; on success the address is shown and
        // its coordinates are written into the scheduler, which upload later saves.
        ULocation.with(this).location(new ULocation.Listener() {
            @Override
            public void successful(final Poi poi) {
                activity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the view is gone or there is no schedule to hold the
                        // coordinates.
                        if (tv_location == null || scheduler == null) {
                            return;
                        }

                        tv_location.setSelected(true);
                        tv_location.setText(poi.address);
                        scheduler.latitude = poi.lat;
                        scheduler.longitude = poi.lng;
                    }
                });
            }

            @Override
            public void failure() {
                activity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure only touches the label, so only the view is checked.
                        if (tv_location == null) {
                            return;
                        }
                        tv_location.setSelected(false);
                        tv_location.setText(R.string.schedule_location_failure);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.menu_schedule);
        if (adapter != null) {
            // Redraws rows after returning from EntryFragment, whose changes arrive through
            // onEntryEvent.
            adapter.notifyDataSetChanged(); // @恢复数据
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismisses any loading indicator so it does not stay up after the page stops.
        uHandler.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A "pushFragment" preference value of "1" makes the activity call historyVisible;
        // onDestroy repeats the same check.
        String string = ESPUtils.getString(getActivity(), "pushFragment");
        Log.i("num", "onPause----"+string);
        if (string != null && string.equals("1")) {
            if (activity() != null) {
                activity().historyVisible();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String string = ESPUtils.getString(getActivity(), "pushFragment");
        Log.i("num", "onPause----"+string);
        if (string != null && string.equals("1")) {
            if (activity() != null) {
                activity().historyVisible();
            }
        }

        // Removes the pending tick before the handler is torn down so onTicker is not called after
        // destroy.
        uHandler.mHandler.removeMessages(MSG_TICKER);
        uHandler.onDestroy();
    }

    /**** event ****/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEntryEvent(Entry entry) {
        // The sticky event is removed first so the same entry is not delivered again on the next
        // registration; add == 1 marks a new entry, which is reset to 0 and appended, otherwise
        // the entry is removed.
        EventBus.getDefault().removeStickyEvent(entry);
        if (entry.add == 1) {
            entry.add = 0;
            adapter.append(entry);
        } else {
            adapter.remove(entry);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(JsonObject jsonObject) {
        // The string is shown as received, then parsed to restart the clock from it.
        if (jsonObject.has("time")) {
            String time = jsonObject.get("time").getAsString();
            tv_time.setText(time); // piCurrentTime
            ticker(time); //同时启动时间ticker
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // piCurrentTime replies carry a time object and are passed to onTimeEvent.
        if (response.isSendCommend() && response.getObject().has("piCurrentTime")) {
            onTimeEvent(response.getObject().get("piCurrentTime").getAsJsonObject());
        }

        if (response.equalsAction("sendCommand")) {
            if (response.getObject().has("queryFileMD5")) {
                JsonObject jsonobject = response.getObject().get("queryFileMD5").getAsJsonObject();
                // Replies naming another file are ignored; replies without fileName are still
                // processed.
                if (jsonobject.has("fileName") && !TextUtils.equals("schedule.xml", jsonobject.get("fileName").getAsString())) {
                    return;
                }
                // A retCode reply deletes the local schedule.xml and update() reparses without it.
                if (jsonobject.has("retCode")) {
                    log("schedule文件不存在;code = " + jsonobject.get("retCode").getAsInt());
                    delete();
                    update();
                } else {
                    String cloudResult = jsonobject.get("fileMD5").getAsString(); //云端返回的
                    String scheduleMD5 = getFileMd5(); // 手机本地的
                    // A missing local file yields "", so any non-empty remote MD5 triggers a
                    // download.
                    if (!TextUtils.equals(scheduleMD5, cloudResult)) {
                        download();//文件不一致，重新下载文件
                    }
                }
            }
        }

    }

    private void delete() {
         StringBuilder path = FileUtils.dir().append("/sch_" + UConfig.with().uid())
                 .append("/" + "schedule.xml");
        File scheduleFile = new File(path.toString());
        if (scheduleFile.exists()) {
            scheduleFile.delete();
        }
    }

    private String getFileMd5() {
        StringBuilder path = FileUtils.dir().append("/sch_" + UConfig.with().uid())
                .append("/" + "schedule.xml");
        File file = new File(path.toString());
        if (file.exists()) {
            return FileUtils.md5(file);
        } else {
            return "";
        }
    }

    private void now() { //初始化当前时间--现在时
        tv_time.setText(format.format(new Date()));
        timeMillis = System.currentTimeMillis(); //当前时间毫秒数
        //将当前时间做成ticker执行
        onTicker();
    }

    /**
     * Parses the received time and re-posts the tick; the first tick adds delay, so the display
     * moves one second past the parsed value.
     */
    private void ticker(String time) { //piCurrentTime - 时间
        try {
            timeMillis = format.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            timeMillis = System.currentTimeMillis();
        }
        uHandler.mHandler.removeMessages(MSG_TICKER); // 先取消
        uHandler.mHandler.sendEmptyMessageDelayed(MSG_TICKER, delay);
    }

    /**
     * Each call adds delay and re-posts itself, e.g. 14:07:09 becomes 14:07:10 and the next tick
     * is queued; the chain stops once the fragment is detached or tv_time is unbound.
     */
    private void onTicker() {
        if (isDetached() || tv_time == null) {
            return;
        }

        timeMillis += delay;
        Date date = new Date(timeMillis);
        String time = format.format(date);
        tv_time.setText(time);

        // Looper recursive.
        uHandler.mHandler.removeMessages(MSG_TICKER); // 先取消
        uHandler.mHandler.sendEmptyMessageDelayed(MSG_TICKER, delay);
    }

    @OnClick(R.id.btn_add)
    protected void onAddClick() {
        // Opens the editor on a fresh Entry.of(); the result comes back through onEntryEvent.
        activity().popFragment(EntryFragment.with(Entry.of()));
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // With MANAGE_EXTERNAL_STORAGE held, the save runs immediately; otherwise it runs only
        // after the request below is granted.
        if (XXPermissions.isGranted(activity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (!checkout()) {
                return;
            }

            if (cb_sync.isChecked()) {
                // 同步PI日期
                UploadSchedule.setCurrentTime();
            }
            // 开始保存
            upload();
        } else {
            XXPermissions permissions = XXPermissions.with(this);
            // Android R and later request MANAGE_EXTERNAL_STORAGE; older versions request the
            // storage group.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            } else {
                permissions.permission(Permission.Group.STORAGE);
            }
            permissions.request(new OnPermissionCallback() {

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // Proceeds only when every requested permission was granted, repeating the
                    // same validate, sync and upload steps.
                    if (all) {
                        if (!checkout()) {
                            return;
                        }

                        if (cb_sync.isChecked()) {
                            // 同步PI日期
                            UploadSchedule.setCurrentTime();
                        }

                        // 开始保存
                        upload();
                        Log.i(TAG, "获取存储权限成功");
                    } else {
                        Log.i(TAG, "获取部分权限成功，但部分权限未正常授予");
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never means permanently denied, so the system permission settings page is
                    // opened instead.
                    if (never) {
                        Log.i(TAG, "被永久拒绝授权，请手动授予");
                        // 如果是被拒绝的，就需要前往系统设置页面开启权限
                        XXPermissions.startPermissionActivity(activity(), permissions);
                    } else {
                        Log.i(TAG, "获取权限失败");
                    }
                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025 is matched here for the return from the permission settings page; the result is
        // only logged and the save is not retried.
        if (requestCode == 1025){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (XXPermissions.isGranted(activity(), Manifest.permission.READ_PHONE_STATE) &&
                        XXPermissions.isGranted(activity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    Log.i(TAG, "用户已经在权限设置页授予了存储权限");
                } else {
                    Log.i(TAG, "用户没有在权限设置页授予权限");
                }
            } else {
                if (XXPermissions.isGranted(activity(), Manifest.permission.READ_PHONE_STATE) &&
                        XXPermissions.isGranted(activity(), Permission.Group.STORAGE)) {
                    Log.i(TAG, "用户已经在权限设置页授予了存储权限");
                } else {
                    Log.i(TAG, "用户没有在权限设置页授予权限");
                }
            }


        }
    }

    private void upload() {
        // Takes the adapter's current list so entries added or removed through events are
        // included, saves locally, then uploads with priority.
        scheduler.entries = adapter.get();
        Log.i("000", "scheduler------" + scheduler.toString());
        UScheduler.save(scheduler); //保存到本地
        Uploader uploader = Uploader.uploader();
        uHandler.showLoading();
        uploader.priorityUpload(UploadSchedule.builder(), new Uio.IOListener() {
            @Override
            public void successful(File file) {
                uHandler.dismiss();
                // Success shows a toast and closes the page; failure shows error as a string
                // resource id and keeps the page open.
                Toast.makeText(getContext(), R.string.schedule_upload_successful, Toast.LENGTH_SHORT).show();
                activity().popBackStack(); //弹出当前页面
            }

            @Override
            public void failure(int code, int error) {
                Log.i("000", "error-----"+error);
                String string = getResources().getString(error);
                activity().shortToast(string);
                uHandler.dismiss();
            }
        });
    }

    /**
     * Returns false and shows an error for a missing list, more than 512 entries, or any entry
     * with more than 512 logics; e.g. 513 entries fails, while an entry with null logics passes.
     */
    private boolean checkout() {
        // @不允许Schedule为空
        if (scheduler == null || scheduler.entries == null) {
            activity().error(R.string.schedule_exception);
            return false;
        }

        // @不允许Schedule超过最大值
        if (scheduler.entries.size() > 512) {
            activity().error(R.string.schedule_max_schedules);
            return false;
        }

        // @不允许某个Schedule的Logic超过Logic最大值
        for (Entry entry : scheduler.entries) {
            if (entry.logics == null || entry.logics.size() <= 512) {
                continue;
            }
            activity().error(R.string.schedule_max_logics);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the location once the permission dialog from onFragmentCreated returns a single
        // granted result.
        if (requestCode == 1 && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            location();
        }
    }
}
