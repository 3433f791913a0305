/*
 * Shows the user's custom modules (at most five) and keeps them in step with a remote file named
 * uid + "_Commonly" that holds {"Commonly":[names]}. On creation it loads modules from the local
 * database, then asks for the remote file's MD5. onResponseEvent compares the reply with the MD5
 * stored in the config table under alias; only on a mismatch does it download the file, rebuild
 * the list and reconcile the database. Adding, renaming (via ModuleEvent) and deleting all rewrite
 * the local copy of the file, upload it and store its new MD5, so the next query matches and
 * nothing is downloaded again.
 */
package com.renvatro.ucontrol.fragment.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.e.library.adapter.EAdapter;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPDevicesCustomizedStatusUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.dialogs.DeleteDialog;
import com.renvatro.ucontrol.dialogs.ModelDialog;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Module;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.PhotoHelper;
import com.renvatro.ucontrol.widget.HookView;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadFile;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFragment extends UFragment<MainActivity> {

    @BindView(R.id.rv_module)
    public RecyclerView rv_module;
    @BindView(R.id.btn_add)
    public Button btn_add;

    private ModuleAdapter moduleAdapter;
    /**
     * Row whose image area was tapped. It is set when the picker is opened and read later in
     * onPicker, so only one pending pick is tracked at a time.
     */
    private int itemPosition;
    private PhotoHelper mHelper;
    /**
     * List behind the adapter and the source of every uploaded name list. Database rows for it are
     * keyed by pi_uid with type 0.
     */
    private ArrayList<Module> modules;
    /**
     * Name of the module whose settings screen was opened last. onModuleEvent uses it as the old
     * name when renaming the database row.
     */
    public String current_name;
    /**
     * Non-null only while the text progress dialog is showing. showProgress and hideTextProgress
     * use this null check to avoid stacking dialogs.
     */
    private Dialog progressDialog;


    /**
     * Set in onFragmentCreated to uid + "_Commonly" (uid "42" gives "42_Commonly"). It is both the
     * local file name under FileUtils.dir() and the remote name used for the MD5 query and the
     * download.
     */
    public String FILE_NAME_MODULES;
    /**
     * Key of the config row that holds the last known MD5 of the modules file, together with
     * account, childAccount and uid.
     */
    public String alias = "modules_md5";
    /**
     * onTimeout does nothing and handler only defers to super; this class uses it just for
     * loading() and dismiss() around uploads.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }
    };

    /**
     * Order matters here: the adapter must exist before getModulesFromLocal notifies it, and
     * FILE_NAME_MODULES must be set before getMd5 puts it into the query.
     */
    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 gives a transparent background and white button text; the adapter also
        // picks a different row layout for it.
        if (UApp.getThemeType() == 1) {
            contentView.setBackgroundResource(R.color.transparent);
            btn_add.setTextColor(getResources().getColor(R.color.e_white));
        }
        modules = new ArrayList<>();
        rv_module.setHasFixedSize(true);
        EViewUtils.vertical(rv_module);
        rv_module.addItemDecoration(new EDividerDecoration(contentView.getContext()).setDivider(R.drawable.shape_divider));
        moduleAdapter = new ModuleAdapter(getContext(), modules);
        moduleAdapter.fragment = this;
        rv_module.setAdapter(moduleAdapter);
        moduleAdapter.setImageListener(new EListener<Module>() {
            @Override
            public void onInvoked(View view, Module data, int position) {
                // The picker result comes back later through onActivityResult, so itemPosition is
                // already set by the time onPicker reads it.
                mHelper.choose();
                itemPosition = position;
            }
        });
        PhotoHelper.OnPhotoListener listener = new PhotoHelper.OnPhotoListener() {

            @Override
            public void onPicker(String photo) {
                // Copies the picked photo into the cache dir under the same file name. The
                // substring keeps the leading separator, so "/sdcard/DCIM/a.jpg" becomes "/a.jpg",
                // which resolves to cacheDir/a.jpg.
                File file = new File(UApp.app().getCacheDir(), photo.substring(photo.lastIndexOf(File.separatorChar)));
                FileUtils.copy(new File(photo), file);
                moduleAdapter.item(itemPosition).imgpath = file.getPath();
                moduleAdapter.notifyItemChanged(itemPosition);
                // Stores the new path on the row matched by module name, pi_uid and type 0, so the
                // image survives reloads.
                UDatabase.with().moduleDao().updateImgpath(moduleAdapter.item(itemPosition).name, UConfig.with().pi_uid, file.getPath(), 0);
            }
        };
        mHelper = PhotoHelper.with(this).listener(listener);
        getModulesFromLocal();
        FILE_NAME_MODULES = UConfig.with().uid() + "_" + "Commonly";
        getMd5();
    }

    /**
     * Sends {"queryFileMD5":{"fileName":FILE_NAME_MODULES}}. It uses the local connection when it
     * is connected and the device channel otherwise. The reply is handled in onResponseEvent,
     * which accepts only responses with the action sendCommand.
     */
    public void getMd5() {
        final JsonObject queryFileMD5 = new JsonObject();
        queryFileMD5.addProperty("fileName", FILE_NAME_MODULES);
        JsonObject command = new JsonObject();
        command.add("queryFileMD5", queryFileMD5);
        if (UControl.with().local().isConnected()) {
            UControl.with().local().sendCommand(command);
        } else {
            UControl.with().device("queryFileMD5", command);
        }
    }

    @Override
    protected int layout() {
        return R.layout.fragment_add;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.menu_add);
    }

    /**
     * Rejects the new name when five modules already exist or when the name is already used (a
     * case-sensitive match). Otherwise it appends the module, uploads the updated name list and
     * inserts the database row.
     */
    @OnClick(R.id.btn_add)
    protected void onAddClick() {
        ModelDialog.with(getFragmentManager()).listener(new ModelDialog.Listener() {
            @Override
            public void onClick(String module_name) {
                if (modules.size() >= 5) {
                    activity().shortToast(R.string.add_name_number);
                    return;
                }
                for (Module module : modules) {
                    if (TextUtils.equals(module_name, module.name)) {
                        activity().shortToast(R.string.add_name_exists);
                        return;
                    }
                }
                Module module = new Module();
                module.name = module_name;
                module.type = 0;
                module.isLove = 1;
                modules.add(module);
                moduleAdapter.notifyDataSetChanged();
                uHandler.loading();
                // addModule runs as soon as the upload is queued, not when the upload finishes.
                uploadModulename(false, "");
                addModule(module_name);
            }
        });

    }

    /**
     * Serializes the names in list order, so modules A and B give {"Commonly":["A","B"]}. It
     * overwrites the local file and upload-queues it with priority. If writing the file fails, it
     * dismisses loading and returns without uploading.
     */
    private  void uploadModulename(final Boolean isDelete, final String module_name) {
        JsonArray jsoncommonly = new JsonArray(modules.size());
        for (Module module : modules) {
            jsoncommonly.add(module.name);
        }
        JsonObject result = new JsonObject();
        result.add("Commonly", jsoncommonly);
        String string = result.toString();
        StringBuilder sb = FileUtils.dir();
        sb.append("/").append(FILE_NAME_MODULES);
        FileOutputStream outputStream = null;
        try {
            File file = new File(sb.toString());
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(string.getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            uHandler.dismiss();
            return;
        } finally {
            FileUtils.close(outputStream);
        }
        final String path = sb.toString();
        final UploadFile uploadFile = new UploadFile(path);
        Uploader.uploader().priorityUpload(uploadFile, new Uio.IOListener() {
            @Override
            public void successful(File file) {
                uHandler.dismiss();
                // Storing the MD5 of the file just uploaded makes isEqualsMd5 treat the remote
                // copy as current, so the next MD5 reply does not trigger a download.
                String md5 = FileUtils.md5(path);
                saveMd5(md5);
                // Clearing the deleted module's archive is chained after the list upload succeeds,
                // and happens only when isDelete is true.
                if (isDelete) {
                    deleteDevices(module_name);
                }
            }

            @Override
            public void failure(int code, int error) {
                uHandler.dismiss();
                Toast.makeText(getActivity(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes an empty file named uid_module_Control (for example "42_Kitchen_Control") and uploads
     * it, so the remote archive for that module is replaced by empty content.
     */
    private void deleteDevices(String module_name) {
        String archiveName = UConfig.with().uid() + "_" + module_name + "_" + "Control";
        StringBuilder sb = FileUtils.dir();
        sb.append("/").append(archiveName);
        FileOutputStream outputStream = null;
        try {
            File file = new File(sb.toString());
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write("".getBytes());
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            uHandler.dismiss();
            return;
        } finally {
            FileUtils.close(outputStream);
        }
        final String path = sb.toString();
        final UploadFile uploadFile = new UploadFile(path);
        Uploader uploader = Uploader.uploader();
        uHandler.loading();
        uploader.priorityUpload(uploadFile, new Uio.IOListener() {
            @Override
            public void successful(File file) {
                uHandler.dismiss();
                // Recomputes the MD5 of the modules list file, not of the archive just uploaded,
                // so the stored value still describes the Commonly file.
                String md5 = FileUtils.md5(FileUtils.dir().append("/").append(FILE_NAME_MODULES).toString());
                saveMd5(md5);
            }

            @Override
            public void failure(int code, int error) {
                uHandler.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates the config row for account, childAccount, uid and alias, or inserts one if it is
     * missing. A background thread then waits one second and hides the progress dialog;
     * hideTextProgress moves that work onto the UI thread.
     */
    private void saveMd5(String newMd5) {
        Config config = new Config();
        config.account = UConfig.with().account();
        config.childAccount = UConfig.with().childAccount();
        config.uid = UConfig.with().uid();
        config.alias = alias;
        config.ext = newMd5;
        Cursor queryOld = UDatabase.with().configDao().queryExt(UConfig.with().account(), UConfig.with().childAccount(), UConfig.with().uid(), alias);
        if (queryOld.moveToFirst()) {
            UDatabase.with().configDao().updateExt(config.account, config.childAccount, config.uid, config.alias, config.ext);
        } else {
            UDatabase.with().configDao().insert(config);
        }
        queryOld.close();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    hideTextProgress();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Removing the stored MD5 means any later non-empty MD5 reply can no longer match, so the
     * remote list gets downloaded.
     */
    private void deleteMd5() {
        Config config = new Config();
        config.account = UConfig.with().account();
        config.childAccount = UConfig.with().childAccount();
        config.uid = UConfig.with().uid();
        config.alias = alias;
        UDatabase.with().configDao().delete(config.account, config.childAccount, config.uid, config.alias);
    }

    /**
     * Reads name by column name but imgpath and isLove by the positions 2 and 3, so this depends
     * on the column order of the moduleDao query. When no rows are found, it drops the stored MD5
     * so that the remote list will be fetched.
     */
    private void getModulesFromLocal() {
        modules.clear();
        Cursor query = UDatabase.with().moduleDao().query(UConfig.with().pi_uid, 0);
        Boolean isHasData = false;
        while (query.moveToNext()) {
            isHasData = true;
            Module module = new Module();
            module.name = query.getString(query.getColumnIndex("name"));
            module.imgpath = query.getString(2);
            module.type = 0;
            module.isLove = query.getInt(3);
            modules.add(module);
            moduleAdapter.notifyDataSetChanged();
        }
        query.close();
        if (!isHasData) {
            deleteMd5();
        }
    }

    /**
     * Downloads the remote file with a 30000 ms timeout. The file must be a JSON object with a
     * "Commonly" array of strings. Any parse failure hides the dialog at once. The MD5 is saved
     * only after parsing succeeds, and the delayed hide in saveMd5 closes the dialog.
     */
    private void getModules(final String md5) {
        final Download download = Download.downloader();
        download.priorityDownload(FILE_NAME_MODULES, 30000L, new Uio.IOListener() {

            @Override
            public void successful(File file) {
                try {
                    String result = FileUtils.string(file);
                    JsonElement parse = new JsonParser().parse(result);
                    JsonArray Commonly = parse.getAsJsonObject().get("Commonly").getAsJsonArray();
                    parse(Commonly);
                    saveMd5(md5);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideTextProgress();
                }
            }

            @Override
            public void failure(int code, int error) {
                hideTextProgress();
            }
        });
    }

    /**
     * Replaces the whole list with the downloaded names. isLove, data and imgpath are left unset
     * here and filled in from the database by addModules.
     */
    private void parse(JsonArray array) {
        modules.clear();
        for (int i = 0; i < array.size(); i++) {
            Module module = new Module();
            module.name = array.get(i).getAsString();
            module.uid = UConfig.with().pi_uid;
            module.type = 0;
            modules.add(module);
        }
        addModules();
    }

    /**
     * Reconciles in two passes. The first goes over the database rows: each row copies its isLove
     * onto matching modules, and a row whose name is no longer in the list is deleted along with
     * the customized-status cache. The second fills data and imgpath from existing rows and
     * inserts rows for new names. Example: database {A,B} with list {B,C} deletes A, keeps B's
     * values and inserts C.
     */
    public void addModules() {
        Cursor query = UDatabase.with().moduleDao().query(UConfig.with().pi_uid, 0);
        while (query.moveToNext()) {
            String name = query.getString(query.getColumnIndex("name"));
            boolean isHas = false;
            for (int i = 0; i < modules.size(); i++) {
                Module module = modules.get(i);
                if (TextUtils.equals(module.name, name)) {
                    module.isLove = query.getInt(query.getColumnIndex("isLove"));
                    isHas = true;
                }
            }
            if (!isHas) {
                UDatabase.with().moduleDao().delete(name, UConfig.with().pi_uid, 0);
                ESPDevicesCustomizedStatusUtils.clearCache(getContext());
            }
        }
        query.close();
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            Cursor cursor = UDatabase.with().moduleDao().query(module.name, UConfig.with().pi_uid, 0);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // The name-specific query returns data in column 0 and imgpath in column 1.
                    module.data = cursor.getString(0);
                    module.imgpath = cursor.getString(1);
                } else {
                    UDatabase.with().moduleDao().insert(module);
                }
            }
            cursor.close();
        }
        moduleAdapter.notifyDataSetChanged();
    }

    /**
     * Creates the database row for a newly added name with isLove set to 1, the same value as the
     * in-memory module.
     */
    public void addModule(String module_name) {
        Module module = new Module();
        module.name = module_name;
        module.uid = UConfig.with().pi_uid;
        module.type = 0;
        module.isLove = 1;
        UDatabase.with().moduleDao().insert(module);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.onDestroy();
    }

    /**
     * PhotoHelper was bound to this fragment, so picker results must be forwarded here for
     * onPicker to fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Permission results are forwarded for the same reason, so the picker can continue after the
     * user grants access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Binds one module per row. The fragment field is set right after construction and must be
     * non-null before the settings or delete buttons are tapped.
     */
    private class ModuleAdapter extends UAdapter<Module> {

        private EListener<Module> mImageListener;
        public AddFragment fragment;

        public void setImageListener(EListener<Module> imageListener) {
            mImageListener = imageListener;
        }

        public ModuleAdapter(Context context, List<Module> datas) {
            super(context, datas);
        }

        /**
         * Uses the same theme check as the fragment, so rows and background change together.
         */
        @Override
        protected int layout() {
            if (UApp.getThemeType() == 1) {
                return R.layout.item_module_fulandot;
            } else {
                return R.layout.item_module;
            }
        }

        @Override
        protected void bind(EAdapter.EHolder holder, final Module module, final int position) {
            TextView tvname = holder.find(R.id.tv_name);
            tvname.setText(module.name);
            final ImageView iv_image = holder.find(R.id.iv_image);
            final Button btn_setting = holder.find(R.id.btn_setting);
            Button btn_delete = holder.find(R.id.btn_delete);
           final LinearLayout ll_image = holder.find(R.id.ll_image);
            if (UApp.getThemeType() == 1) {
                LinearLayout ll_love = holder.find(R.id.ll_love);
                final HookView btn_love = holder.find(R.id.hv_love);
                // The hook shows when isLove is 1. Tapping the row flips the value between 1 and
                // 0, updates the hook and writes the value to the database at once.
                btn_love.setVisibility(module.isLove == 1 ? View.VISIBLE : View.INVISIBLE);
                ll_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (module.isLove == 1) {
                            module.isLove = 0;
                        } else {
                            module.isLove = 1;
                        }
                        btn_love.setVisibility(module.isLove == 1 ? View.VISIBLE : View.INVISIBLE);
                        UDatabase.with().moduleDao().updateIslove(module.name, UConfig.with().pi_uid, module.isLove, 0);
                    }
                });
            }
            // Loads the image from the stored file path only when one is set.
            if (module.imgpath != null) {
                Glide.with(holder.itemView.getContext()).fromFile().load(new File(module.imgpath)).into(iv_image);
            }
            ll_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImageListener.onInvoked(v, module, position);
                }
            });
            btn_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the name before opening the settings screen, so the rename event can
                    // find the old database row.
                    current_name = module.name;
                    fragment.activity().popFragment(ModuleComponentFragment.newInstance(modules, module.name, 1));
                }
            });
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteDialog.with(AddFragment.this.getFragmentManager()).listener(new DeleteDialog.Listener() {
                        @Override
                        public void onClick(String password) {
                            // Compares the typed text with the "password" value from ESPUtils. On
                            // a match it removes the row, uploads the shortened list with isDelete
                            // true (which then empties the module's Control archive), deletes the
                            // database row and clears the customized-status cache.
                            if (TextUtils.equals(ESPUtils.getString(fragment.getContext(), "password"), password)) {
                                fragment.modules.remove(position);
                                notifyDataSetChanged();
                                fragment.uploadModulename(true, module.name);
                                UDatabase.with().moduleDao().delete(module.name, UConfig.with().pi_uid, 0);
                                ESPDevicesCustomizedStatusUtils.clearCache(AddFragment.this.getContext());
                                AddFragment.this.activity().shortToast(R.string.delete_success);
                            } else {
                                AddFragment.this.activity().shortToast(R.string.add_password_error);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Sticky event from the settings screen, ignored once this fragment is detached. It adopts the
     * event's list, renames the database row from current_name to the name at mPos, then uploads
     * the list so the remote file matches.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onModuleEvent(ModuleComponentFragment.ModuleEvent event) {
        if (isDetached()) return;
        event.remove();
        modules = event.modules;

        String module_name = modules.get(event.mPos).name;
        UDatabase.with().moduleDao().updateName(current_name, UConfig.with().pi_uid, module_name, 0);
        uploadModulename(false, "");
        moduleAdapter.notifyDataSetChanged();
    }

    /**
     * Accepts only sendCommand replies that carry queryFileMD5 for this fragment's file name. A
     * retCode in the reply is logged and stops the sync. An empty MD5, or one equal to the stored
     * value, causes nothing. Example: stored "abc" and reply "def" leads to a download, and then
     * saveMd5("def") on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!response.equalsAction("sendCommand")) {
            return;
        }
        JsonObject object = response.getObject();
        if (!object.has("queryFileMD5")) {
            return;
        }
        JsonObject queryFileMD5 = object.get("queryFileMD5").getAsJsonObject();
        if (!queryFileMD5.has("fileName")) {
            return;
        }
        if (!TextUtils.equals(FILE_NAME_MODULES, queryFileMD5.get("fileName").getAsString())) {
            return;
        }
        if (queryFileMD5.has("retCode")) {
            log("自定义文件不存在;code = " + queryFileMD5.get("retCode").getAsInt());
            return;
        }
        if (!queryFileMD5.get("fileMD5").getAsString().isEmpty()) {
            String fileMD5 = queryFileMD5.get("fileMD5").getAsString();
            if (isEqualsMd5(fileMD5)) {
                return;
            }
            showProgress(getContext(), false);
            getModules(fileMD5);
        }
    }

    /**
     * Posts to the UI thread and creates the dialog only when none exists, so repeated calls show
     * a single dialog. Back-button cancel is always allowed, while outside-touch cancel follows
     * pIsCancelable; the message text is hidden.
     */
    public void showProgress(final Context pContext, final boolean pIsCancelable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new Dialog(pContext, R.style.text_progress_dialog);
                    progressDialog.setContentView(R.layout.text_progress_dialog);
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(pIsCancelable);
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    TextView loadingText = progressDialog.findViewById(R.id.id_tv_loadingmsg);
                    loadingText.setVisibility(View.GONE);
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * Returns quietly when the fragment has no activity. It clears progressDialog after dismissing
     * so that showProgress can create a new one.
     */
    public void hideTextProgress() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

    }

    /**
     * With no stored row, oldmd5 stays null. TextUtils.equals then returns false for any non-empty
     * reply, so a first sync always downloads.
     */
    private boolean isEqualsMd5(String fileMD5) {
        Cursor query = UDatabase.with().configDao().queryExt(UConfig.with().account(), UConfig.with().childAccount(), UConfig.with().uid(), alias);
        String oldmd5 = null;
        if (query.moveToFirst()) {
            oldmd5 = query.getString(query.getColumnIndex("ext"));
        }
        query.close();
        if (TextUtils.equals(fileMD5, oldmd5)) {
            return true;
        }
        return false;
    }

}
