// Stand-in for the Fragmentation swipe-back add-on (not served by any registry): a page that closes by a swipe from the left edge.
package me.yokeyword.fragmentation_swipeback;

import android.view.View;

import me.yokeyword.fragmentation.SupportFragment;

/** onCreateView returns attachToSwipeBack(content): dragging the page right from its left edge pops it. */
public class SwipeBackFragment extends SupportFragment {
    private SwipeBackLayout swipeBackLayout;

    protected View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(view.getContext());
        swipeBackLayout.attach(this, view);
        return swipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /** A page that was not started above another one (nothing to go back to) does not swipe. */
    boolean canSwipeBack() {
        return isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0;
    }
}
