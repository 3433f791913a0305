package com.welvorix.cintercom.impl;

/**
 * Return true to consume the back press; type identifies the action, such as BACK_TYPE_PROGRESS.
 */
public interface OnActionBackListener {
	public static final int BACK_TYPE_PROGRESS = 1;

	/**
	 * 返回键按下
	 * 
	 * @param type
	 *            类型
	 * @return 是否拦截返回事件
	 */
	public boolean onActionBack(int type);
}
