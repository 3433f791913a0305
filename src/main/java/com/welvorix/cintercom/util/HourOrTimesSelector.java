/*
 * Shows a bottom-anchored, screen-wide dialog whose PickerView lists either hours 0 to 24 or
 * counts 0 to 100, and passes the picked value, as text, to a ResultHandler. The constructor
 * builds the dialog and wires the buttons once. setType picks the mode and its title and hint.
 * Each show rebuilds the list, resets the result to "0" and registers the pick listener. Each pick
 * then rotates the list so the picked value comes first, and pulses the wheel.
 */
package com.welvorix.cintercom.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvorix.cintercom.R;
import com.welvorix.cintercom.widget.PickerView;

import java.util.ArrayList;

/**
 * 小时或者遍历次数选择的对话框 初始化、布局、监听、data、handler
 * 
 */
public class HourOrTimesSelector {
	private Context context;
	private TextView mTvSelect;
	private TextView mTvCancel;
	private TextView mTvTitle;
	private TextView mTvHint;

	private PickerView mPickerView;
	private ArrayList<String> hourList;
	private ArrayList<String> timesList;
	private Dialog mDialogSelector;
	private ResultHandler handler;

	/**
	 * Mode set by setType; it must equal TYPE_HOUR or TYPE_TIMES before show, or no list is filled
	 * or handed to the picker.
	 */
	private int type;
	private int scrollUnits = 3;		// 滑动的时间单位

	/**
	 * Inclusive upper bounds: the hour list holds 25 entries (0 to 24) and the count list holds
	 * 101 (0 to 100).
	 */
	private final int MAXHOUR = 24;
	private final int MAXTIMES = 100;
	/**
	 * Decimal text of the last picked value; only the select button passes it to the handler.
	 */
	private String result = "0";
	/**
	 * Duration in milliseconds of the pulse played after each pick.
	 */
	private final long ANIMATORDELAY = 200; 
	private final long CHANGEDELAY = 90;

	/**
	 * 根据当前的滚轮位置，进行 <br>
	 * 小时|次数的选择
	 * 
	 */
	public interface ResultHandler {
		public void handle(String result);
	}

	public HourOrTimesSelector(Context context, ResultHandler resultHandler) {
		this.context = context;
		this.handler = resultHandler;
		// initView looks up views inside the content that initDialog sets, so this order is
		// required.
		initDialog();
		initView();
	}

	public final int TYPE_HOUR = 100;
	public final int TYPE_TIMES = 101;

	// 小时或者次数的选择标识;
	public void setType(int type) {
		this.type = type;
		if (TYPE_HOUR == type) {
			mTvTitle.setText(context.getString(R.string.selector_title_hour));
			mTvHint.setText(context.getString(R.string.selector_hint_hour));
		} else if (TYPE_TIMES == type) {
			mTvTitle.setText(context.getString(R.string.selector_title_times));
			mTvHint.setText(context.getString(R.string.selector_hint_times));
		}
	}

	/**
	 * 展示对话框
	 */
	public void show() {
		// Drops any value left from an earlier showing, so tapping select without scrolling
		// reports "0".
		result = "0";
		initTimer();
		addListener();
		mDialogSelector.setCanceledOnTouchOutside(true);
		mDialogSelector.show();
	}

	/**
	 * 初始化对话框
	 */
	private void initDialog() {
		if (mDialogSelector == null) {
			mDialogSelector = new Dialog(context, R.style.time_dialog);
			mDialogSelector.setCancelable(false);
			mDialogSelector.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialogSelector.setContentView(R.layout.dialog_hour_or_times_selector);
			Window window = mDialogSelector.getWindow();
			window.setGravity(Gravity.BOTTOM);

			WindowManager.LayoutParams params = window.getAttributes();
			// Widens the window to the full screen width, so the dialog spans the bottom edge.
			params.width = ScreenUtil.getInstance(context).getScreenWidth();
			window.setAttributes(params);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mPickerView = mDialogSelector.findViewById(R.id.pv);
		mTvCancel = mDialogSelector.findViewById(R.id.tv_cancle);
		mTvTitle = mDialogSelector.findViewById(R.id.tv_title);
		mTvSelect = mDialogSelector.findViewById(R.id.tv_select);
		mTvHint = mDialogSelector.findViewById(R.id.tv_hint);

		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without calling the handler.
				mDialogSelector.dismiss();
			}
		});

		mTvSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.handle(result);
				mDialogSelector.dismiss();
			}
		});
	}

	/**
	 * 对时间轮进行初始化
	 */
	private void initTimer() {
		initArrayList();
		// 往自己的data中添加数据
		if (TYPE_HOUR == type) {
			for (int i = 0; i <= MAXHOUR; i++) {
				hourList.add(String.valueOf(i));
			}
		} else if (TYPE_TIMES == type) {
			for (int i = 0; i <= MAXTIMES; i++) {
				timesList.add(String.valueOf(i));
			}
		}
		// 把约束好的data添到轮子上
		loadComponent();
	}

	/**
	 * 初始化集合
	 */
	private void initArrayList() {
		if (hourList == null) {
			hourList = new ArrayList<>();
		}
		if (timesList == null) {
			timesList = new ArrayList<>();
		}
		// initTimer appends to these lists on every show, so they are emptied first; without this,
		// values would repeat.
		hourList.clear();
		timesList.clear();
	}

	/**
	 * 添加时间轮的滚动监听事件
	 */
	private void addListener() {
		mPickerView.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				result = text;
				resultChange();
			}
		});
	}

	private void loadComponent() {
		// 最重组装是载体
		if (TYPE_HOUR == type) {
			mPickerView.setData(hourList);
		} else if (TYPE_TIMES == type) {
			mPickerView.setData(timesList);
		}
		// Index 0 holds "0" here, because initTimer fills the list in ascending order.
		mPickerView.setSelected(0);
		excuteScroll();
	}

	public void setIsLoop(boolean isLoop) {
		mPickerView.setIsLoop(isLoop);
	}

	private void excuteScroll() {
		if (TYPE_HOUR == type) {
			// Scrolling is allowed only when there is more than one entry to move between.
			mPickerView.setCanScroll(hourList.size() > 1 ? true : false);
		} else if (TYPE_TIMES == type) {
			mPickerView.setCanScroll(timesList.size() > 1 ? true : false);
		}
	}

	// 以选中的值为首重排数据
	private void resultChange() {
		if (TYPE_HOUR == type) {
			hourList.clear();
			// Picker text always comes from the decimal strings built here, so parsing it yields
			// the picked number. For example, in hour mode a pick of "5" rebuilds the list as
			// 5..24 and then 0..4, which is still 25 entries, with the pick at index 0.
			int value = Integer.parseInt(result);
			// 往自己的data中添加数据
			for (int i = value; i <= MAXHOUR; i++) {
				hourList.add(String.valueOf(i));
			}
			if (value != 0) {
				for (int i = 0; i < value; i++) {
					hourList.add(String.valueOf(i));
				}
			}
			mPickerView.setData(hourList);
		} else if (TYPE_TIMES == type) {
			timesList.clear();
			int value = Integer.parseInt(result);
			// 往自己的data中添加数据
			for (int i = value; i <= MAXTIMES; i++) {
				timesList.add(String.valueOf(i));
			}
			if (value != 0) {
				for (int i = 0; i < value; i++) {
					timesList.add(String.valueOf(i));
				}
			}
			mPickerView.setData(timesList);
		}
		mPickerView.setSelected(0);
		// Signals the reorder with a pulse over ANIMATORDELAY: alpha goes 1 to 0 to 1 and scale
		// goes 1 to 1.3 to 1 on both axes.
		excuteAnimator(ANIMATORDELAY, mPickerView);
	}

	private void excuteAnimator(long delay, View view) {
		// 透明度动画
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", (float) 1.0000, (float) 1.3000, (float) 1.0000);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", (float) 1.0000, (float) 1.3000, (float) 1.0000);
		ObjectAnimator.ofPropertyValuesHolder(view, alpha,  pvhX, pvhY).setDuration(delay).start();
	}

}
