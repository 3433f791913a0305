/*
 * Shows HVAC readings as "title:value unit" rows. The static on(RelayDevice, List) copies readings
 * from a relay device into the matching Hvac items. The instance on() does the same for this
 * adapter's list, marks it live and redraws it, and off() redraws with placeholders. Values stored
 * in the items are kept after off().
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.Hvac;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.utils.TempUtils;

import java.util.List;

public class HvacAdapter extends UAdapter<Hvac> {

    /**
     * While false, every row shows "--" instead of its value.
     */
    private boolean on = false;

    public HvacAdapter(Context context, List<Hvac> datas) {
        super(context, datas);
    }

    @Override
    protected void bind(EAdapter.EHolder holder, Hvac hvac, int position) {

        TextView tvName = holder.find(R.id.tv_name);
        if (UApp.getThemeType() == 1)
        {tvName.setTextColor(mContext.getResources().getColor(R.color.white));}

        StringBuilder builder = new StringBuilder();
        // If the title resource cannot be resolved, the stack trace is printed and the row shows
        // only the value and unit, with no label.
        try {
            String name=mContext.getString(hvac.title);
            // Two specific title strings are swapped for alternative labels, and every other title
            // is shown as resolved.
            if(name.equals("房间温度")){name="室温";}
            else if(name.equals("CO2")){name="二氧化碳";}
            builder.append(name);
            builder.append(":");}
        catch (Exception e){e.printStackTrace();}
        // A value holding the text "null" is stored and shown as 0.
        if(hvac.value.equals("null")){hvac.value="0";}
        // With value 45 and unit %, a live row reads "Name:45 %" and an off row reads "Name:-- %".
        builder.append(on ? hvac.value : "--").append(" ").append(hvac.unit);
        tvName.setText(builder.toString());
        Log.d("HAdapter","title:"+hvac.title+"------------"+builder.toString());
    }

    public void on(RelayDevice device) {
        on = true;
        on(device, mDatas);
        notifyDataSetChanged();
    }

    /**
     * Each item takes at most one field, chosen by the first matching test in the order temp, deh,
     * co2, pm2, cur, watt; items that match none keep their value. Temperature goes through
     * TempUtils.convertToString and the other readings through String.valueOf.
     */
    public static void on(RelayDevice device, List<Hvac> hvacs) {
        if (hvacs != null && !hvacs.isEmpty()) {
            for (Hvac hvac : hvacs) {
                if (hvac.temp()) {hvac.value = TempUtils.convertToString(device.room_temperature);}
                else if (hvac.deh()) {hvac.value = String.valueOf(device.room_humidity);}
                else if (hvac.co2()) {hvac.value = String.valueOf(device.room_co2);}
                else if (hvac.pm2()) {hvac.value = String.valueOf(device.room_pm);}
                else if (hvac.cur()) {hvac.value = String.valueOf(device.current);}
                else if (hvac.watt()) {hvac.value = String.valueOf(device.watts);}
            }
        }
    }

    /**
     * Values are not cleared here; a later on() overwrites them with fresh readings.
     */
    public void off() {
        on = false;
        notifyDataSetChanged();
    }

    @Override
    protected int layout() {
        return R.layout.item_havc;
    }
}
