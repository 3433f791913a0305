/*
 * Shows one child account's name, login and granted permissions, and lets the parent open the
 * password or permission screens or delete the account. onFragmentCreated reads the account from
 * the arguments and then calls permission() and permissionPublicMenu(). permission() turns
 * database rows into per-room groups for the adapter and into permission id strings kept on the
 * shared ChildAccount. permissionPublicMenu() sets up the three public-menu buttons. Deletion is
 * sent to the cloud and its result comes back through onResponseEvent, and a sticky
 * "updateChildAccountPermission" string makes both loaders run again.
 */
package com.renvatro.ucontrol.fragment.child;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildAccountFragment extends USwipeFragment<MainActivity> {

    @Override
    protected int layout() {
        // Theme type 1 uses its own layout file, so both layouts must declare every view id bound
        // below.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_child_account_fulandot;
        }
        return R.layout.fragment_child_account;
    }

    @BindView(R.id.tv_pi)
    TextView tv_pi;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;

    @BindView(R.id.btn_security)
    Button btn_security;
    @BindView(R.id.btn_public_scene)
    Button btn_public_scene;
    @BindView(R.id.btn_schedule)
    Button btn_schedule;

    @BindView(R.id.rl_public_menu)
    RelativeLayout rl_public_menu;
    @BindView(R.id.fl_public_menu)
    FrameLayout fl_public_menu;
    @BindView(R.id.ll_public_menu)
    LinearLayout ll_public_menu;
    private PermissionAdapter mAdapter;

    /**
     * Comes from the "account" argument and is read by every loader and action here; permission()
     * also overwrites its permissionIds.
     */
    private ChildAccount mChildAccount;

    /**
     * Holds the is_show value for each public-menu alias returned by the last query. Only whether
     * an alias key is present decides whether its button is shown.
     */
    private ArrayMap<String, Integer> is_show_list = new ArrayMap<String, Integer>();

    public static ChildAccountFragment newInstance(ChildAccount childAccount) {
        Bundle bundle = new Bundle();
        // onFragmentCreated reads the account back under this same "account" key.
        bundle.putParcelable("account", childAccount);
        ChildAccountFragment view = new ChildAccountFragment();
        view.setArguments(bundle);
        return view;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The fragment must be built through newInstance, or this value is null and the next lines
        // throw.
        mChildAccount = bundle.getParcelable("account");

        tv_pi.setText(mChildAccount.getName());
        tv_account.setText(mChildAccount.getAccount());

        rv_lists.setHasFixedSize(false);
        rv_lists.setNestedScrollingEnabled(false);
        rv_lists.setLayoutManager(new EFullyLinearLayoutManager(getContext()));

        // The adapter starts with an empty list and is filled by permission() at the end of this
        // method.
        mAdapter = new PermissionAdapter(getContext(), new ArrayList<>());
        mAdapter.disable();
        mAdapter.ignore();
        rv_lists.setAdapter(mAdapter);

        permission();
        permissionPublicMenu();
    }

    private void permission() {
        // The query is keyed by the child's uid, the signed-in account and the child's login name.
        String piUid = mChildAccount.uid;
        String uid = UConfig.with().account();
        String childAccount = mChildAccount.account;
        Cursor cursor = UDatabase.with().deviceDao().childAccountPermissionMenus(piUid, uid, childAccount);

        StringBuilder log = new StringBuilder();
        String temp;
        int roomId;
        String roomName;
        String device;
        String alias;
        String menuName;

        List<String> permissions = new ArrayList<>();
        HashMap<Integer, Room> permissionMap = new HashMap<>();
        List<Room> permissionRooms = new ArrayList<>();
        // Rows are grouped by room_id. permissionMap finds a room already created, and
        // permissionRooms keeps rooms in the order their first row arrives. For example, rows for
        // rooms 3, 5, 3 give the list [3, 5], and both room-3 rows go into the same Room.
        while (cursor.moveToNext()) {
            log.setLength(0);

            roomId = cursor.getInt(cursor.getColumnIndex("room_id"));
            roomName = cursor.getString(cursor.getColumnIndex("room_name"));
            alias = cursor.getString(cursor.getColumnIndex("alias"));
            device = cursor.getString(cursor.getColumnIndex("device"));
            menuName = cursor.getString(cursor.getColumnIndex("menu_name"));

            log.append("room_id ").append(roomId).append(" room_name ").append(roomName);
            log.append(" alias ").append(alias).append(" menu_name ").append(menuName);
            log.append(" device ").append(device);
            KLog.e(log.toString());

            Room room = null;
            if (permissionMap.containsKey(roomId)) {
                room = permissionMap.get(roomId);
            } else {
                room = new Room();
                room.room_id = roomId;
                room.room_name = roomName;
                room.menus = new ArrayList<>();
                // The room is added before its row is checked. A row later skipped by continue
                // still leaves its room in the list, possibly with no menus.
                permissionRooms.add(room);
                permissionMap.put(roomId, room);
            }

            if (room == null) {
                room = new Room();
                room.menus = new ArrayList<>();
            }

            if (TextUtils.equals("scene_setting", alias)) {

                List<Scene> scenes = null;
                // Only scenes whose "permission" is non-zero survive. If none do, the row is
                // skipped.
                temp = permissionArray(device);
                if (TextUtils.isEmpty(temp)) continue;
                scenes = Utils.toList(temp, Scene.class);
                if (EUtils.isEmpty(scenes)) continue;
                for (Scene scene : scenes) {
                    log.setLength(0);
                    // The id is roomId followed by alias and then the manual_id for custom scenes
                    // or the scene_id otherwise. For example, room 3 with scene_id 12 gives
                    // "3scene_setting12".
                    log.append(roomId).append(alias);
                    if (scene.isCustomScene()) {
                        log.append(scene.manual_id);
                    } else {
                        log.append(scene.scene_id);
                    }
                    permissions.add(log.toString());
                }
                room.scene_setting = scenes;
            } else if (TextUtils.equals("access_control_setting", alias)) {
                temp = permissionArray(device);
                if (TextUtils.isEmpty(temp)) continue;
                List<AccessControlSetting> accessControls = Utils.toList(temp, AccessControlSetting.class);
                if (EUtils.isEmpty(accessControls)) continue;
                for (AccessControlSetting accessControl : accessControls) {
                    // Each access-control id joins the room, the alias, access_id and the off and
                    // on values in that order, so a change to any of them gives a different id.
                    permissions.add(roomId + alias
                            + accessControl.access_id
                            + accessControl.off
                            + accessControl.on);
                }
                // Parses the filtered JSON a second time, so the room gets its own list separate
                // from the one used for the ids.
                room.access_control_setting = Utils.toList(temp, AccessControlSetting.class);
            } else {
                // Any other alias gives an id of just roomId plus alias, such as "3light", and one
                // menu entry marked with permission 1.
                permissions.add(roomId + alias);

                ChildAccountMenu childAccountMenu = new ChildAccountMenu();
                childAccountMenu.alias = alias;
                childAccountMenu.room_id = roomId;
                childAccountMenu.room_name = roomName;
                childAccountMenu.device = device;
                childAccountMenu.menu_name = menuName;
                childAccountMenu.permission = 1;
                room.menus.add(childAccountMenu);
            }
        }

        // The cursor is closed only after the loop finishes, and continue does not skip this line.
        cursor.close();

        // These ids travel with mChildAccount when onPermissionClick passes it to the permission
        // screen.
        mChildAccount.permissionIds = permissions;
        mAdapter.refresh(permissionRooms);
    }

    private void permissionPublicMenu() {
        // All three containers are made visible first, so a reload after an earlier hidden state
        // can show them again. They are hidden below when no public menu is found.
        rl_public_menu.setVisibility(View.VISIBLE);
        fl_public_menu.setVisibility(View.VISIBLE);
        ll_public_menu.setVisibility(View.VISIBLE);
        is_show_list.clear();

        Boolean visible = false;
        Cursor cursor;
        // Returns one row per public menu alias for this signed-in account, child login and uid.
        cursor = UDatabase.with().menuDao().publicMeun(UConfig.with().account(), mChildAccount.account, UConfig.with().uid());

        String alias = "";
        String menuName = "";
        int isShow = 0;
        String security = null;
        String publicScene = null;
        String schedule = null;

        while (cursor.moveToNext()) {
            alias = cursor.getString(cursor.getColumnIndex("alias"));
            isShow = cursor.getInt(cursor.getColumnIndex("is_show"));
            // If the same alias appears twice, the later row's is_show value and menu name replace
            // the earlier ones.
            is_show_list.put(alias, isShow);
            menuName = cursor.getString(cursor.getColumnIndex("menu_name"));

            if (TextUtils.equals("security", alias))
                security = menuName;

            if (TextUtils.equals("public_scene_setting", alias))
                publicScene = menuName;

            if (TextUtils.equals("schedule", alias))
                schedule = menuName;
        }

        cursor.close();

        if (is_show_list.containsKey("security")) {
            visible = true;
            btn_security.setVisibility(View.VISIBLE);
            // A non-empty menu name from the database labels the button. Otherwise the button uses
            // the default string resource.
            if (!TextUtils.isEmpty(security)) {
                btn_security.setText(security);
            } else {
                btn_security.setText(getResources().getString(R.string.menu_em));
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the remaining buttons hold
            // their positions in the row.
            btn_security.setVisibility(View.INVISIBLE);
        }

        if (is_show_list.containsKey("public_scene_setting")) {
            visible = true;
            btn_public_scene.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(publicScene)) {
                btn_public_scene.setText(publicScene);
            } else {
                btn_public_scene.setText(getResources().getString(R.string.scene_public));
            }
        } else {
            btn_public_scene.setVisibility(View.INVISIBLE);
        }

        if (is_show_list.containsKey("schedule")) {
            visible = true;
            btn_schedule.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(schedule)) {
                btn_schedule.setText(schedule);
            } else {
                btn_schedule.setText(getResources().getString(R.string.menu_schedule));
            }
        } else {
            btn_schedule.setVisibility(View.INVISIBLE);
        }

        // visible is true if at least one of the three aliases was found. With none found, the
        // whole public-menu area collapses.
        if (!visible) {
            rl_public_menu.setVisibility(View.GONE);
            fl_public_menu.setVisibility(View.GONE);
            ll_public_menu.setVisibility(View.GONE);
        } else {
            // Each button gets weight 1 and a height of 38dp, converted to pixels. The margins
            // passed to setMargins are raw pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EDensityUtils.dip2px(getContext(), 38));
            layoutParams.weight = 1.0f;
            layoutParams.setMargins(10, 10, 10, 10);
            btn_security.setLayoutParams(layoutParams);
            btn_public_scene.setLayoutParams(layoutParams);
            btn_schedule.setLayoutParams(layoutParams);
            // Each button is shown as selected but disabled, so these buttons display the granted
            // public menus and do not respond to taps.
            btn_security.setSelected(true);
            btn_security.setEnabled(false);
            btn_public_scene.setSelected(true);
            btn_public_scene.setEnabled(false);
            btn_schedule.setSelected(true);
            btn_schedule.setEnabled(false);
        }
    }

    /**
     * Keeps only the objects that have a non-zero "permission" and returns them as a JSON string,
     * or null if none remain. For example, [{"permission":1},{"permission":0},{}] becomes
     * [{"permission":1}]. device must parse to a JSON array of objects, or Gson throws.
     */
    private String permissionArray(String device) {
        JsonParser parser = new JsonParser();
        JsonArray array = parser.parse(device).getAsJsonArray();
        int length = array.size();
        // An empty array returns null straight away, and callers treat null as nothing to show.
        if (length <= 0) return null;
        JsonArray permission = new JsonArray();
        JsonObject object;
        for (int i = 0; i < length; i++) {
            object = array.get(i).getAsJsonObject();
            if (object.has("permission")) {
                if (object.get("permission").getAsInt() != 0)
                    permission.add(object);
            }
        }

        if (permission.size() > 0)
            return permission.toString();

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.child_account_info);
    }

    @OnClick(R.id.btn_password)
    protected void onPasswordClick() {
        // Only the login name is passed, because the password screen needs nothing else.
        activity().popFragment(ChildAccountPasswordFragment.newInstance(mChildAccount.getAccount()));
    }

    @OnClick(R.id.btn_permission)
    protected void onPermissionClick() {
        activity().popFragment(ChildAccountPermissionFragment.newInstance(mChildAccount));
    }

    @OnClick(R.id.btn_delete)
    protected void onDeleteClick() {
        // The builder is created on the first tap and reused. Each show() builds a new dialog from
        // it.
        if (mConfirmDialog == null) {
            mConfirmDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_delete_child_account)
                    .setNegativeButton(R.string.txt_cancel, null)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button sends the removal. Cancel just closes the
                            // dialog.
                            remove();
                        }
                    });
        }
        mConfirmDialog.show();
    }

    private AlertDialog.Builder mConfirmDialog;

    private void remove() {
        JsonObject object = new JsonObject();
        // The removal is keyed by the child's uid and login name. The reply arrives in
        // onResponseEvent under the same action name.
        object.addProperty("piUid", mChildAccount.getUid());
        object.addProperty("childAccountName", mChildAccount.getAccount());
        UControl.with().cloud().send("removeChildAccount", object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        // Every EResponse reaches this method, so replies for other actions are ignored here.
        if (response.equalsAction("removeChildAccount")) {
            if (response.successful()) {
                // The removed account is posted as a sticky event before leaving, so a subscriber
                // that registers later still receives it.
                EventBus.getDefault().postSticky(mChildAccount);
                activity().popBackStack();
            } else {
                activity().onError(response);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onActionEvent(String action) {
        if (TextUtils.equals(action, "updateChildAccountPermission")) {
            // The sticky event is removed first, so it is not delivered again and does not trigger
            // another reload.
            EventBus.getDefault().removeStickyEvent(action);
            permission();
            permissionPublicMenu();
        }
    }

    private void onChildAccountRemoved(EResponse response) {
        // Membership is tested with List.contains, so the match depends on ChildAccount.equals.
        // The non-cancelable dialog leaves the screen only through its button.
        if (!UJsonParser.childAccounts(UConfig.with().uid(), response.getObject()).contains(mChildAccount)) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_message_child_account_removed)
                    .setPositiveButton(R.string.dialog_message_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity().popBackStack();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    @Override
    protected void onLandscape(Configuration newConfig) {
        super.onLandscape(newConfig);
        // A configuration change can arrive before onFragmentCreated has created the adapter,
        // hence the null check.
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
