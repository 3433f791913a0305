/*
 * Lists security modes and marks the one equal to the current mode with selected text and a
 * visible hook; setMode changes the mode and rebinds every row.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.sip.SipSafe;
import com.renvatro.ucontrol.widget.HookView;

import java.util.List;

/**
 * 安防模式设置的Adapter
 */
public class SipSafeAdapter extends Adapter<SipSafe> {

    /**
     * Null until setMode is called; while null, no row with a non-null mode is marked.
     */
    private String mode;

    public SipSafeAdapter(Context context, List<SipSafe> datas) {
        super(context, datas);
    }

    @Override
    protected int layout() {
        return R.layout.item_sip_safe;
    }

    @Override
    protected void bind(View convertView, SipSafe sipSafe, int position) {
        TextView tv_name = find(convertView, R.id.tv_name);
        HookView hv_hook = find(convertView, R.id.hv_hook);


        tv_name.setText(sipSafe.txt);

        // Both branches set the selection and the hook so recycled rows do not keep an old mark.
        if (TextUtils.equals(sipSafe.mode, mode)) {
            tv_name.setSelected(true);
            hv_hook.setVisibility(View.VISIBLE);
        } else {
            tv_name.setSelected(false);
            hv_hook.setVisibility(View.GONE);
        }
    }

    public void setMode(String mode) {
        Log.d("", "setMode() called with: mode = [" + mode + "]");
        this.mode = mode;
        notifyDataSetChanged();

    }
}
