/*
 * Builds the screen that creates a child account on one Pi. It reads the Pi and the existing
 * account names from the fragment arguments. It loads each room's menus from the local database
 * into a PermissionAdapter with every permission reset to 0, and sets up three public-menu toggles
 * whose labels and visibility come from a second query. On submit, the input is checked, then a
 * "newChildAccount" request is sent through the cloud connection. It carries the MD5 of the
 * password, the room permissions and the chosen public menus. The reply arrives as an EResponse
 * event, and uHandler shows loading and re-enables submit on timeout.
 */
package com.renvatro.ucontrol.fragment.child;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.widget.decorator.EFullyLinearLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.PermissionAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.ChildAccountMenu;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.utils.Validator;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildAccountAddFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.tv_pi)
    TextView tv_pi;
    @BindView(R.id.rv_rooms)
    RecyclerView rv_rooms;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.btn_security)
    Button btn_security;
    @BindView(R.id.btn_public_scene)
    Button btn_public_scene;
    @BindView(R.id.btn_schedule)
    Button btn_schedule;
    @BindView(R.id.cb_public_menu)
    CheckBox cb_public_menu;
    @BindView(R.id.btn_public_menu)
    Button btn_public_menu;

    /**
     * Read from the arguments under the key "uid". Its name is shown, and its uid goes into both
     * the room query and the request.
     */
    private Pi mPi;

    private PermissionAdapter mAdapter;
    /**
     * Names of the child accounts that already exist; a new name equal to one of them is rejected
     * in inputValidation.
     */
    private ArrayList<String> mAccounts;
    /**
     * Maps each public-menu alias to its is_show value, filled by publicMenu for every returned
     * row. Presence of a key decides a button's visibility, and the value is copied into the
     * request by addPublicMenu.
     */
    private ArrayMap<String, Integer> is_show_list = new ArrayMap<>();

    public static ChildAccountAddFragment newInstance(Bundle bundle) {
        ChildAccountAddFragment fragment = new ChildAccountAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_add_child_account;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 gets a transparent background and the gray submit drawable.
        if (UApp.getThemeType() == 1){
            contentView.setBackgroundResource(R.color.transparent);
            btn_submit.setBackgroundResource(R.drawable.circle_gray);
        }
        mPi = getArguments().getParcelable("uid");
        mAccounts = getArguments().getStringArrayList("accounts");

        tv_pi.setText(mPi.name);
        rv_rooms.setHasFixedSize(false);
        rv_rooms.setLayoutManager(new EFullyLinearLayoutManager(getContext()));
        rv_rooms.setNestedScrollingEnabled(false);
        // rooms() runs once here; the adapter then owns the room list and later answers isGrant
        // and get at submit time.
        mAdapter = new PermissionAdapter(getContext(), rooms());
        rv_rooms.setAdapter(mAdapter);
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        listener();
        publicMenu();
    }

    /**
     * Each of the three input fields opens the soft keyboard for itself when focused and hides it
     * when focus leaves.
     */
    private void listener() {
        et_account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    showSoftInput(et_account);
                else
                    hideSoftInput();
            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    showSoftInput(et_password);
                else
                    hideSoftInput();
            }
        });
        et_password_again.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b)
                    showSoftInput(et_password_again);
                else
                    hideSoftInput();
            }
        });
    }

    /**
     * Queries the public menus for the current account, child account and uid. It takes the
     * display names for the security, public_scene_setting and schedule aliases, and falls back to
     * string resources when a name is null or empty.
     */
    private void publicMenu() {
        is_show_list.clear();
        Cursor cursor = UDatabase.with().menuDao()
                .publicMeun(UConfig.with().account(), UConfig.with().childAccount(), UConfig.with().uid());
        String security_name = null;
        String public_scene_setting_name = null;
        String schedule_name = null;
        // If an alias appears in more than one row, the last row wins in both the map and the
        // name.
        while (cursor.moveToNext()) {
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            int is_show = cursor.getInt(cursor.getColumnIndex("is_show"));
            is_show_list.put(alias, is_show);
            String menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            if (TextUtils.equals("security", alias)) {
                security_name = menu_name;
            }
            if (TextUtils.equals("public_scene_setting", alias)) {
                public_scene_setting_name = menu_name;
            }
            if (TextUtils.equals("schedule", alias)) {
                schedule_name = menu_name;
            }
        }
        cursor.close();
        if (!TextUtils.isEmpty(security_name)){
            btn_security.setText(security_name);
        }else {
            btn_security.setText(getResources().getString(R.string.menu_em));
        }
        if (!TextUtils.isEmpty(public_scene_setting_name)){
            btn_public_scene.setText(public_scene_setting_name);
        }else {
            btn_public_scene.setText(getResources().getString(R.string.scene_public));
        }
        if (!TextUtils.isEmpty(schedule_name)){
            btn_schedule.setText(schedule_name);
        }else {
            btn_schedule.setText(getResources().getString(R.string.menu_schedule));
        }
        // Visibility depends only on whether the alias was returned, not on its is_show value.
        // INVISIBLE keeps the button's space in the row.
        if (is_show_list.containsKey("security")){
            btn_security.setVisibility(View.VISIBLE);
        }else {
            btn_security.setVisibility(View.INVISIBLE);
        }
        if (is_show_list.containsKey("public_scene_setting")){
            btn_public_scene.setVisibility(View.VISIBLE);
        }else {
            btn_public_scene.setVisibility(View.INVISIBLE);
        }
        if (is_show_list.containsKey("schedule")){
            btn_schedule.setVisibility(View.VISIBLE);
        }else {
            btn_schedule.setVisibility(View.INVISIBLE);
        }
        // One shared LayoutParams with weight 1 splits the row equally among the three buttons at
        // 38dp tall. The margins are raw pixels, not dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, EDensityUtils.dip2px(getContext(), 38));
        layoutParams.weight=1;
        layoutParams.setMargins(10, 10,10,10);
        btn_security.setLayoutParams(layoutParams);
        btn_public_scene.setLayoutParams(layoutParams);
        btn_schedule.setLayoutParams(layoutParams);
    }

    /**
     * 子账户权限列表
     */
    private List<Room> rooms() {
        // Groups the query rows by room_id into Room objects in first-seen order. For example,
        // rows (3, light), (3, scene_setting), (5, fan) give room 3 with menus [light] plus a
        // scene list, and room 5 with menus [fan].
        String pi_uid = mPi.uid;
        String account = UConfig.with().account(); //主账号
        String child_account = UConfig.with().childAccount();
        Cursor cursor = UDatabase.with().deviceDao().childAccountMenus(pi_uid, account, child_account);
        List<Room> rooms = new ArrayList<>();
        // Lets later rows of the same room_id append to the Room already added to the list.
        Map<Integer, Room> numbers = new HashMap<>();
        while (cursor.moveToNext()) {

            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String room_name = cursor.getString(cursor.getColumnIndex("room_name"));
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String menu_device = cursor.getString(cursor.getColumnIndex("device"));
            String menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            String ext = cursor.getString(cursor.getColumnIndex("ext"));

            Room room;
            if (numbers.containsKey(room_id)) {
                room = numbers.get(room_id);
            } else {
                room = new Room();
                room.room_id = room_id;
                room.room_name = room_name;
                room.menus = new ArrayList<>();
                rooms.add(room);
                numbers.put(room_id, room);
            }
            // A null can only come from the map. In that case the row goes into a Room that is not
            // in the returned list.
            if (room == null) {
                room = new Room();
                room.menus = new ArrayList<>();
            }


            // Scene and access-control rows are not menus. Their device JSON is parsed into typed
            // lists on the room after every literal "permission":1 is rewritten to "permission":0.
            // The match is textual, so a form such as "permission": 1 with a space is left
            // unchanged.
            if (TextUtils.equals("scene_setting", alias)) {
                menu_device = menu_device.replace("\"permission\":1", "\"permission\":0");
                List<Scene> list = Utils.toList(menu_device, Scene.class);
                room.scene_setting = list;
                continue;
            }

            if (TextUtils.equals("access_control_setting", alias)) {
                menu_device = menu_device.replace("\"permission\":1", "\"permission\":0");
                List<AccessControlSetting> list = Utils.toList(menu_device, AccessControlSetting.class);
                room.access_control_setting = list;
                continue;
            }

            ChildAccountMenu menu = new ChildAccountMenu();
            menu.alias = alias;
            menu.room_id = room_id;
            menu.room_name = room_name;
            menu.device = menu_device;
            menu.menu_name = menu_name;
            // Every ordinary menu also starts ungranted, so the new account begins with nothing
            // until the adapter grants it.
            menu.permission = 0;
            menu.ext = ext;
            room.menus.add(menu);
        }
        cursor.close();

        return rooms;
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClick() {
        if (!inputValidation())
            return;

        newChildAccount();
    }

    /**
     * Each toggle flips its own selection. The checkbox is then checked only when all three
     * toggles are selected.
     */
    @OnClick(R.id.btn_security)
    protected void onSecurityClick(){
        btn_security.setSelected(!btn_security.isSelected());
        if (btn_security.isSelected() && btn_public_scene.isSelected() && btn_schedule.isSelected()) {
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }

    @OnClick(R.id.btn_public_scene)
    protected void onPublicSceneClick(){
        btn_public_scene.setSelected(!btn_public_scene.isSelected());
        if (btn_security.isSelected() && btn_public_scene.isSelected() && btn_schedule.isSelected()) {
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }

    @OnClick(R.id.btn_schedule)
    protected void onScheduleClick(){
        btn_schedule.setSelected(!btn_schedule.isSelected());
        if (btn_security.isSelected() && btn_public_scene.isSelected() && btn_schedule.isSelected()) {
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }

    /**
     * Acts as select-all: when checked it clears the checkbox and all three toggles, otherwise it
     * selects them all, including any that are invisible.
     */
    @OnClick(R.id.btn_public_menu)
    protected void onPublicMenuClick(){
        if (cb_public_menu.isChecked()) {
            cb_public_menu.setChecked(false);
            btn_security.setSelected(false);
            btn_public_scene.setSelected(false);
            btn_schedule.setSelected(false);
        } else {
            cb_public_menu.setChecked(true);
            btn_security.setSelected(true);
            btn_public_scene.setSelected(true);
            btn_schedule.setSelected(true);
        }
    }

    /**
     * Checks run in order, and the first failure shows a message and returns false. They cover: a
     * non-empty trimmed account, a valid format, a name different from the stored main account, a
     * name not already in mAccounts, matching valid passwords, and at least one grant.
     */
    private boolean inputValidation() {
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            activity().error(R.string.child_account_enter);
            return false;
        }

        if (!Validator.account(account)) {
            activity().error(R.string.child_account_hint);
            return false;
        }

        if (TextUtils.equals(account, ESPUtils.getString(getContext(), "main_account"))) {
            activity().shortToast(R.string.login_toast_same_username);
            return false;
        }

        if (mAccounts.contains(account)) {
            activity().shortToast(R.string.child_account_contain);
            return false;
        }

        if (!Validator.password(activity(), et_password, et_password_again))
            return false;

        // The account must get at least one permission, either from a room in the adapter or from
        // a public-menu toggle.
        if (!mAdapter.isGrant() && !hasPublicMenu()) {
            activity().shortToast(R.string.child_account_grant);
            return false;
        }

        return true;
    }

    /**
     * True when any of the three toggles is selected.
     */
    private Boolean hasPublicMenu(){
        Boolean flag = false;
        if (btn_security.isSelected()) {
            flag = true;
        }
        if (btn_public_scene.isSelected()){
            flag = true;
        }
        if (btn_schedule.isSelected()){
            flag = true;
        }
        return flag;
    }

    private void newChildAccount() {
        // Submit stays disabled until the response arrives or uHandler times out, which prevents a
        // second request.
        btn_submit.setClickable(false);
        uHandler.loading();
        String account = et_account.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        JsonObject new_child_account = new JsonObject();
        new_child_account.addProperty("childAccountName", account);
        // The trimmed password is sent only as its MD5 hash.
        new_child_account.addProperty("childAccountPasswd", Utils.MD5(password));
        new_child_account.addProperty("piUid", mPi.uid);

        // Room permissions are serialized from the adapter first; addPublicMenu then adds the
        // selected public menus to the same object.
        JsonObject uiData = addPublicMenu(UJsonParser.toChildAccount(mAdapter.get()));

        new_child_account.add("uiData", uiData);

        // The send is asynchronous; its result comes back through onResponseEvent.
        UControl.with().cloud()
                .send("newChildAccount", new_child_account);
    }

    /**
     * Reads the device JSON for the security and public_scene_setting aliases and parses each as
     * an array. Each selected toggle adds an object under its alias. For example, a selected
     * security with is_show 1 adds "security":{"is_show":1,"data":[...]}; schedule gets only
     * is_show, and unselected toggles are left out.
     */
    private JsonObject addPublicMenu(JsonObject uiData){
        JsonParser jsonParser = new JsonParser();
        JsonArray security_data = new JsonArray();
        JsonArray public_scene_data = new JsonArray();
        Cursor cursor = UDatabase.with().piDao()
                .ui_1(UConfig.with().uid(), UConfig.with().account(), UConfig.with().childAccount());
        // The last matching row wins, and without a match the data stays an empty array. A device
        // value that is not a JSON array makes getAsJsonArray throw.
        while (cursor.moveToNext()){
            String security = cursor.getString(cursor.getColumnIndex("device"));
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            if (TextUtils.equals("security", alias)) {
                security_data = jsonParser.parse(security).getAsJsonArray();
                continue;
            }
            if (TextUtils.equals("public_scene_setting", alias)){
                public_scene_data = jsonParser.parse(security).getAsJsonArray();
            }
        }
        cursor.close();
        JsonObject security = new JsonObject();
        if (btn_security.isSelected()) {
            security.addProperty("is_show", is_show_list.get("security"));
            security.add("data", security_data);
            uiData.add("security", security);
        }
        JsonObject public_scene = new JsonObject();
        if (btn_public_scene.isSelected()) {
            public_scene.addProperty("is_show", is_show_list.get("public_scene_setting"));
            public_scene.add("data", public_scene_data);
            uiData.add("public_scene_setting", public_scene);
        }
        JsonObject schedule = new JsonObject();
        if (btn_schedule.isSelected()) {
            schedule.addProperty("is_show", is_show_list.get("schedule"));
            uiData.add("schedule", schedule);
        }
        return uiData;
    }

    /**
     * On timeout it only re-enables submit so the user can retry; the loading view is dismissed in
     * onResponseEvent.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message message) {
            btn_submit.setClickable(true);
        }
    };

    /**
     * Being sticky, an EResponse posted before this subscriber registers is still delivered when
     * it does. Only the "newChildAccount" action is handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (isDetached())
            return;

        if (response.equalsAction("newChildAccount")) {
            btn_submit.setClickable(true);
            uHandler.dismiss();

            if (response.successful()) {
                // Posted as a sticky String so String subscribers, including ones that register
                // later, learn that an account was created.
                EventBus.getDefault().postSticky("newChildAccount");
                activity().popBackStack();
            } else {
                activity().onError(response);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the uHandler.onCreate call in onFragmentCreated.
        uHandler.onDestroy();
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        // Orientation callbacks can arrive before onFragmentCreated has built the adapter.
        if (mAdapter != null)
            mAdapter.onLandscape();
    }

    @Override
    protected void onPortrait(Configuration newConfig) {
        super.onPortrait(newConfig);
        if (mAdapter != null)
            mAdapter.onPortrait();
    }

}
