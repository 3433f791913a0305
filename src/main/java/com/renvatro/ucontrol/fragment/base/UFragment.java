package com.renvatro.ucontrol.fragment.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.UiEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment. It inflates layout(), binds views and refreshes on room and UI events; the same
 * template as USwipeFragment, without swipe-back.
 */
public abstract class UFragment<A extends MainActivity> extends SupportFragment {
    protected String TAG;

    protected View mContentView;

    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TAG = this.getClass().getSimpleName();

        mContentView = inflater.inflate(layout(), container, false);
        unbinder = ButterKnife.bind(this, mContentView);

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        log("onDestroyView");
        if (unbinder != null) {
            // Releases the bindings made in onCreateView. Bound views must not be used after this.
            unbinder.unbind();
        }
    }

    protected abstract int layout();
    protected abstract void onFragmentCreated(View contentView, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        log("[onViewCreated]");
    }


    protected A mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A's bound is MainActivity, so this cast fails here if the host is not a MainActivity.
        this.mActivity = (A) activity;

        log("onAttach");
    }

    public A activity() {
        return mActivity;
    }

    public String getTAG() {
        return TAG;
    }

    protected void toast(String text) {
    }

    protected void toast(int text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log("onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();

        log("onStart");

        if (!EventBus.getDefault().isRegistered(this))//避免重复注册
            EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        log("onResume");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        log("onActivityCreated");

        // Runs after onAttach has set mActivity and onCreateView has bound the views.
        onFragmentCreated(mContentView, savedInstanceState);
    }



    @Override
    public void onPause() {
        super.onPause();

        log("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        log("onStop");

        // Paired with the registration in onStart, so events arrive only while the fragment is
        // started.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        log("onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        log("onDestroy");
    }

    public void log(String log) {
        Log.w("EBaseFragment", String.format("%s %s invoked", this.getClass().getSimpleName(), log));
    }

    // ==============================================================================================
    // ====================
    // ==== EventBus ====
    // ====================

    @Subscribe(threadMode = ThreadMode.MAIN, sticky=true)
    public void onRoomEvent(Room item) {
        // A sticky subscription: the last posted Room is delivered as soon as onStart registers,
        // so refresh() also runs on every start after any Room post.
        refresh();
    }

    protected void refresh() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiChangedEvent(UiEvent event) {
        // Reloads before onUiChanged, so subclasses see the updated data.
        refresh();

        onUiChanged(event);
    }

    protected void onUiChanged(UiEvent event) {
    }

    protected void onLandscape(Configuration newConfig) {
    }

    protected void onPortrait(Configuration newConfig) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other orientation values call neither hook.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            log("onConfigurationChanged 横屏");
            onLandscape(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            log("onConfigurationChanged 竖屏");
            onPortrait(newConfig);
        }
    }
}
