/*
 * Lists intercom devices with a delete button and unbinds a device through Sip when that button is
 * tapped. Deleting takes two steps: delete() disables every delete button, asks Sip to unbind and
 * remembers the row. The result comes back as a local dpsip_device_changed broadcast, which
 * re-enables the buttons and, on success, drops the row, rewrites the stored devices for the
 * current room and switches rooms once the list is empty. registerReceiver must be called before
 * deleting and paired with unRegisterReceiver, or the buttons stay disabled after an unbind.
 */
package com.renvatro.ucontrol.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.notification.ToastUtil;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;

import java.util.List;

/**
 * 设备的Adapter
 */
public class SipDeviceAdapter extends Adapter<DeviceInfoMod> {

    private String TAG = SipDeviceAdapter.class.getSimpleName();
    /**
     * Row chosen by the last delete(), removed only when the unbind broadcast reports success.
     */
    private int mRemovePosition = -1;
    /**
     * False while an unbind is pending; every row sets its delete button's enabled state from it,
     * so the buttons stay disabled until a result arrives.
     */
    private boolean isRemoveClick = true;
    private Context mContext;

    public SipDeviceAdapter(Context context, List<DeviceInfoMod> datas) {

        super(context, datas);
        mContext = context;
    }

    public void registerReceiver() {
        //更新界面
        IntentFilter filter = new IntentFilter();
        filter.addAction("dpsip_device_changed");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

    }

    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any result, success or failure, re-enables the delete buttons.
            isRemoveClick = true;
            notifyDataSetChanged();
            // The unbind extra tells success from failure; a missing extra counts as failure.
            if (intent.getBooleanExtra("unbind", false)) {
                //解绑设备成功，showToast
                ToastUtil.toastShow(mContext, mContext.getResources().getString(R.string.main_unbind_success));
                refreshDevice();
            } else {
                //解绑设备失败，showToast

                ToastUtil.toastShow(mContext, mContext.getResources().getString(R.string.unbind_fail));

            }
        }
    };

    @Override
    protected int layout() {
        return R.layout.item_sip_device;
    }

    @Override
    protected void bind(View convertView, final DeviceInfoMod device, final int position) {
        DPLog.print(TAG, "bind() called with: convertView = [" + convertView + "], device = [" + device + "], position = [" + position + "]");

        RelativeLayout rl_item = find(convertView, R.id.rl_item);
        TextView tv_device_name = find(convertView, R.id.tv_device_name);
        TextView tv_device_id = find(convertView, R.id.tv_device_id);
        Button btn_delete = find(convertView, R.id.btn_delete);

        tv_device_id.setText(device.getDevnote());//主机号、设备名称
        tv_device_name.setText(device.getProjectName());//工程名

        if (isRemoveClick) {
            btn_delete.setEnabled(true);
        } else {
            btn_delete.setEnabled(false);
        }

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete runs on a later pass of the view's message queue rather than inside
                // the click.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        delete(device, position);
                    }
                });
            }
        });

        rl_item.setClickable(true);

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(v, device, position);
                }
            }
        });

    }

    //删除设备
    public void delete(DeviceInfoMod d, final int position) {
        // Without a Sip login nothing is sent and the buttons stay enabled; the toast joins the
        // unbind-failure and network messages.
        if (!Sip.with().isLogin()) {
            String str = mContext.getResources().getString(R.string.unbind_fail) + " \n " + mContext.getResources().getString(R.string.network_disconnected);
            ToastUtil.toastShow(mContext, str);
            return;
        }

        isRemoveClick = false;
        notifyDataSetChanged();

        ToastUtil.toastShow(mContext, mContext.getResources().getString(R.string.isDeleting));

        Sip.with().unbind(d);

        // Stored last; refreshDevice uses it when the success broadcast arrives.
        mRemovePosition = position;
    }

    /**
     * Removes the pending row, then replaces the stored devices of the current room number with
     * the adapter's remaining list, deleting them all before adding each one back.
     */
    private void refreshDevice() {
        this.remove(mRemovePosition);

        //数据库中删除
        String roomNumber = Sip.with().RoomNumber();
        DBEdit.removeDeviceByRoomNumber(mContext, roomNumber);
        //数据库中添加
        for (DeviceInfoMod infoMod : mDatas) {
            DBEdit.AddDevice(mContext, infoMod);
        }

        // With no rows left, the first stored room number is switched to; if none are stored,
        // nothing happens.
        if (this.isEmpty()) {//都删除完了，切换到其它房间
            List<String> strings = DBEdit.getRoomNumberList(mContext);
            if (strings == null || strings.isEmpty()) return;

            String room = strings.get(0);
            Sip.with().switchRoom(room);
        }

    }
}
