/*
 * Backs up a device's files into a local folder named after its uid, and uploads chosen files back
 * to it. Both actions need the entered password to equal the stored "password" preference.
 * BatchDownloader and BatchUploader report completion through uHandler. On a finished download it
 * rescans the folder with cache() and shows a success or failure toast. cache() keeps only the
 * files whose path contains a name from downloadList, and hands them to BackupAdapter, which
 * clears its selection on every update. The selected absolute paths are what recovery uploads.
 * onFragmentCreated builds the list, adapter, handler and transfer objects that the click handlers
 * rely on.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.HookView;
import com.renvatro.ucontrol.ws.io.BatchDownloader;
import com.renvatro.ucontrol.ws.io.BatchUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BackupFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.rv_backup)
    RecyclerView rv_backup;

    private BackupAdapter adapter;
    /**
     * Both hold the uid from the arguments, and dirName names the local backup folder under
     * FileUtils.dir().
     */
    private String uid, dirName;
    /**
     * The expected file names, rebuilt by getDownloadList. The download sends it, and cache()
     * filters by it.
     */
    private List<String> downloadList = new ArrayList<>();
    /**
     * Read once at creation and used for both the floor file names and the floor row labels.
     */
    private List<Floor> mFloors;

    private BatchUploader mBatchUploader;
    private BatchDownloader mBatchDownloader;

    private UHandler uHandler = new UHandler() {
        @Override
        public void handler(Message msg) {
            super.handler(msg);
            switch (msg.what) {
                case BatchDownloader.MSG_DOWNLOADER_FINISH:
                    // The folder is rescanned first so that the newly written files are listed,
                    // and then the result is reported. backup() sets isBackupSuccess to true
                    // before each run.
                    cache();
                    if (mBatchDownloader.isBackupSuccess) {
                        Toast.makeText(getContext(), R.string.pi_backup_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), R.string.pi_backup_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case BatchUploader.MSG_UPLOADER_FINISH:
                    Toast.makeText(getContext(), R.string.schedule_upload_successful, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        // Timeouts are ignored, with no toast or refresh.
        @Override
        protected void onTimeout(Message msg) {
        }
    };

    /**
     * onFragmentCreated reads the arguments without a null check, so the fragment needs to be
     * created here.
     */
    public static BackupFragment with(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);

        BackupFragment fragment = new BackupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        if (UApp.getThemeType() == 1){
            return R.layout.fragment_backup_fulandot;
        }
        return R.layout.fragment_backup;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        uid = bundle.getString("uid");
        dirName = uid;

        // The floors come from UI.device for this uid with the "security" key, and one file name
        // per floor is added to downloadList.
        mFloors = UI.device(uid, 0, "security", Floor.class);

        getDownloadList();

        rv_backup.setHasFixedSize(true);
        EViewUtils.vertical(rv_backup);

        // The adapter starts empty, and cache() fills it. It has to exist before cache() runs,
        // because cache() calls adapter.update.
        adapter = new BackupAdapter(getContext(), new ArrayList<File>());
        rv_backup.setAdapter(adapter);

        cache();

        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        // Both transfer objects post to uHandler, which is where the finish messages are handled.
        mBatchUploader = BatchUploader.of(uid).handler(uHandler);
        mBatchDownloader = BatchDownloader.of(dirName, uid).handler(uHandler);
    }

    /**
     * With uid "abc" and floors 1 and 2 this yields schedule.xml, renvatroUI.zip,
     * abc_coordinate.json, security_<UConfig uid>_floor_1.zip and ..._floor_2.zip. Floor names
     * take the uid from UConfig, not this fragment's uid.
     */
    private void getDownloadList() {
        // Clearing first means that the repeated calls from cache() rebuild the list instead of
        // growing it.
        downloadList.clear();

        downloadList.add("schedule.xml");
        downloadList.add("renvatroUI.zip");
        downloadList.add(uid + "_coordinate.json");

        if (!EUtils.isEmpty(mFloors)) {
            for (Floor f : mFloors) {
                String filename = "security_" + UConfig.with().uid() + "_floor_" + f.floor_id + ".zip";
                downloadList.add(filename);
            }
        }
    }

    private void backup() {
        // The flag is reset before each run, so the toast reflects this download only.
        mBatchDownloader.isBackupSuccess = true;
        mBatchDownloader.download(downloadList);
    }

    private void cache() {
        String path = FileUtils.dir().append("/").append(dirName).toString();

        File _dir = new File(path);

        if (!_dir.exists()) {
            // Creating the folder on first use gives listFiles a directory to read.
            _dir.mkdirs();
        }

        File[] files = _dir.listFiles();
        // An empty folder returns before adapter.update, so the adapter keeps what it last showed.
        if (files.length == 0) return;

        List<File> list = new ArrayList<>();

        // This rebuilds the expected names from the same uid and mFloors.
        getDownloadList();

        // keep only the files that belong to a backup
        for (File f : files) {

            String p = f.getPath();
            boolean isBackup = false;
            for (String download : downloadList) {
                // The match is a substring test on the full path. For example,
                // ".../abc/schedule.xml" matches "schedule.xml", and a name such as
                // "old_schedule.xml" would match too.
                if (p.contains(download)) {
                    isBackup = true;
                    break;
                }
            }
            if (isBackup) {
                list.add(f);
            }
        }
        adapter.update(list);
    }

    /**
     * Opens the password dialog. An empty entry shows a prompt toast, a wrong one shows an error
     * toast, and only a match starts backup().
     */
    @OnClick(R.id.btn_backup)
    protected void onBackupClick() {
        InputDialog.with(getContext()).backup().listener(new EListener<String>() {
            @Override
            public void onInvoked(View v, String option, int position) {
                if (TextUtils.isEmpty(option)) {
                    activity().shortToast(R.string.toast_master_password);
                    return;
                }

                if (TextUtils.equals(ESPUtils.getString(getContext(), "password"), option)) {

                    backup();

                } else {
                    activity().shortToast(R.string.mian_account_password_invalid);
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_recovery)
    protected void onRecoveryClick() {
        // This is the adapter's own selection list of absolute paths, and it is captured by the
        // dialog listener below.
        final List<String> uploadList = adapter.selected;
        // Nothing selected means no dialog and no upload.
        if (uploadList.isEmpty()) {
            return;
        }

        InputDialog.with(getContext()).backup().listener(new EListener<String>() {
            @Override
            public void onInvoked(View v, String option, int position) {
                if (TextUtils.isEmpty(option)) {
                    activity().shortToast(R.string.toast_master_password);
                    return;
                }

                if (TextUtils.equals(ESPUtils.getString(getContext(), "password"), option)) {

                    mBatchUploader.upload(uploadList);

                } else {
                    activity().shortToast(R.string.mian_account_password_invalid);
                }
            }
        }).show();
    }

    private class BackupAdapter extends UAdapter<File> {

        /**
         * Absolute paths of the rows the user has ticked. Tapping a row adds or removes its path,
         * and update() empties the list.
         */
        public List<String> selected = new ArrayList<>();

        private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", ELanguage.locale());

        public BackupAdapter(Context context, List<File> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            if (UApp.getThemeType() == 1){
                return R.layout.item_backup_fulandot;
            }
            return R.layout.item_backup;
        }

        @Override
        protected void bind(EAdapter.EHolder holder, final File item, int position) {
            TextView tv_name = holder.find(R.id.tv_name);
            TextView tv_datetime = holder.find(R.id.tv_datetime);
            final HookView hv_check = holder.find(R.id.hv_check);

            String name = item.getName();

            // Known backup names get friendly labels, and any other file shows its own name.
            if (TextUtils.equals("schedule.xml", name)) {
                tv_name.setText(R.string.menu_schedule);
            } else if (TextUtils.equals("renvatroUI.zip", name)) {
                tv_name.setText("UI");
            } else if (name.contains("coordinate.json")) {
                tv_name.setText(R.string.em_coordinate);
            } else if (name.contains("floor_") && name.endsWith(".zip")) {

                if (!EUtils.isEmpty(mFloors)) {
                    // The floor id is the text between "floor_" and ".zip". For example,
                    // "security_x_floor_3.zip" gives "3", and so id 3. The label falls back to
                    // em_image, or becomes menu_name plus floor_name when a floor with that id
                    // exists.
                    int floor_id = Utils.toInt(name.substring(name.indexOf("floor_") + 6, name.indexOf(".zip")), 0);
                    tv_name.setText(R.string.em_image);
                    for (Floor f : mFloors) {
                        if (f.floor_id == floor_id) {
                            tv_name.setText(f.menu_name + " " + f.floor_name);
                            break;
                        }
                    }
                } else {
                    tv_name.setText(R.string.em_image);
                }
            } else {
                tv_name.setText(name);
            }

            // Rows show the file's last-modified time in the adapter's fixed format.
            tv_datetime.setText(format.format(new Date(item.lastModified())));

            final String path = item.getAbsolutePath();
            // On every bind, the hook's visibility follows the selection: a selected path shows it,
            // anything else hides it.
            hv_check.setVisibility(selected.contains(path) ? View.VISIBLE : View.INVISIBLE);

            // A tap toggles the path in selected and flips the hook at once, without rebinding the
            // row.
            holder.find(R.id.v_backup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected.contains(path)) {
                        selected.remove(path);
                        hv_check.setVisibility(View.INVISIBLE);
                    } else {
                        selected.add(path);
                        hv_check.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        public void update(List<File> list) {
            // The selection is cleared on each refresh, so a path from an earlier listing cannot
            // be uploaded.
            selected.clear();
            refresh(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.pi_backup_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is released when the fragment is destroyed, after it was registered in
        // onFragmentCreated.
        uHandler.onDestroy();
    }
}
