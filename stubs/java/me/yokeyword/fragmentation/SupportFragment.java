// Stand-in for the Fragmentation library (not served by any registry): a page of the fragment stack, on androidx Fragment.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * A page that starts other pages above itself (start), loads child pages into its own views
 * (loadRootFragment), gets onLazyInitView when first shown, and handles back presses.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) lazyInit();
    }

    private void lazyInit() {
        if (lazyInitDone || isHidden()) return;
        Fragment parent = getParentFragment();
        if (parent != null && parent.isHidden()) return;
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Opens the fragment above this one, in the same container; back (or pop) returns here. */
    public void start(ISupportFragment toFragment) {
        Activity activity = getActivity();
        FragmentAnimator animator = activity instanceof SupportActivity
                ? ((SupportActivity) activity).getFragmentAnimator() : null;
        SupportHelper.start(this, toFragment, animator);
    }

    /** Closes this page's stack level: the last started page of its container goes away. */
    public void pop() {
        SupportHelper.pop(getParentFragmentManager());
    }

    /** Makes the fragment the only child page in the container (a view of this fragment). */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** The child page of that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        if (fragmentClass == null) return null;
        Fragment f = getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? (T) f : null;
    }

    /** The child page shown on top, or null. */
    public ISupportFragment getTopChildFragment() {
        return SupportHelper.top(getChildFragmentManager());
    }

    public void hideSoftInput() {
        View view = getView();
        Activity activity = getActivity();
        if (view == null || activity == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /** Back press: the top child page first, then this page, then the child stack. */
    boolean dispatchBackPressed() {
        SupportFragment child = SupportHelper.top(getChildFragmentManager());
        if (child != null && child.dispatchBackPressed()) return true;
        if (onBackPressedSupport()) return true;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            SupportHelper.pop(getChildFragmentManager());
            return true;
        }
        return false;
    }
}
