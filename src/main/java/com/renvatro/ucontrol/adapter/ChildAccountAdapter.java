/*
 * Lists child accounts, each row showing the account name under a numbered label, with the layout
 * chosen by the app's theme type.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.ChildAccount;

import java.util.List;

public class ChildAccountAdapter extends Adapter<ChildAccount> {

	public ChildAccountAdapter(Context context, List<ChildAccount> datas) {
		super(context, datas);
	}

	@Override
	protected int layout() {
		return  UApp.getThemeType()==1?R.layout.item_pi_fulandot:R.layout.item_pi;
	}

	@Override
	protected void bind(View convertView, ChildAccount data, int position) {
		TextView tv_index = find(convertView, R.id.tv_index);
		TextView tv_name = find(convertView, R.id.tv_name);
		tv_name.setText(data.getAccount());
		// The label counts from one, so position 0 shows index "1" inside the child_account_index
		// text.
		tv_index.setText(mContext.getApplicationContext().getString(R.string.child_account_index, String.valueOf(position + 1)));

	}
}
