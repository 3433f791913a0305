/*
 * Shows and edits which room menus, scenes and access-control entries a child account may use on a
 * device, plus three public menus: security, public scene and schedule. On creation it reads the
 * account from the arguments, builds a room list from the local database with rooms() for a
 * PermissionAdapter, and sets the three public-menu buttons from the menu rows of the configured
 * account and of the child. Tapping any of the three buttons also recomputes cb_public_menu as
 * "all three selected", and the public-menu button toggles all three together. Submit sends the
 * adapter's grants plus the selected public menus as "updateChildAccountPermission". On a
 * successful response it applies the same payload locally, posts a sticky event and leaves the
 * screen.
 */
package com.renvatro.ucontrol.fragment.child;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.http.EResponse;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EUtils;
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
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.ChildAccountMenu;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildAccountPermissionFragment extends USwipeFragment<MainActivity> {
    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;
    @BindView(R.id.btn_public_menu)
    Button btn_public_menu;
    @BindView(R.id.btn_public_scene)
    Button btn_public_scene;
    @BindView(R.id.btn_schedule)
    Button btn_schedule;
    @BindView(R.id.btn_security)
    Button btn_security;
    @BindView(R.id.tv_pi)
    TextView tv_pi;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.cb_public_menu)
    CheckBox cb_public_menu;

    /**
     * Read from the "account" argument, so the fragment must be built through newInstance or
     * getArguments returns null.
     */
    private ChildAccount mChildAccount;
    private PermissionAdapter mAdapter;

    /**
     * Holds the payload from the last submit; onResponseEvent applies it locally, so it must be
     * set before the response arrives.
     */
    private JsonObject uiData;
    /**
     * Child account's public menus, alias to is_show; decides which buttons start selected.
     */
    private ArrayMap<String,Integer> is_show_list=new ArrayMap<>();
    /**
     * Public menus of the account configured in UConfig; decides which buttons are visible at all.
     */
    private ArrayMap<String,Integer> is_show_list_main=new ArrayMap<>();
    public static ChildAccountPermissionFragment newInstance(ChildAccount childAccount) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("account", childAccount);
        return newInstance(bundle);
    }

    public static ChildAccountPermissionFragment newInstance(Bundle args) {
        ChildAccountPermissionFragment fragment = new ChildAccountPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.child_account_permission_hint);
    }

    @Override
    protected int layout() {
        // Theme type 1 selects an alternate layout; both layouts must contain every bound view id.
        if (UApp.getThemeType()==1){
            return R.layout.fragment_child_account_permission_fulandot;
        }else {
            return R.layout.fragment_child_account_permission;
        }

    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        mChildAccount = getArguments().getParcelable("account");
        tv_pi.setText(mChildAccount.getName());
        tv_account.setText(mChildAccount.getAccount());
        rv_lists.setHasFixedSize(false);
        rv_lists.setNestedScrollingEnabled(false);
        rv_lists.setLayoutManager(new EFullyLinearLayoutManager(getContext()));
        // rooms() queries the database synchronously here, so the list is ready before the
        // fragment is shown.
        rv_lists.setAdapter(mAdapter = new PermissionAdapter(getContext(), rooms()));

        uHandler.disableGetPiStatus();
        uHandler.onCreate(ChildAccountPermissionFragment.this);

        publicMenu();
    }

    /**
     * Fills both alias maps from the database, then sets each button's label, selection and
     * visibility and the all-selected checkbox.
     */
    private void publicMenu(){
        String security;
        String public_scene_setting;
        String schedule;
        is_show_list_main.clear();
        Cursor cursor1 = UDatabase.with().menuDao().publicMeun(UConfig.with().account(), UConfig.with().childAccount(), UConfig.with().uid());
        security=null;
        public_scene_setting=null;
        schedule=null;
        // If several rows share an alias, the last row's menu_name wins as the label.
        while (cursor1.moveToNext()) {

            String alias=cursor1.getString(cursor1.getColumnIndex("alias"));
            int is_show=cursor1.getInt(cursor1.getColumnIndex("is_show"));
            is_show_list_main.put(alias,is_show);
            String menu_name=cursor1.getString(cursor1.getColumnIndex("menu_name"));
            if (TextUtils.equals("security",alias)){
                security=menu_name;
            }
            if (TextUtils.equals("public_scene_setting",alias)){
                public_scene_setting=menu_name;
            }
            if (TextUtils.equals("schedule",alias)){
                schedule=menu_name;
            }

        }
        cursor1.close();
        is_show_list.clear();
        Cursor cursorChild = UDatabase.with().menuDao().publicMeun(UConfig.with().account(), mChildAccount.account,UConfig.with().uid() );
        while (cursorChild.moveToNext()) {

            String alias=cursorChild.getString(cursorChild.getColumnIndex("alias"));
            int is_show=cursorChild.getInt(cursorChild.getColumnIndex("is_show"));
            is_show_list.put(alias,is_show);
        }
        cursorChild.close();
        // An empty or null name, for example when there is no row for that alias, falls back to a
        // built-in string.
        if (!TextUtils.isEmpty(security)){
            btn_security.setText(security);
        }else {
            btn_security.setText(getResources().getString(R.string.menu_em));
        }
        if (!TextUtils.isEmpty(public_scene_setting)){
            btn_public_scene.setText(public_scene_setting);
        }else {
            btn_public_scene.setText(getResources().getString(R.string.scene_public));
        }
        if (!TextUtils.isEmpty(schedule)){
            btn_schedule.setText(schedule);
        }else {
            btn_schedule.setText(getResources().getString(R.string.menu_schedule));
        }
        // containsKey is checked before get because unboxing a missing value would throw. Only
        // is_show == 1 selects a button, and this method never deselects one.
        if (is_show_list.containsKey("security")&&is_show_list.get("security")==1){
            btn_security.setSelected(true);
        }
        if (is_show_list.containsKey("public_scene_setting")&&is_show_list.get("public_scene_setting")==1){
            btn_public_scene.setSelected(true);
        }
        if (is_show_list.containsKey("schedule")&&is_show_list.get("schedule")==1){
            btn_schedule.setSelected(true);
        }
        if (btn_security.isSelected()&&btn_public_scene.isSelected()&&btn_schedule.isSelected()){
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }

        // Visibility depends only on whether the configured account has the row, whatever its
        // is_show is. INVISIBLE keeps the button's space, so the row layout doesn't shift.
        if (is_show_list_main.containsKey("security")) {
            btn_security.setVisibility(View.VISIBLE);
        }else {
            btn_security.setVisibility(View.INVISIBLE);
        }
        if (is_show_list_main.containsKey("public_scene_setting")) {
            btn_public_scene.setVisibility(View.VISIBLE);
        }else {
            btn_public_scene.setVisibility(View.INVISIBLE);
        }
        if (is_show_list_main.containsKey("schedule")) {
            btn_schedule.setVisibility(View.VISIBLE);
        }else {
            btn_schedule.setVisibility(View.INVISIBLE);
        }
        // One LayoutParams instance is shared by all three buttons: 38dp high, equal weight, and
        // 10-pixel margins (setMargins takes pixels, not dp).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, EDensityUtils.dip2px(getContext(), 38));
        layoutParams.weight=1;
        layoutParams.setMargins(10, 10, 10, 10);
        btn_security.setLayoutParams(layoutParams);
        btn_public_scene.setLayoutParams(layoutParams);
        btn_schedule.setLayoutParams(layoutParams);
    }
    /**
     * Groups the child-menu rows by room_id into Room objects, in the order each room first
     * appears. It marks every menu, scene and access setting as granted when its key is in the
     * child's permissionIds. The key is room_id followed by alias and, for scenes and access
     * settings, the item's id fields.
     */
    private List<Room> rooms() {
        List<String> permissionIds = mChildAccount.permissionIds;
        List<Room> rooms = new ArrayList<>();
        Room room = null;

        Map<Integer, Room> map = new HashMap<>();
        String account =  UConfig.with().account();
        String name =  UConfig.with().childAccount();
        Cursor cursor = UDatabase.with().deviceDao().childAccountMenus(mChildAccount.uid, account, name);
        while (cursor.moveToNext()) {
            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String room_name = cursor.getString(cursor.getColumnIndex("room_name"));

            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String device = cursor.getString(cursor.getColumnIndex("device"));
            String menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            String ext = cursor.getString(cursor.getColumnIndex("ext"));

            // The map makes later rows of the same room append to the Room created for its first
            // row.
            if (map.containsKey(room_id)) {
                room = map.get(room_id);
            } else {
                room = new Room();
                room.room_id = room_id;
                room.room_name = room_name;
                room.menus = new ArrayList<>();
                rooms.add(room);
                map.put(room_id, room);
            }

            if (room == null) {
                room = new Room();
                room.menus = new ArrayList<>();
            }

            // Scene rows hold a JSON list in device. Each scene's key is room_id + alias + id, for
            // example room 3 with scene_id 5 gives "3scene_setting5". A later scene row for the
            // same room replaces the earlier list.
            if (TextUtils.equals("scene_setting", alias)) {
                List<Scene> scenes = Utils.toList(device, Scene.class);
                if (!EUtils.isEmpty(scenes)) {
                    for (Scene scene : scenes) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(room_id);

                        sb.append(alias);

                        // Custom scenes are keyed by manual_id, other scenes by scene_id.
                        if (scene.isCustomScene()) {
                            sb.append(scene.manual_id);
                        } else {
                            sb.append(scene.scene_id);
                        }

                        scene.permission = permissionIds.contains(sb.toString()) ? 1 : 0;
                    }
                }
                room.scene_setting = scenes;
                // continue keeps scene rows out of room.menus.
                continue;
            }

            if (TextUtils.equals("access_control_setting", alias)) {
                List<AccessControlSetting> settings = Utils.toList(device, AccessControlSetting.class);
                if (!EUtils.isEmpty(settings)) {
                    for (AccessControlSetting setting : settings) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(room_id);
                        sb.append(alias);
                        // Access settings append access_id, off and on in that order, so the key
                        // changes if either state value changes.
                        sb.append(setting.access_id);
                        sb.append(setting.off);
                        sb.append(setting.on);
                        setting.permission = permissionIds.contains(sb.toString()) ? 1 : 0;
                    }
                }
                room.access_control_setting = settings;
                continue;
            }

            {
                ChildAccountMenu menu = new ChildAccountMenu();
                menu.alias = alias;
                menu.room_id = room_id;
                menu.room_name = room_name;
                menu.device = device;
                menu.menu_name = menu_name;
                menu.ext = ext;
                // Plain menus are keyed by room_id plus alias alone, for example 3 and "security"
                // give "3security".
                menu.permission = permissionIds.contains(room_id + alias) ? 1 : 0;
                room.menus.add(menu);
            }
        }
        cursor.close();
        return rooms;
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClick() {
        // Refuses to submit when the adapter grants nothing and no public menu is selected.
        if ((!mAdapter.isGrant())&&!hasPublicMenu()) {
            activity().shortToast(R.string.child_account_grant);
            return;
        }
        uHandler.loading();
        JsonObject request = new JsonObject();
        request.addProperty("piUid", mChildAccount.uid);
        request.addProperty("childAccountName", mChildAccount.getAccount());
        // addPublicMenu adds to the same object toChildAccount returned, and that object is kept
        // in uiData for the response handler.
        uiData = UJsonParser.toChildAccount(mAdapter.get());
        uiData=addPublicMenu(uiData);
        request.add("childAccountUiData", uiData);
        UControl.with().cloud().send("updateChildAccountPermission", request);
    }
    /**
     * True as soon as any one of the three buttons is selected.
     */
    private Boolean hasPublicMenu(){
        Boolean has=false;
        if (btn_security.isSelected())has=true;
        if (btn_public_scene.isSelected())has=true;
        if (btn_schedule.isSelected())has=true;
        return has;
    }
    /**
     * Reads the configured account's UI rows and takes the device JSON arrays for security and
     * public_scene_setting. For each selected button it adds an entry {is_show: 1, data: [...]};
     * schedule gets only is_show. Unselected menus are left out of the payload. With no matching
     * row, data is an empty array.
     */
    private JsonObject addPublicMenu(JsonObject jsonObject){
        JsonParser jsonParser=new JsonParser();
        Cursor cursor=UDatabase.with().piDao().ui_1( UConfig.with().uid(), UConfig.with().account(),UConfig.with().childAccount());
        JsonArray security_data=new JsonArray();
        JsonArray public_scene_data=new JsonArray();
        while (cursor.moveToNext()){
            String device = cursor.getString(cursor.getColumnIndex("device"));
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            if (TextUtils.equals("security",alias)){
                // getAsJsonArray throws if the stored device text is not a JSON array.
                security_data=jsonParser.parse(device).getAsJsonArray();
            }
            if (TextUtils.equals("public_scene_setting",alias)){
                public_scene_data=jsonParser.parse(device).getAsJsonArray();
            }

        }
        cursor.close();
        JsonObject security_jsonObject=new JsonObject();
        if (btn_security.isSelected()){
            security_jsonObject.addProperty("is_show",1);
            security_jsonObject.add("data",security_data);
            jsonObject.add("security",security_jsonObject);
        }
        JsonObject public_scene_jsonObject=new JsonObject();
        if (btn_public_scene.isSelected()){
            public_scene_jsonObject.addProperty("is_show",1);
            public_scene_jsonObject.add("data",public_scene_data);
            jsonObject.add("public_scene_setting",public_scene_jsonObject);
        }
        JsonObject schedule_jsonObject=new JsonObject();
        if (btn_schedule.isSelected()){
            schedule_jsonObject.addProperty("is_show",1);
            jsonObject.add("schedule",schedule_jsonObject);
        }
        return jsonObject;
    }
    @OnClick(R.id.btn_security)
    protected void onSecurityClick(){
        // Toggles this button, then recomputes the checkbox from all three states; the same
        // pattern repeats for the other two buttons.
        btn_security.setSelected(!btn_security.isSelected());
        if (btn_security.isSelected()&&btn_public_scene.isSelected()&&btn_schedule.isSelected()){
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }
    @OnClick(R.id.btn_public_scene)
    protected void onPublicSceneClick(){
        btn_public_scene.setSelected(!btn_public_scene.isSelected());
        if (btn_security.isSelected()&&btn_public_scene.isSelected()&&btn_schedule.isSelected()){
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }
    @OnClick(R.id.btn_schedule)
    protected void onScheduleClick(){
        btn_schedule.setSelected(!btn_schedule.isSelected());
        if (btn_security.isSelected()&&btn_public_scene.isSelected()&&btn_schedule.isSelected()){
            cb_public_menu.setChecked(true);
        }else {
            cb_public_menu.setChecked(false);
        }
    }
    @OnClick(R.id.btn_public_menu)
    protected void onPublicMenuClick(){
        // The public-menu button flips the checkbox and forces all three buttons to match it.
        if (cb_public_menu.isChecked()){
            cb_public_menu.setChecked(false);
            btn_security.setSelected(false);
            btn_public_scene.setSelected(false);
            btn_schedule.setSelected(false);
        }else {
            cb_public_menu.setChecked(true);
            btn_security.setSelected(true);
            btn_public_scene.setSelected(true);
            btn_schedule.setSelected(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Only the response to this screen's action is handled; every other response is ignored.
        if (response.equalsAction("updateChildAccountPermission")) {
            uHandler.dismiss();
            if (response.successful()) {
                toast(R.string.reset_password_success);
                String uid = mChildAccount.uid;
                String account = mChildAccount.account;
                // Applies the payload that was sent, not data echoed by the server. The sticky
                // post reaches subscribers that register after this moment.
                UControl.with().cloud().parser().onChildAccountChanged(uid, account, uiData);
                EventBus.getDefault().postSticky("updateChildAccountPermission");
                activity().popBackStack();
            } else {
                activity().onError(response);
            }
        }
    }
    /**
     * If the account list parsed from the response no longer contains this child account, shows a
     * dialog that can't be cancelled. Its button pops two back-stack entries, leaving this screen
     * and the one beneath it.
     */
    private void onChildAccountRemoved(EResponse response) {
        List<ChildAccount> accounts = UJsonParser.childAccounts(UConfig.with().uid(), response.getObject());
        if (!accounts.contains(mChildAccount)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_child_account_removed)
                    .setPositiveButton(R.string.dialog_message_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            activity().popBackStack();
                            activity().popBackStack();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * onTimeout is left empty, so a timeout has no effect on this screen.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {

        }
    };

    @Override
    protected void onLandscape(Configuration configuration) {
        super.onLandscape(configuration);
        // The adapter is null until onFragmentCreated runs, so an orientation callback before then
        // is skipped.
        if (mAdapter != null) {
            mAdapter.onLandscape();
        }
    }

    @Override
    protected void onPortrait(Configuration configuration) {
        super.onPortrait(configuration);
        if (mAdapter != null) {
            mAdapter.onPortrait();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is shut down after the base class has finished its own teardown.
        uHandler.onDestroy();
    }


}
