/*
 * Provides the same reusable-view fragment base as EBaseFragment, plus an abstract
 * initForVisible() hook that receives every setUserVisibleHint() value. The root view is inflated
 * once in onCreateView(), kept for later recreations and bound by ButterKnife, and subclasses fill
 * it through layout() and onFragmentCreated(). mFragmentVisible and mFirstLoad make
 * onFragmentVisible() fire once, from whichever of onCreateView() or setUserVisibleHint() finds
 * both the view built and a visible hint. EventBus registration runs from onStart() to onStop(),
 * and orientation changes go to onLandscape() or onPortrait().
 */
package com.e.library.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.e.library.E;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class EBaseFragmentForKey<A extends FragmentActivity> extends Fragment {

    /**
     * Assigned by an unchecked cast in onAttach(), so it stays null until the fragment is
     * attached.
     */
    protected A mActivity;                  // Activity context
    protected String TAG;                   // TAG
    /**
     * Survives onDestroyView(), so later calls to onCreateView() return this instance rather than
     * inflating a new one.
     */
    protected View mContentView;            // 根View
    protected Unbinder unbinder;

    /**
     * Fragment当前状态是否可见
     */
    private boolean mFragmentVisible = false;
    /**
     * 是否第一次加载
     */
    private boolean mFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflation, binding and onFragmentCreated() happen only on the first call; a recreated
        // view for the same instance takes the else branch.
        if (mContentView == null) {
            TAG = getClass().getSimpleName();
            mContentView = inflater.inflate(layout(), container, false);
            // Making the root clickable stops touches on its empty areas from reaching views
            // stacked underneath.
            mContentView.setClickable(true);
            unbinder = ButterKnife.bind(this, mContentView);
            onFragmentCreated(mContentView, savedInstanceState);
            log("[onCreateView] mContentView == null onFragmentCreated");
            // Catches a visible hint that came before the view: setUserVisibleHint(true) then
            // returned early, so the first-visible callback starts here.
            if (mFirstLoad && mFragmentVisible) {
                onFragmentVisible();
            }
        } else {
            // A view may have only one parent, so the kept root is removed from its previous
            // container; adding it again while still attached would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
            log("[onCreateView] mContentView != null");
        }
        return mContentView;
    }

    /**
     * 布局ID
     *
     * @return 布局ID
     */
    protected abstract int layout();

    /**
     * Fragment初始化方法，在根View创建后调用
     *
     * @param view               根View
     * @param savedInstanceState 保存Bundle
     */
    protected abstract void onFragmentCreated(View view, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("[onViewCreated]");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The generic cast is unchecked at runtime; a mismatched host surfaces as
        // ClassCastException only where activity() is used as its concrete type.
        mActivity = (A) activity;
        log("onAttach");
    }

    /**
     * @return Activity
     */
    public A activity() {
        return mActivity;
    }

    /**
     * @return 标签
     */
    public String getTAG() {
        return TAG;
    }

    /**
     * 显示土司
     *
     * @param toast 内容
     */
    protected void toast(int toast) {
        // Treats the int as a string resource id.
        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String toast) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        log("setUserVisibleHint " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // The flag only ever turns true. initForVisible() then runs for every hint, true or false,
        // before the null-view check below, so it can run before onCreateView() while mContentView
        // and ButterKnife fields are still null.
        if (isVisibleToUser) {
            mFragmentVisible = true;
        }
        //分发setUserVisibleHint事件给子类
        initForVisible(isVisibleToUser);
        //当前Fragment未创建，返回
        if (mContentView == null) {
            return;
        }
        //首次加载的，在此分发信号
        if (mFirstLoad && mFragmentVisible) {
            // Runs at most once while mFirstLoad is true; e.g. hints true, false, true after the
            // view exists give one callback.
            onFragmentVisible();
        }
    }


    /**
     * 每次setUserVisibleHint都会调用此方法，在onFragmentVisible()方法之前
     *
     * @param isVisibleToUser
     */
    protected abstract void initForVisible(boolean isVisibleToUser);


    /**
     * Fragment显示时的回调
     */
    protected void onFragmentVisible() {
        // Subclasses overriding this must call super, or mFirstLoad stays true and the callback
        // fires again on each later hint.
        mFirstLoad = false;
        log("onFragmentVisible");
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
        // Guards against a second register(), which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(E mEvent) {

    }

    @Override
    public void onStop() {
        super.onStop();
        log("onStop");
        // Matches the registration in onStart(), limiting delivery to the started state.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView");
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
        // Uses one warning-level tag for all subclasses; a subclass named HomeFragment logs
        // "HomeFragment onPause invoked".
        Log.w("EBaseFragment", String.format("%s %s invoked", getClass().getSimpleName(), log));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than these two, such as undefined, calls neither hook.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            log("onConfigurationChanged 横屏");
            onLandscape(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            log("onConfigurationChanged 竖屏");
            onPortrait(newConfig);
        }
    }

    /**
     * 切换竖屏
     *
     * @param newConfig
     */
    protected void onPortrait(Configuration newConfig) {

    }

    /**
     * 切换横屏
     *
     * @param newConfig
     */
    protected void onLandscape(Configuration newConfig) {

    }
}
