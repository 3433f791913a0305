/*
 * Lists alarm records, turning each record's numeric area and type codes into display text through
 * DpTypeTable and showing the time as given.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvorix.cintercom.domain.AlarmInfo;
import com.welvorix.cintercom.util.DpTypeTable;
import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;

import java.util.List;

public class AlarmInfoAdapter extends Adapter<AlarmInfo> {

	public AlarmInfoAdapter(Context context, List<AlarmInfo> datas) {
		super(context, datas);
	}

	@Override
	protected int layout() {
		return R.layout.item_alarm_info;
	}

	@Override
	protected void bind(View convertView, AlarmInfo alarmInfo, int position) {
		TextView tv_area = find(convertView, R.id.tv_area);
		TextView tv_type = find(convertView, R.id.tv_type);
		TextView tv_time = find(convertView, R.id.tv_time);
		// Concatenating with "" turns the numeric codes into the string keys the DpTypeTable
		// lookups take.
		tv_area.setText(DpTypeTable.getArea(mContext, ""+alarmInfo.getArea()));
		tv_type.setText(DpTypeTable.getType(mContext, ""+alarmInfo.getType()));
		tv_time.setText(alarmInfo.getTime());
	}
}
