package com.renvatro.ucontrol.fragment.base;

import android.view.View;

import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.UiEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment: the USwipeFragment template (inflates layout(), binds views, refreshes on room
 * and UI events), without swipe-back. EventBusIndex names the subscriber methods of this class.
 */
public abstract class UFragment<A extends MainActivity> extends USwipeFragment<A> {

    @Override
    protected View attachToSwipeBack(View view) {
        return view;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRoomEvent(Room item) {
        super.onRoomEvent(item);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiChangedEvent(UiEvent event) {
        super.onUiChangedEvent(event);
    }
}
