// Stand-in for the Fragmentation library (not served by any registry): the fragment transactions behind SupportActivity and SupportFragment.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** Runs the stack operations on a FragmentManager; fragments are tagged with their class name. */
final class SupportHelper {
    private SupportHelper() {
    }

    /** Clears the manager's back stack and puts the fragment alone into the container. */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        Fragment fragment = (Fragment) to;
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        commit(fm, fm.beginTransaction().replace(containerId, fragment, fragment.getClass().getName()));
    }

    /** Adds the fragment above `from` in from's container, hides `from`, and records it for pop. */
    static void start(SupportFragment from, ISupportFragment to, FragmentAnimator animator) {
        Fragment fragment = (Fragment) to;
        FragmentManager fm = from.getParentFragmentManager();
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(from.getId(), fragment, tag).hide(from).addToBackStack(tag);
        commit(fm, ft);
    }

    /** Removes the last started fragment and shows the one below it. */
    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() == 0) return;
        try {
            fm.popBackStack();
        } catch (RuntimeException e) {
            Fragmentation.getDefault().onException(e);
            return;
        }
        execute(fm);
    }

    /** The last added fragment of the manager that is shown: the top of its stack. */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft) {
        try {
            ft.commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.getDefault().onException(e);
            return;
        }
        execute(fm);
    }

    /** Runs the queued transactions now, so the stack is up to date when the caller goes on. */
    private static void execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            String msg = e.getMessage();
            // Called from inside a running transaction: the queued one runs right after it.
            if (msg == null || !msg.contains("already executing")) Fragmentation.getDefault().onException(e);
        } catch (RuntimeException e) {
            Fragmentation.getDefault().onException(e);
        }
        Fragmentation.getDefault().logStack(fm);
    }
}
