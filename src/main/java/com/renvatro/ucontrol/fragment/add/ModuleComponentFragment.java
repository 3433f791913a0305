/*
 * Shows and edits the list of devices in one named module, and in control mode shows their live
 * state. onFragmentCreated reads the arguments, fills the list from the JSON cached in the local
 * database, then asks the controller for the MD5 of the module's remote file. onResponseEvent
 * compares that MD5 with the one cached in the config table and calls getModule to download the
 * file when they differ. Saving serialises the list to a selectDevice array, writes it to a file,
 * uploads it, then caches the MD5 and the JSON. When isSet is 0, onResume subscribes to status
 * updates and onStatusEvent patches device fields in place. FILE_NAME_MODULE and alias must be set
 * before getDataFromLocal, getMd5 or any MD5 helper runs.
 */
package com.renvatro.ucontrol.fragment.add;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.ComponentSortAdapter;
import com.renvatro.ucontrol.adapter.UDeviceAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.fragment.scene.SceneComponentFragment;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.Module;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.DelayDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.widget.UDrag;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadFile;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen bound to MainActivity; activity() supplies the toasts, fragment navigation, popBackStack
 * and roomName used throughout.
 */
public class ModuleComponentFragment extends USwipeFragment<MainActivity> {

    private static ModuleComponentFragment fragment;

    @BindView(R.id.btn_save)
    public Button btn_save;

    @BindView(R.id.et_name)
    public EditText et_name;

    @BindView(R.id.iv_component)
    public ImageView iv_component;

    @BindView(R.id.iv_remove)
    public ImageView iv_remove;

    @BindView(R.id.rl_header)
    public RelativeLayout rl_header;


    @BindView(R.id.rv_component)
    public RecyclerView rv_component;

    /**
     * Built over mSelectedComponents in onFragmentCreated; every refresh below goes through
     * notifyDataSetChanged or notifyItemChanged with an index into that list.
     */
    private UDeviceAdapter<Device> mComponentAdapter;

    /**
     * Holds the module's devices in display order; parse clears and refills it, onComponentEvent
     * adds to the adapter, and onStatusEvent passes its index i to notifyItemChanged.
     */
    private List<Device> mSelectedComponents = new ArrayList<>();

    /**
     * Name of the module being shown; it keys the moduleDao row and is part of FILE_NAME_MODULE.
     * setButton changes it after a successful rename.
     */
    String module_name;
    /**
     * Every module, passed in so setButton can reject a new name that another module already has
     * and can rename the current entry in place.
     */
    ArrayList<Module> modules;

    /**
     * 1 means edit mode and 0 means control mode; onFragmentCreated overwrites this default with
     * the "isset" argument, and Bundle.getInt yields 0 if that key is absent.
     */
    int isSet = 1;

    /**
     * Drives the loading indicator around the upload in save; messages are only passed to the base
     * handler and timeouts are ignored.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }

        @Override
        protected void onTimeout(Message msg) {
        }
    };


    /**
     * Packs the arguments under the keys "modules", "module_name" and "isset", which
     * onFragmentCreated reads back with the same spellings.
     */
    public static ModuleComponentFragment newInstance(ArrayList<Module> modules, String module_name, int isSet) {
        ModuleComponentFragment fragment = new ModuleComponentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("modules", modules);
        bundle.putString("module_name", module_name);
        bundle.putInt("isset", isSet);


        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_entry_component;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 gives a transparent background and a flat save button with no margins; the
        // cast requires btn_save's parent to be a LinearLayout.
        if (UApp.getThemeType() == 1 ) {
            contentView.setBackgroundResource(R.color.transparent);
            this.btn_save.setBackgroundResource(R.color.deep_grey_trans);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.btn_save.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            this.btn_save.setLayoutParams(layoutParams);
        }

        modules = getArguments().getParcelableArrayList("modules");
        module_name = getArguments().getString("module_name");
        isSet = getArguments().getInt("isset");

        // isSet == 0: control mode, no editing header or save button
        if (isSet == 0) {
            rl_header.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
        }


        // Prefills the editable name; setButton later compares the edited text against module_name
        // to detect a rename.
        et_name.setText(module_name);


        rv_component.setHasFixedSize(true);
        // With no item animator, the frequent notifyItemChanged calls from status updates redraw
        // rows directly instead of running change animations.
        rv_component.setItemAnimator(null);
        rv_component.addItemDecoration(new ESpacesItemDecoration(5));
        EViewUtils.vertical(getContext(), rv_component);

        mComponentAdapter = new UDeviceAdapter<>(getContext(), mSelectedComponents);
        rv_component.setAdapter(mComponentAdapter);


        // Only control mode lets rows send commands; edit mode keeps them for selection and
        // sorting.
        if (isSet == 0) {
            mComponentAdapter.setControllable(true);
        }


        mComponentAdapter.setIsAdd(true);
        // The adapter reports when its list becomes empty or non-empty, so the remove and save
        // buttons follow removals made inside the adapter.
        mComponentAdapter.setOnEmptyListener(new ComponentSortAdapter.OnEmptyListener() {
            @Override
            public void onEmpty(boolean isEmpty) {
                isOperateable(isEmpty);
            }
        });

        // Drag-to-reorder and keyboard handling on focus change are attached only in edit mode.
        if (isSet == 1) {
            new UDrag<>(rv_component, mComponentAdapter);

            et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showSoftInput(et_name);
                    } else {
                        hideSoftInput();
                    }
                }
            });
        }

        // Sets the starting button state; the list is still empty here, so both buttons start
        // disabled until parse fills it.
        isOperatable();


        // Example: uid "42" and module "Living" give file "42_Living_Control" and alias
        // "Living_md5". These must be set before getDataFromLocal, whose deleteMd5 uses alias, and
        // before getMd5, which sends the file name.
        FILE_NAME_MODULE = UConfig.with().uid() + "_" + module_name + "_Control";
        alias = module_name + "_md5";

        // The cached copy is shown first; getMd5 then triggers an asynchronous check that may
        // replace it through getModule.
        getDataFromLocal();
        getMd5();


    }

    public String FILE_NAME_MODULE;
    public String alias;

    /**
     * Reads the first column of the first moduleDao row for this module and pi_uid, and parses it
     * when it is a non-empty JSON object. If nothing is parsed, the cached MD5 is deleted.
     * isEqualsMd5 then compares the remote MD5 with null, gets false, and getModule downloads the
     * file.
     */
    private void getDataFromLocal() {

        boolean parse = false;
        Cursor cursor = UDatabase.with().moduleDao().query(module_name, UConfig.with().pi_uid, 0);
        if (cursor != null && cursor.moveToNext()) {
            String module_json = cursor.getString(0);
            JsonParser parser = new JsonParser();
            if (module_json != null) {
                JsonObject module_object = parser.parse(module_json).getAsJsonObject();
                // A stored "{}" counts as no data, which leads to the same MD5 deletion as a
                // missing row.
                if (!module_object.toString().equals("{}")) {
                    parse = true;
                    parse(module_object);
                }
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        if (!parse) {
            deleteMd5();
        }
    }

    /**
     * Sends {"queryFileMD5":{"fileName":FILE_NAME_MODULE}}. It goes over the local connection when
     * that is connected, otherwise through the device channel under the action "queryFileMD5". The
     * reply arrives later as an EResponse handled by onResponseEvent.
     */
    public void getMd5() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fileName", FILE_NAME_MODULE);
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.add("queryFileMD5", jsonObject);
        if (UControl.with().local().isConnected()) {
            UControl.with().local().sendCommand(jsonObject2);
        } else {
            UControl.with().device("queryFileMD5", jsonObject2);
        }
    }


    @OnClick(R.id.iv_component)
    protected void onComponentClick() {
        // Hands the picker a copy of the current selection, so it cannot change
        // mSelectedComponents directly; devices delivered later as a sticky ComponentEvent are
        // appended in onComponentEvent.
        activity().popFragment(SceneComponentFragment.add(new ArrayList<>(mSelectedComponents)));
    }

    /**
     * Checked by index 0 to 2 in onSaveClick; requesting them uses request code 321, which
     * onRequestPermissionsResult matches.
     */
    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private void startRequestPermission() {
        requestPermissions(permissions, 321);
    }


    @OnClick(R.id.iv_remove)
    protected void onRemoveClick() {

        // The adapter removes its own selected rows; if that empties the list, its empty listener
        // disables both buttons.
        mComponentAdapter.onRemoveClick();
    }

    /**
     * From API 23 on, all three permissions must already be granted before setButton runs;
     * otherwise they are requested and setButton runs from onRequestPermissionsResult. Below API
     * 23 setButton runs immediately.
     */
    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        String[] perArr = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            perArr = permissions;


            if ((ContextCompat.checkSelfPermission(getContext(),
                    perArr[0]) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getContext(),
                    perArr[1]) == PackageManager.PERMISSION_GRANTED) &&
                    ContextCompat.checkSelfPermission(getContext(),
                            perArr[2]) == PackageManager.PERMISSION_GRANTED) {
                setButton();

            } else {
                startRequestPermission();

            }
        } else {

            setButton();

        }
    }

    /**
     * Validates the name, applies a rename if the text changed, then serialises every device in
     * list order into {"selectDevice":[...]} and passes it to save.
     */
    private void setButton() {
        // A blank name stops the save with a toast and leaves everything unchanged.
        if (et_name.getText().toString() == null || et_name.getText().toString().isEmpty()) {
            activity().shortToast(R.string.module_name);
            return;
        }

        // Stays -1 when the name is unchanged, so neither module_name nor FILE_NAME_MODULE is
        // touched below.
        int pos = -1;
        if (!TextUtils.equals(module_name, et_name.getText().toString())) {


            // One pass both finds the current module's index and looks for a clash among the other
            // modules. Example: modules [A, B] with A being edited: renaming to B returns with a
            // toast, while renaming to C sets pos to 0.
            for (int x = 0; x < modules.size(); x++) {
                Module module = modules.get(x);
                if (TextUtils.equals(module.name, module_name)) {
                    pos = x;
                } else {
                    if (TextUtils.equals(module.name, et_name.getText().toString())) {
                        activity().shortToast(R.string.add_name_exists);
                        return;
                    }
                }
            }

            modules.get(pos).name = et_name.getText().toString();

            // Publishes the updated list as a sticky ModuleEvent, together with the index of the
            // renamed entry.
            ModuleEvent event = ModuleEvent.of(modules);
            event.setPos(pos);
            event.post();
        }


        // After a rename, the file name is rebuilt from the new name, so the upload and the
        // moduleDao update in save use the new name.
        if (pos != -1) {
            module_name = modules.get(pos).name;
            FILE_NAME_MODULE = UConfig.with().uid() + "_" + module_name + "_Control";
        }
        int size = mSelectedComponents.size();
        JsonArray array = new JsonArray();
        JsonParser parser = new JsonParser();
        // Each device goes through Gson into a JsonObject, so the saved array has the same shape
        // that parse reads back.
        for (int i = 0; i < size; i++) {
            Device device = mSelectedComponents.get(i);
            JsonObject scene = parser.parse(EGsonUtils.toJson(device)).getAsJsonObject();
            array.add(scene);
        }
        JsonObject id = new JsonObject();
        id.add("selectDevice", array);
        save(id);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 1024, setButton runs only when all-files storage access is held; otherwise a
        // long toast is shown.
        if (requestCode == 1024) {
            if (Environment.isExternalStorageManager()) {
                setButton();
            } else {
                Toast.makeText(getContext(), "请同意请求的权限，可尝试重新进入APP！",
                        Toast.LENGTH_LONG).show();
            }
        }
        // The reply to startRequestPermission continues to setButton without reading grantResults.
        if (requestCode == 321) {
            setButton();
        }
    }


    // Writes the module file locally, then uploads it and caches its content and MD5
    void save(final JsonObject jsonObject) {


        // The serialised module is written to FileUtils.dir() + "/" + FILE_NAME_MODULE, and that
        // same file is then uploaded.
        final String unsavedScene = jsonObject.toString();
        // The stream is kept in a one-element array so the outer finally can close it after a
        // successful write and also after the early return from the catch.
        final FileOutputStream[] outputStream = {null};
        StringBuilder saveSceneToFile = FileUtils.dir();
        saveSceneToFile.append("/");
        saveSceneToFile.append(FILE_NAME_MODULE);
        try {
            try {
                File file = new File(saveSceneToFile.toString());
                if (!file.exists()) {
                    file.createNewFile();
                }
                outputStream[0] = new FileOutputStream(file);
                outputStream[0].write(unsavedScene.getBytes());
                outputStream[0].flush();

            } catch (Exception e) {
                e.printStackTrace();
                // If the write fails, the loading indicator is dismissed and nothing is uploaded.
                uHandler.dismiss();
                return;
            }
        } finally {
            FileUtils.close(outputStream[0]);
        }
        final Uploader uploader = Uploader.uploader();
        // Shows loading until one of the two upload callbacks dismisses it.
        uHandler.loading();
        uploader.priorityUpload(new UploadFile(saveSceneToFile.toString()), new Uio.IOListener() {
            @Override
            public void successful(File file) {
                uHandler.dismiss();
                // The MD5 is taken from the file that was uploaded. The next queryFileMD5 reply
                // for it then matches the cache, and isEqualsMd5 skips the download.
                String md5 = FileUtils.md5(saveSceneToFile.toString());
                saveMd5(md5);
                // Re-parsing the saved JSON rebuilds the list from what was stored, then the same
                // JSON is written to the moduleDao row under the current module_name.
                parse(jsonObject);

                UDatabase.with().moduleDao().updateData( module_name, UConfig.with().pi_uid, jsonObject.toString(), 0);


                Toast.makeText(activity(), "保存成功", Toast.LENGTH_SHORT).show();
                activity().popBackStack();
            }

            @Override
            public void failure(int i, int i2) {
                // On upload failure only the indicator is dismissed; the local file stays written,
                // and the cached MD5 and database row are unchanged.
                uHandler.dismiss();
            }
        });
    }

    /**
     * Upserts the row keyed by account, childAccount, uid and alias, with the MD5 stored in ext.
     * The existing row is updated when the query finds one, otherwise a new one is inserted.
     */
    private void saveMd5(String md5) {
        Config config = new Config();

        config.account = UConfig.with().account();
        config.childAccount = UConfig.with().childAccount();
        config.uid = UConfig.with().uid();
        config.alias = alias;
        config.ext = md5;

        Cursor cursor = UDatabase.with().configDao().queryExt(UConfig.with().account(), UConfig.with().childAccount(),
                UConfig.with().uid(), alias);
        if (cursor.moveToFirst()) {
            UDatabase.with().configDao().updateExt(config.account, config.childAccount, config.uid,
                    config.alias, config.ext);
        } else {
            UDatabase.with().configDao().insert(config);
        }
        cursor.close();
    }

    /**
     * Removes the cached MD5 row for this alias, so the next remote MD5 always differs and
     * getModule downloads the file.
     */
    private void deleteMd5() {
        Config config = new Config();



        config.account = UConfig.with().account();
        config.childAccount = UConfig.with().childAccount();
        config.uid = UConfig.with().uid();
        config.alias = alias;



        UDatabase.with().configDao().delete(config.account, config.childAccount,
                config.uid, config.alias);

    }

    /**
     * Sticky EventBus event carrying the whole module list after a rename. Sticky delivery lets a
     * subscriber that registers later still receive it, and remove() clears it.
     */
    public static class ModuleEvent {

        public ArrayList<Module> modules;
        /**
         * Index in modules of the entry that setButton renamed.
         */
        public int mPos;

        public static ModuleEvent of(ArrayList<Module> modules) {
            return new ModuleEvent(modules);
        }

        public ModuleEvent(ArrayList<Module> modules) {
            this.modules = modules;
        }

        public void post() {
            EventBus.getDefault().postSticky(this);
        }

        public void remove() {
            EventBus.getDefault().removeStickyEvent(this);
        }

        public void setPos(int pos) {
            mPos = pos;
        }
    }

    /**
     * Sticky, so devices posted before this fragment registers are still delivered. Removing the
     * event stops the same devices from being appended again on a later registration. An empty or
     * null list only refreshes the button state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onComponentEvent(ComponentEvent event) {
        if (isDetached()) return;
        event.remove();
        List<Device> devices = event.devices;
        if (!EUtils.isEmpty(devices)) {
            mComponentAdapter.append(devices);
        }
        isOperatable();
    }

    /**
     * Full opacity and enabled state for both the remove icon and the save button.
     */
    private void removeEnable() {

        iv_remove.setEnabled(true);
        iv_remove.setAlpha(1f);


        btn_save.setEnabled(true);
        btn_save.setAlpha(1f);

    }

    /**
     * Half opacity marks both controls as disabled together.
     */
    private void removeDisable() {

        iv_remove.setEnabled(false);
        iv_remove.setAlpha(0.5f);
        btn_save.setEnabled(false);
        btn_save.setAlpha(0.5f);
    }


    /**
     * Both buttons are enabled exactly when the list has at least one device.
     */
    private void isOperateable(boolean isEmpty) {
        if (!isEmpty) {
            removeEnable();
        } else {
            removeDisable();
        }
    }


    /**
     * Reads emptiness from the adapter, so it reflects appends made through
     * mComponentAdapter.append as well as parse.
     */
    private void isOperatable() {
        isOperateable(mComponentAdapter.isEmpty());
    }

    // Downloads the module file when the remote MD5 differs from the cached one
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        // Only sendCommand replies carrying queryFileMD5 for this module's own file name are
        // handled; any other reply returns early.
        if (event.equalsAction("sendCommand")) {
            JsonObject jsonObject = event.getObject();
            if (!jsonObject.has("queryFileMD5")) return;
            JsonObject object = jsonObject.get("queryFileMD5").getAsJsonObject();
            if (!object.has("fileName")) return;
            String fileName;
            fileName = object.get("fileName").getAsString();
            if (!TextUtils.equals(FILE_NAME_MODULE, fileName)) return;
            // A retCode in the reply means there is no remote file; the code is logged and the
            // cached data is kept.
            if (object.has("retCode")) {
                log("自定义文件不存在;code = " + object.get("retCode").getAsInt());
                return;
            }
            String fileMD5;
            fileMD5 = object.get("fileMD5").getAsString();
            // Matching MD5s mean the cached JSON is current and no download is needed.
            if (isEqualsMd5(fileMD5)) return;
            getModule(fileMD5);
        }
    }

    /**
     * Reads ext from the config row for this alias, or uses null when there is no row.
     * TextUtils.equals is null-safe, so a missing row compared with any real MD5 gives false.
     */
    private boolean isEqualsMd5(String md5) {
        Cursor cursor = UDatabase.with().configDao().queryExt(UConfig.with().account(), UConfig.with().childAccount(),
                UConfig.with().uid(), alias);
        String localMd5 = null;
        if (cursor.moveToFirst()) {
            localMd5 = cursor.getString(cursor.getColumnIndex("ext"));
        }
        cursor.close();
        return TextUtils.equals(md5, localMd5);
    }

    private void getModule(final String md5) {
        // Downloads the file named FILE_NAME_MODULE with 30000L as the time argument. On success
        // it replaces the list, stores the JSON in moduleDao and then caches the remote MD5 that
        // was passed in.
        Download.downloader().priorityDownload(FILE_NAME_MODULE, 30000L, new Uio.IOListener() {
            @Override
            public void successful(File file) {

                try {
                    final String moduleData = FileUtils.string(file);
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(moduleData).getAsJsonObject();
                    parse(object);
                    UDatabase.with().moduleDao().updateData( module_name, UConfig.with().pi_uid, object.toString(), 0);

                    saveMd5(md5);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void failure(int i, int i2) {

            }
        });
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    /**
     * Expects a "selectDevice" array. Each element is deserialised into the class of every key
     * from the map it contains, so an element holding both "projector_id" and "display_id" adds
     * two Display entries. An element with no listed key is dropped. HashMap key order decides the
     * order of several matches for one element.
     */
    public void parse(JsonObject jsonObject) {


        mSelectedComponents.clear();

        // Key present in a device's JSON -> device class to deserialize into
        Map<String, Class> map = new HashMap<>(14);
        map.put("light_id", LightingChannel.class);
        map.put("down", Curtain.class);
        map.put("access_id", AccessControlSetting.class);
        map.put("ac_id", Conditioner.class);
        map.put("dehumidification_id", Dehumidify.class);
        map.put("newWind_id", Ventilation.class);
        map.put("ht_id", Heating.class);
        map.put("blu_id", BluRay.class);
        map.put("cable_id", CableTV.class);
        map.put("music_id", Music.class);
        map.put("time", DelayDevice.class);
        map.put("scene_id", Scene.class);
        map.put("projector_id", Display.class);
        map.put("display_id", Display.class);
        map.put("hifi_id", Amplifier.class);
        map.put("amplifier_id", Amplifier.class);
        Set<String> typeSet = map.keySet();

        JsonArray array = jsonObject.get("selectDevice").getAsJsonArray();
        int size = array.size();
        for (int i = 0; i < size; i++) {
            JsonObject element = array.get(i).getAsJsonObject();
            for (String key : typeSet) {
                if (!element.has(key)) continue;
                Class cls = map.get(key);
                Device device = (Device) EGsonUtils.toObject(element.toString(), cls);
                mSelectedComponents.add(device);

            }
        }
        // A full refresh is needed because the list was rebuilt from scratch; the button state is
        // then recomputed from the new size.
        mComponentAdapter.notifyDataSetChanged();
        isOperatable();
    }

    /**
     * Control mode subscribes to all status topics and asks for the current controller status each
     * time the screen resumes, so onStatusEvent can fill in live values.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSet == 0) {
            UControl.with().subscriber().subscribeAll();
            getPiStatus();
        }
        activity().roomName();
    }

    /**
     * Undoes the subscription made in onResume, but only in control mode, where it was made.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isSet == 0) {
            UControl.with().subscriber().unsubscribeAll();
        }
    }

    /**
     * Only acts in control mode and assumes a non-empty batch, since it reads the first and last
     * elements. The last status's definition or category decides which device kinds this batch may
     * update, and its serial_port fills in devices that lack one. Each matching device is
     * refreshed by its index i.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(final List<Status> statuss) {
        if (isSet == 0) {
            Log.d(TAG, "onStatusEvent() called with: statuses = [" + statuss + "]");
            Status firstStatus = statuss.get(0);
            Status lastStatus = statuss.get(statuss.size() - 1);
            String serial_port = lastStatus.serial_port;
            for (int i = 0; i < mSelectedComponents.size(); i++) {
                Device device = mSelectedComponents.get(i);
                // For light channels, each status in the batch goes through updateLightStatus,
                // which does its own id and channel matching.
                if (device instanceof LightingChannel && TextUtils.equals(lastStatus.definition, "lightControl")) {

                    for (Status status : statuss) {
                        LightingChannel light = (LightingChannel) device;
                        updateLightStatus(light, status, serial_port, i);
                    }
                }
                if (device instanceof Conditioner) {
                    // Conditioners are also updated when the first status carries a current
                    // reading, even if the definition is not airconControl.
                    if (TextUtils.equals(lastStatus.definition, "airconControl") ||
                            (firstStatus.current != null)
                    ) {
                        Log.i("lsd1", "222222");

                        // These flags live for one device's scan of the batch: one status may
                        // supply current and another watts, and the update below runs only once
                        // both have appeared.
                        boolean current = false;
                        boolean room_temperature = false;

                        for (Status status : statuss) {
                            Conditioner conditioner = (Conditioner) device;
                            // A status matching on id and name sets mode, fan speed and setpoint,
                            // then power from isStatusOn. Example: set_temperature 260 becomes
                            // temperature 26. The first such match ends the scan for this device.
                            if (status.device_id == conditioner.device_id && status.device_name == conditioner.device_name) {
                                conditioner.mode = status.mode;
                                conditioner.fan_speed = status.fanspeed;
                                conditioner.temperature = status.set_temperature / 10;
                                Hvac.onStatusEvent(conditioner, status);
                                if (conditioner.isStatusOn()) {
                                    conditioner.power = 1;
                                } else {
                                    conditioner.power = 0;
                                }
                                log("更新空调温度：" + status.set_temperature);
                                log("房间温度：" + status.room_temperature);
                                mComponentAdapter.notifyItemChanged(i);
                                break;
                            }


                            // For sync_type 2, current and status come from a status with current,
                            // watts and room temperature from one with watts, and both are needed
                            // before power changes.
                            if (status.device_id == conditioner.device_id && conditioner.sync_type == 2) {

                                Log.i("lsd1", "11111");


                                if (status.current != null) {
                                    conditioner.current = status.current;
                                    conditioner.status = status.status;

                                    current = true;
                                }

                                if (status.watts != null) {
                                    conditioner.watts = status.watts;
                                    conditioner.room_temperature = status.room_temperature;

                                    room_temperature = true;
                                }

                                if (current && room_temperature) {

                                    if (TextUtils.isEmpty(conditioner.serial_port)) {
                                        conditioner.serial_port = serial_port;
                                    }

                                    // Status 1 means on. With logic_on 0 or 1 the result goes to
                                    // power_1, otherwise to power, and the scan stops after the
                                    // refresh.
                                    if (conditioner.status == 1) {
                                        if (conditioner.sync_type == 2) {
                                            if (conditioner.logic_on == 0 || conditioner.logic_on == 1) {
                                                conditioner.power_1 = 1;
                                            } else {
                                                conditioner.power = 1;
                                            }
                                        } else {
                                            conditioner.power = 1;
                                        }
                                    } else {
                                        if (conditioner.sync_type == 2) {
                                            if (conditioner.logic_on == 0 || conditioner.logic_on == 1) {
                                                conditioner.power_1 = 0;
                                            } else {
                                                conditioner.power = 0;
                                            }
                                        } else {
                                            conditioner.power = 0;
                                        }
                                    }

                                    mComponentAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }


                    }
                }
                // A relay-driven ventilation unit takes status from a status whose id and channel
                // match, then keeps scanning. Otherwise the first id and name match sets fan speed
                // and power and ends the scan.
                if (device instanceof Ventilation && TextUtils.equals(lastStatus.definition, "airconControl")) {
                    for (Status status : statuss) {
                        Ventilation ventilation = (Ventilation) device;
                        if (ventilation.isLightRelay() && ventilation.device_id == status.device_id && ventilation.channel == status.channel) {
                            ventilation.status = status.status;
                            continue;
                        }
                        if (status.device_id == ventilation.device_id && status.device_name == ventilation.device_name) {


                            ventilation.fan_speed = status.fanspeed;
                            Hvac.onStatusEvent(ventilation, status);
                            if (ventilation.isStatusOn()) {
                                ventilation.power = 1;
                            } else {
                                ventilation.power = 0;
                            }
                            mComponentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // Same pattern as ventilation. Heating takes the setpoint divided by 10, so 215
                // becomes 21, and power follows isStatusOn.
                if (device instanceof Heating && TextUtils.equals(lastStatus.definition, "airconControl")) {
                    for (Status status : statuss) {
                        Heating heating = (Heating) device;
                        if (heating.isLightRelay() && heating.device_id == status.device_id && heating.channel == status.channel) {
                            heating.status = status.status;
                            continue;
                        }
                        if (status.device_id == heating.device_id && status.device_name == heating.device_name) {
                            heating.temperature = status.set_temperature / 10;
                            Hvac.onStatusEvent(heating, status);
                            if (heating.isStatusOn()) {
                                heating.power = 1;
                            } else {
                                heating.power = 0;
                            }
                            mComponentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // The dehumidifier copies the target humidity from the first id and name match,
                // then power follows isStatusOn.
                if (device instanceof Dehumidify && TextUtils.equals(lastStatus.definition, "airconControl")) {
                    for (Status status : statuss) {
                        Dehumidify dehumidify = (Dehumidify) device;
                        if (status.device_id == dehumidify.device_id && status.device_name == dehumidify.device_name) {
                            dehumidify.set_humidity = status.set_humidity;
                            Hvac.onStatusEvent(dehumidify, status);
                            if (dehumidify.isStatusOn()) {
                                dehumidify.power = 1;
                            } else {
                                dehumidify.power = 0;
                            }
                            mComponentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // The first status with a matching id decides. Brand, model and position are
                // copied when the position changed, or when the position is 0 and the brand
                // differs. The scan then stops even if nothing changed.
                if (device instanceof Curtain && TextUtils.equals(lastStatus.category, "Curtain")) {
                    for (Status status : statuss) {
                        Curtain curtain = (Curtain) device;
                        if (status.device_id == curtain.device_id) {
                            if (curtain.motor_position != status.motor_position) {
                                curtain.brand = status.brand;
                                curtain.product_model = status.product_model;
                                curtain.motor_position = status.motor_position;
                                mComponentAdapter.notifyItemChanged(i);
                            } else {
                                if (status.motor_position == 0 && !TextUtils.equals(status.brand, curtain.brand)) {
                                    curtain.brand = status.brand;
                                    curtain.product_model = status.product_model;
                                    curtain.motor_position = status.motor_position;
                                    mComponentAdapter.notifyItemChanged(i);
                                }
                            }
                            break;
                        }
                    }
                }
                // A state of 2 means on and a mute of 2 means muted. With sync_type 1, isPowerOnly
                // keeps power untouched and isMuteOnly keeps mute untouched. Volume is copied only
                // when volume_type is 1.
                if (device instanceof Amplifier && TextUtils.equals(lastStatus.category, "Amplifier")) {
                    for (Status status : statuss) {
                        Amplifier amplifier = (Amplifier) device;
                        if (status.device_id == amplifier.device_id) {
                            amplifier.status = status.state;
                            if (TextUtils.isEmpty(amplifier.serial_port)) {
                                amplifier.serial_port = status.serial_port;
                            }
                            if (!(amplifier.sync_type == 1 && amplifier.isPowerOnly())) {
                                if (amplifier.status == 2) {
                                    amplifier.power = 1;
                                } else {
                                    amplifier.power = 0;
                                }
                            }
                            if (!(amplifier.sync_type == 1 && amplifier.isMuteOnly())) {
                                if (status.mute == 2) {
                                    amplifier.mute = 1;
                                } else {
                                    amplifier.mute = 0;
                                }
                            }
                            if (amplifier.volume_type == 1) {
                                amplifier.volume = status.volume;
                            }
                            mComponentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // Displays use the same state 2 and mute 2 rules and the same sync_type 1 and
                // volume_type exceptions as amplifiers.
                if (device instanceof Display && TextUtils.equals(lastStatus.category, "Display")) {
                    for (Status status : statuss) {
                        Display display = (Display) device;
                        if (status.device_id == display.device_id) {
                            display.status = status.state;
                            if (TextUtils.isEmpty(display.serial_port)) {
                                display.serial_port = status.serial_port;
                            }
                            if (!(display.sync_type == 1 && display.isPowerOnly())) {
                                if (display.status == 2) {
                                    display.power = 1;
                                } else {
                                    display.power = 0;
                                }
                            }
                            if (!(display.sync_type == 1 && display.isMuteOnly())) {
                                if (status.mute == 2) {
                                    display.mute = 1;
                                } else {
                                    display.mute = 0;
                                }
                            }
                            if (display.volume_type == 1) {
                                display.volume = status.volume;
                            }
                            mComponentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }

                // Background music copies volume and uses the raw state as power, without mapping
                // it to 0 or 1.
                if (device instanceof Music && TextUtils.equals(lastStatus.category, "BackGroundMusic")) {
                    for (Status status : statuss) {
                        Music music = (Music) device;
                        if (status.device_id == music.device_id) {


                            if (TextUtils.isEmpty(music.serial_port)) {
                                music.serial_port = status.serial_port;
                            }
                            music.volume = status.volume;

                            music.power = status.state;
                            mComponentAdapter.notifyItemChanged(i);

                            break;
                        }
                    }
                }


            }
        }


    }

    /**
     * Collects the W, R, G and B values under keys 0 to 3 across calls for two-colour-model
     * lights. It is one buffer for the whole fragment, so values from separate batches accumulate
     * until all four keys are present.
     */
    private SparseIntArray mColors = new SparseIntArray();

    /**
     * The four checks are independent, so a light can match more than one and be refreshed more
     * than once for a single status. Type 0 lights and dimmers need matching type, id and channel.
     * Type 4 and isColorful2 lights match on id alone and then pick the value by channel.
     */
    public void updateLightStatus(LightingChannel light, Status status, String serial_port, int i) {
        if (light.type == 0 && light.type == status.type && light.device_id == status.device_id && light.channel == status.channel) {
            // value mirrors status as a string, for example status 80 gives value "80", and both
            // are set only when status changed.
            if (light.status != status.status) {
                light.status = status.status;
                light.value = String.valueOf(status.status);
            }
            if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                light.serial_port = serial_port;
            }
            mComponentAdapter.notifyItemChanged(i);
        }
        if (light.dimmer() && light.type == status.type && light.device_id == status.device_id && light.channel == status.channel) {
            if (light.status != status.status) {
                light.status = status.status;
                light.value = String.valueOf(status.status);
            }
            if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                light.serial_port = serial_port;
            }
            mComponentAdapter.notifyItemChanged(i);
        }
        if (light.type == 4 && light.device_id == status.device_id) {
            if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                light.serial_port = serial_port;
            }
            // A type 4 light stores the warm-white channel in colors[0] and the cold channel in
            // colors[1], each from a status on that channel.
            if (light.Wchannel == status.channel) {
                light.colors[0] = status.status;
            }
            if (light.Cchannel == status.channel) {
                light.colors[1] = status.status;
            }
            mComponentAdapter.notifyItemChanged(i);
        }
        if (light.isColorful2() && light.device_id == status.device_id) {
            if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                light.serial_port = serial_port;
            }
            if (light.Wchannel == status.channel) {
                mColors.put(0, status.status);
            }
            if (light.Rchannel == status.channel) {
                mColors.put(1, status.status);
            }
            if (light.Gchannel == status.channel) {
                mColors.put(2, status.status);
            }
            if (light.Bchannel == status.channel) {
                mColors.put(3, status.status);
            }

            // Apply the colours once all four channels (W, R, G, B) have reported
            if (mColors.size() == 4) {
                // Example: statuses on W=5, R=6, G=7 and B=8 each add one key; the fourth makes
                // the size 4, so colors becomes [W, R, G, B]. The temporary status is reset and
                // the buffer cleared for the next round.
                light.colors = new int[]{mColors.get(0), mColors.get(1), mColors.get(2), mColors.get(3)};

                light.resetTempStatus();
                mColors.clear();
            }
            mComponentAdapter.notifyItemChanged(i);
        }
    }


}
