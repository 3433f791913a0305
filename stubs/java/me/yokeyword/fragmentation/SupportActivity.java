// Stand-in for the Fragmentation library (not served by any registry): an activity that holds a fragment stack, on AppCompatActivity.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Holds the page stack in its FragmentManager: loadRootFragment starts a new stack, pages start
 * others above themselves, pop or back removes the top one; the last back press finishes.
 */
public class SupportActivity extends AppCompatActivity {
    private FragmentAnimator fragmentAnimator;

    /** The animations of start and pop; override to set them. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0, 0, 0, 0);
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    /** Drops the current stack and shows the fragment alone in the container. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /** The page on top of the stack, or null when there is none. */
    public SupportFragment getTopFragment() {
        return SupportHelper.top(getSupportFragmentManager());
    }

    /** Removes the top page of the stack. */
    public void pop() {
        SupportHelper.pop(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The top page handles back first; else the stack pops, and with one page left the activity ends. */
    public void onBackPressedSupport() {
        SupportFragment top = getTopFragment();
        if (top != null && top.dispatchBackPressed()) return;
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
