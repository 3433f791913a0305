/*
 * Shows a two-level picker in one dialog: first the Master entries of the Floor passed in, then
 * the FloorRoom entries of the tapped Master, both in the same RecyclerView by swapping adapters.
 * The Floor travels through the fragment arguments under the key "floor" and is read back in
 * onActivityCreated, where both adapters and their click handlers are built. Tapping a master
 * switches to the room adapter and shows the back arrow. Tapping a room reports that master and
 * room to the optional Listener and dismisses the dialog. The back arrow restores the title and
 * the master list.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.adapter.EAdapter;
import com.e.library.dialog.EDialogFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.models.device.FloorRoom;
import com.renvatro.ucontrol.models.device.Master;

import java.util.ArrayList;
import java.util.List;

public class MasterDialog extends EDialogFragment{

    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_backward) ImageView iv_backward;
    @BindView(R.id.rv_list) RecyclerView rv_list;

    private MasterAdapter mMasterAdapter;
    private RoomAdapter mRoomAdapter;
    private Listener listener;

    /**
     * Builds the dialog, stores the floor as a parcelable argument so it is available from
     * getArguments() later, and shows it at once. The listener is attached afterwards with
     * listener(); a room tap before that is reported to no one.
     */
    public static MasterDialog with(FragmentManager manager, Floor floor) {
        MasterDialog dialog = new MasterDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("floor", floor);
        dialog.setArguments(bundle);
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.show(manager);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rv_list.setHasFixedSize(true);
        EViewUtils.vertical(rv_list);
        // Reads back the parcelable that with() stored; floor.master supplies the first-level
        // rows.
        Floor floor = getArguments().getParcelable("floor");
        mMasterAdapter = new MasterAdapter(getContext(), floor.master);
        // The room adapter starts empty and is filled only when master(...) is called from a
        // master tap.
        mRoomAdapter = new RoomAdapter(getContext(), new ArrayList<FloorRoom>());
        rv_list.setAdapter(mMasterAdapter);
        onMasterDisplay();
        mMasterAdapter.setOnItemClickListener(new EListener<Master>() {
            @Override
            public void onInvoked(View view, Master data, int position) {
                // The adapter is swapped before refreshing its data so the room list is what
                // shows; master(data) also records data, which the room click handler reads later.
                rv_list.setAdapter(mRoomAdapter);
                mRoomAdapter.master(data);
                tv_title.setText(data.master_name);
                iv_backward.setVisibility(View.VISIBLE);
            }
        });
        mRoomAdapter.setOnItemClickListener(new EListener<FloorRoom>() {
            @Override
            public void onInvoked(View view, FloorRoom data, int position) {
                if (listener != null) {
                    // mRoomAdapter.master is the master tapped last, so each reported room is
                    // paired with the master whose list it came from.
                    listener.onClick(mRoomAdapter.master, data);
                }
                dismiss();
            }
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_security_master;
    }

    /**
     * Undoes the master-tap branch: hides the arrow, resets the title and reattaches the master
     * adapter. The room adapter keeps its last rows until the next master tap refreshes them.
     */
    @OnClick(R.id.iv_backward) protected void onBackwardClick() {
        onMasterDisplay();
        rv_list.setAdapter(mMasterAdapter);
    }

    /**
     * INVISIBLE hides the arrow but keeps its layout space, unlike GONE.
     */
    private void onMasterDisplay(){
        iv_backward.setVisibility(View.INVISIBLE);
        tv_title.setText(R.string.em_host);
    }

    public MasterDialog listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener{
        void onClick(Master master, FloorRoom room);
    }

    /**
     * Maps a room's numeric type to an icon: values 1 through 14 each pick their own drawable, and
     * any other value, including 0 or a negative, falls back to the monitor icon. For example,
     * type 3 returns the curtain icon and type 15 returns the monitor icon.
     */
    private int icon(int type){
        switch (type) {
            case 1:  return R.drawable.ic_security_scene_s;
            case 2:  return R.drawable.ic_security_lighting_s;
            case 3:  return R.drawable.ic_security_curtain_s;
            case 4:  return R.drawable.ic_security_condition_s;
            case 5:  return R.drawable.ic_security_heating_s;
            case 6:  return R.drawable.ic_security_access_control_s;
            case 7:  return R.drawable.ic_security_tv_s;
            case 8:  return R.drawable.ic_security_music_s;
            case 9:  return R.drawable.ic_security_blu_ray_s;
            case 10: return R.drawable.ic_security_new_wind_s;
            case 11: return R.drawable.ic_security_deh_s;
            case 12: return R.drawable.ic_security_display_s;
            case 13: return R.drawable.ic_security_hifi_s;
            case 14: return R.drawable.ic_security_obderix_s;
            default: return R.drawable.ic_security_monitor_s;
        }
    }

    /**
     * Second-level list. It keeps the master whose rooms it is showing so the room click handler
     * can report that master.
     */
    private class RoomAdapter extends UAdapter<FloorRoom> {
        private Master master;
        public RoomAdapter(Context context, List<FloorRoom> datas) {
            super(context, datas);
        }

        @Override protected int layout() {
            return R.layout.item_floor_device;
        }

        @Override protected void bind(EAdapter.EHolder holder, FloorRoom room, int position) {
            TextView tv_name = holder.find(R.id.tv_name);
            // The row label joins the room name and the device name with one space, so "Hall" and
            // "Lamp" give "Hall Lamp".
            tv_name.setText(room.room_name+" "+room.device_name);
            ImageView iv_icon = holder.find(R.id.iv_icon);
            iv_icon.setImageResource(icon(room.type));
        }

        /**
         * Stores the master first, then replaces the rows with master.room through refresh.
         */
        public void master(Master master){
            this.master = master;
            refresh(master.room);
        }
    }

    /**
     * First-level list with one row per master, labelled with master_name only.
     */
    private class MasterAdapter extends UAdapter<Master> {
        public MasterAdapter(Context context, List<Master> datas) {
            super(context, datas);
        }

        @Override protected int layout() {
            return R.layout.item_aux_play;
        }

        @Override protected void bind(EAdapter.EHolder holder, Master master, int position) {
            TextView tv_name = holder.find(R.id.tv_name);
            tv_name.setText(master.master_name);
        }
    }
}
