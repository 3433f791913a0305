package com.renvatro.ucontrol.activities.base;

import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.e.library.activity.EBaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base of the screens that host fragment pages: an EBaseActivity with the page-stack calls of
 * Fragmentation (loadRootFragment, getTopFragment, pop, back handling), a theme hook that runs
 * before the content view is set, and EventBus registration while the screen lives.
 */
public abstract class UActivity extends EBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme();
        super.onCreate(savedInstanceState);
        // The screens receive their replies as events; a screen that registered itself in
        // onActivityCreated is left as it is.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Called before the layout is inflated, so a setTheme(int) here styles the whole screen.
     */
    protected void setTheme() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    /**
     * Drops the current page stack and shows the fragment alone in the container.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        Fragment fragment = (Fragment) toFragment;
        fm.beginTransaction().replace(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * The page shown on top of the stack, or null.
     */
    public SupportFragment getTopFragment() {
        return top(getSupportFragmentManager());
    }

    public void pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The top page (and its child pages) handle back first; else the stack pops, and with one page
     * left the activity ends.
     */
    public void onBackPressedSupport() {
        SupportFragment top = getTopFragment();
        if (top != null && dispatchBack(top)) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private static boolean dispatchBack(SupportFragment fragment) {
        FragmentManager children = fragment.getChildFragmentManager();
        SupportFragment child = top(children);
        if (child != null && dispatchBack(child)) return true;
        if (fragment.onBackPressedSupport()) return true;
        if (children.getBackStackEntryCount() > 0) {
            children.popBackStackImmediate();
            return true;
        }
        return false;
    }

    private static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    public void log(String log) {
        Log.w("UActivity", String.format("%s %s", this.getClass().getSimpleName(), log));
    }
}
