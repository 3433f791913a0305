/*
 * Drops a floor picker below a title TextView and flips an arrow on that title while the picker is
 * open. onPopupCreated builds sized up and down arrow drawables, fixes the popup width at 200dp,
 * and fills a vertical list with the Floor records that UI.device returns for "security". popup()
 * must come afterward, because it stores the title, shows the up arrow and places the window. On
 * dismissal the stored title gets the down arrow back, and listener() passes tap callbacks to the
 * adapter.
 */
package com.renvatro.ucontrol.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FloorPopup extends EBasePopup{

    @BindView(R.id.rv_rooms)
    RecyclerView rv_floors;
    private Drawable ic_popup_up;
    private Drawable ic_popup_down;
    private TextView tv_title;
    /**
     * Popup width in pixels, which popup() uses to center the window under the title.
     */
    private int width;
    private FloorAdapter mAdapter;

    public static FloorPopup with(Context context) {
        return new FloorPopup(context);
    }

    public FloorPopup(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        if (UApp.getThemeType()==1){
            return R.layout.popup_room_fulandot;
        }
        return R.layout.popup_room;
    }

    @Override
    protected void onPopupCreated(Context context) {
        int size = context.getResources().getInteger(R.integer.popup_width_height);
        // The context is cast to Activity, so building this popup from any other kind of Context
        // throws ClassCastException.
        ic_popup_up = ResourceUtils.getNewDrawable((Activity) context, R.drawable.ic_popup_up, size, size);
        ic_popup_down = ResourceUtils.getNewDrawable((Activity) context, R.drawable.ic_popup_down, size, size);
        // Converts 200dp to pixels for the current density, for example 400px at a density factor
        // of 2.
        width = EDensityUtils.dip2px(context, 200);
        setWidth(width);

        EViewUtils.vertical(context, rv_floors);
        rv_floors.addItemDecoration(new ESpacesItemDecoration(10));

        // setCompoundDrawables draws each drawable within its own bounds, so the arrows need these
        // bounds to be visible on the title.
        ic_popup_up.setBounds(0, 0, ic_popup_up.getMinimumWidth(), ic_popup_up.getMinimumHeight());
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());

        List<Floor> list = UI.device("security", Floor.class);
        mAdapter = new FloorAdapter(context, new ArrayList<>());
        rv_floors.setAdapter(mAdapter);
        mAdapter.refresh(list);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Relies on tv_title having been stored by popup().
                tv_title.setCompoundDrawables(null, null, ic_popup_down, null);
            }
        });
    }

    public FloorPopup popup(TextView tv_title) {
        this.tv_title=tv_title;
        tv_title.setCompoundDrawables(null, null, ic_popup_up, null);

        int[] location = new int[2];
        tv_title.getLocationOnScreen(location);
        // The x value centers the popup under the title. With the title at 100px, 300px wide, and
        // a 400px popup, x = 100 + 150 - 200 = 50. The y value is the title's bottom edge, so the
        // popup opens directly below it.
        showAtLocation(tv_title,
                Gravity.NO_GRAVITY,
                location[0] + tv_title.getWidth() / 2 - width / 2,
                location[1] + tv_title.getHeight());
        // Pushes the popup's current settings to the window that is now showing.
        update();
        return this;
    }

    public FloorPopup listener(EListener<Floor> listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    @Override
    public void showPopup(View parent) {

    }

    private class FloorAdapter extends Adapter<Floor>{

        public FloorAdapter(Context context, List<Floor> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            if (UApp.getThemeType()==1){
                return R.layout.item_room_popup_fulandot;
            }
            return R.layout.item_room_popup;
        }

        @Override
        protected void bind(View convertView, Floor data, int position) {
            ImageView iv_room = find(convertView, R.id.iv_room);
            TextView tv_name = find(convertView, R.id.tv_name);

            // Every floor row hides the room icon and shows only floor_name.
            iv_room.setVisibility(View.GONE);
            tv_name.setText(data.floor_name);
        }
    }
}
