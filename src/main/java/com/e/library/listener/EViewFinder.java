package com.e.library.listener;

import android.view.View;

/**
 * 按ID查找View
 */
public interface EViewFinder {

    <V extends View> V getViewById(int id);

    <V extends View> V getViewById(View view, int id);
}
