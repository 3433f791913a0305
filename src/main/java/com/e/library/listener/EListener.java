/*
 * ESingleChoseDialog reports the tapped row's view, its text and its list position through this.
 */
package com.e.library.listener;

import android.view.View;

/**
 * 通用回调：触发的View、数据、位置
 */
public interface EListener<T> {

    void onInvoked(View view, T data, int position);
}
