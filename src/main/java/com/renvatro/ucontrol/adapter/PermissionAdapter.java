/*
 * Shows one card per Room with up to three permission grids: menus, scenes and access control.
 * Each grid is a PermissionView given the span count, its check box and button, the editable flag
 * and the room's list. A section stays hidden when its list is null or empty. disable, spanCount
 * and the orientation hooks change shared state and redraw every card. isGrant scans all rooms to
 * tell whether any item anywhere has a permission.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.ChildAccountMenu;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.widget.PermissionView;

import java.util.List;

public class PermissionAdapter extends Adapter<Room> {

    /** 权限项是否可编辑 */
    private boolean enable = true;

    private boolean ignore = false;

    /**
     * The default of 3 is replaced in the constructor by the permission_span_count resource.
     */
    private int mSpanCount = 3;

    public PermissionAdapter(Context context, List<Room> datas) {
        super(context, datas);

        mSpanCount = context.getResources().getInteger(R.integer.permission_span_count);
    }

    @Override
    protected int layout() {
        if(UApp.getThemeType()==1){
            return R.layout.item_permission_fulandot;
        }else {
            return R.layout.item_permission;
        }
    }

    @Override
    protected void bind(View convertView, Room data, int position) {
        final FrameLayout menuLayout = find(convertView, R.id.fl_menu);
        final FrameLayout sceneLayout = find(convertView, R.id.fl_scene);
        final FrameLayout accessControlLayout = find(convertView, R.id.fl_access_control);

        // Every section is hidden first because the row view is recycled; a section shown for a
        // previous room would otherwise stay visible.
        menuLayout.setVisibility(View.GONE);
        sceneLayout.setVisibility(View.GONE);
        accessControlLayout.setVisibility(View.GONE);

        final TextView nameView = find(convertView, R.id.tv_name);

        nameView.setText(data.getRoom_name());

        final CheckBox menuBox = find(convertView, R.id.cb_menu);
        final Button menuButton = find(convertView, R.id.btn_menu);
        final PermissionView menuView = find(convertView, R.id.rv_menu);

        List<ChildAccountMenu> menus = data.menus;

        if (!EUtils.isEmpty(menus)) menuLayout.setVisibility(View.VISIBLE);

        // The grid is configured even when its section is hidden, so its check box and button are
        // always rebound to the current room's list.
        menuView.spanCount(mSpanCount).checkBox(menuBox).button(menuButton).editable(enable).entities(menus).done();

        final CheckBox sceneBox = find(convertView, R.id.cb_scene);
        final Button sceneButton = find(convertView, R.id.btn_scene);
        final PermissionView sceneView = find(convertView, R.id.rv_scene);

        List<Scene> scene_setting = data.scene_setting;

        if (!EUtils.isEmpty(scene_setting)) sceneLayout.setVisibility(View.VISIBLE);

        sceneView.spanCount(mSpanCount).checkBox(sceneBox).button(sceneButton).editable(enable).entities(scene_setting).done();

        final CheckBox accessControlBox = find(convertView, R.id.cb_access_control);
        final Button accessControlButton = find(convertView, R.id.btn_access_control);
        final PermissionView accessControlView = find(convertView, R.id.rv_access_control);

        List<AccessControlSetting> access_control_setting = data.access_control_setting;

        if (!EUtils.isEmpty(access_control_setting)) accessControlLayout.setVisibility(View.VISIBLE);

        accessControlView.spanCount(mSpanCount).checkBox(accessControlBox).button(accessControlButton).editable(enable).entities(access_control_setting).done();
    }

    /**
     * The editable flag only goes one way: nothing in this class sets it back to true.
     */
    public void disable() {
        enable = false;
        notifyDataSetChanged();
    }

    public void ignore() {
        ignore = true;
        notifyDataSetChanged();
    }

    public void spanCount(int count) {
        mSpanCount = count;
        notifyDataSetChanged();
    }

    /**
     * Landscape uses 7 columns and portrait 5, and both replace the resource value.
     */
    public void onLandscape() {
        spanCount(7);
    }

    public void onPortrait() {
        spanCount(5);
    }

    /**
     * Checks each room's menus, then its scenes, then its access control, and returns true on the
     * first granted item. An empty adapter, or rooms whose lists are all empty, return false.
     */
    public boolean isGrant() {
        if (isEmpty()) return false;

        Room room;
        List<? extends Device> devices;

        for (Room data : mDatas) {
            // 菜单
            room = data;

            devices = room.menus;

            if (isGrant(devices)) return true;

            devices = room.scene_setting;

            if (isGrant(devices)) return true;

            devices = data.access_control_setting;

            if (isGrant(devices)) return true;
        }

        return false;
    }

    /** 是否有任一项已授权 */
    private <T extends Device> boolean isGrant(List<T> list) {
        // Null and empty lists count as having no granted item.
        if (list == null || list.isEmpty()) return false;

        for (Device d : list)
            if (d.hasPermission()) return true;

        return false;
    }

}
