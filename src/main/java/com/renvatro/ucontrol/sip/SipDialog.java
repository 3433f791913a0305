/*
 * Dialog listing the given devices; tapping one starts monitoring that device through Sip and
 * closes the dialog. The title shows a "CI" prefix followed by a per-install identifier. getUUID
 * returns the identifier stored under "sip_uuid" if there is one. Otherwise it builds a seed from
 * the last digit of the lengths of several Build fields plus a random UUID, hashes it with
 * MyUtil.getMD5_16, and stores the result so later calls return the same value.
 */
package com.renvatro.ucontrol.sip;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.dpsiplib.utils.MyUtil;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.SipDialogDeviceAdapter;

import java.util.List;
import java.util.UUID;

//sip弹框显示
public class SipDialog extends Dialog implements View.OnClickListener {
    private RecyclerView rv_sip;//显示sip
    private View tv_cancel;//取消对话框
    private TextView tv_title;
    private SipDialogDeviceAdapter sipDialogDeviceAdapter;//adapter
    public SipDialog(Context context,List<DeviceInfoMod> deviceInfoModList) {
        super(context,R.style.Dialog);
        setContentView(R.layout.dialog_sip);
        // Sized to its content and centred on screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
        init(context,deviceInfoModList);
    }


    private void init(Context context, List<DeviceInfoMod> deviceInfoModList) {
        rv_sip = findViewById(R.id.rv_sip);
        tv_title = findViewById(R.id.tv_title);
        // getUUID runs on every construction; after the first run it just returns the stored
        // value.
        tv_title.setText(context.getString(R.string.deviceinfo_info)+"(CI"+getUUID(context)+")");
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        EViewUtils.vertical(rv_sip);
        rv_sip.setHasFixedSize(true);
        sipDialogDeviceAdapter = new SipDialogDeviceAdapter(context, deviceInfoModList);
        rv_sip.setAdapter(sipDialogDeviceAdapter);

        sipDialogDeviceAdapter.setOnItemClickListener(new EListener<DeviceInfoMod>() {
            @Override
            public void onInvoked(View view, DeviceInfoMod data, int position) {
                DPLog.print("SipDialog ","云对讲 sip() called ============================= data = "+data);
                // Monitoring starts before the dialog is dismissed.
                Sip.with().monitor(data);
                dismiss();
            }
        });
    }

    //获取UUID
    public String getUUID(Context context) {
        // If an exception is thrown, whatever str0 holds at that point (empty, or the stored
        // value) is returned and nothing new is stored.
        String str0 = "";
        try {
            str0 = DBEdit.getStringStatus(context, "sip_uuid");
            // A missing or empty stored value triggers generation.
            if (str0 == null || str0.equals("")) {
                String str1 = "";
                // Each non-null field adds one digit, its length mod 10; for example, a
                // 7-character MODEL adds "7" and a 12-character one adds "2".
                if (Build.BOARD != null)
                    str1 = str1 + Build.BOARD.length() % 10;
                if (Build.BRAND != null)
                    str1 = str1 + Build.BRAND.length() % 10;
                if (Build.CPU_ABI != null)
                    str1 = str1 + Build.CPU_ABI.length() % 10;
                if (Build.DEVICE != null)
                    str1 = str1 + Build.DEVICE.length() % 10;
                if (Build.DISPLAY != null)
                    str1 = str1 + Build.DISPLAY.length() % 10;
                if (Build.HOST != null)
                    str1 = str1 + Build.HOST.length() % 10;
                if (Build.ID != null)
                    str1 = str1 + Build.ID.length() % 10;
                if (Build.MANUFACTURER != null)
                    str1 = str1 + Build.MANUFACTURER.length() % 10;
                if (Build.MODEL != null)
                    str1 = str1 + Build.MODEL.length() % 10;
                if (Build.PRODUCT != null)
                    str1 = str1 + Build.PRODUCT.length() % 10;
                if (Build.TAGS != null)
                    str1 = str1 + Build.TAGS.length() % 10;
                if (Build.TYPE != null)
                    str1 = str1 + Build.TYPE.length() % 10;

                if (Build.USER != null)
                    str1 = str1 + Build.USER.length() % 10;

                // The random UUID, without dashes, makes each generated value unique even when the
                // Build digits match another device's.
                str1 = str1 + UUID.randomUUID().toString().replace("-", "");

                str1 = MyUtil.getMD5_16(str1);

                str0 = str1;
                // Persisted so the identifier stays the same across dialogs and restarts.
                DBEdit.setStatusValue(context, "sip_uuid", str0);
            }
        } catch (Exception e) {
            DPLog.print("getUUID ", "e: " + e);
        }
        DPLog.print("getUUID ", "deviceId: " + str0);
        return str0;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view registers this listener, so any other id is ignored.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }
}
