// Stand-in for the Fragmentation library (not served by any registry): the four transition animations of a fragment stack.
package me.yokeyword.fragmentation.anim;

/** Animation resources for a start (enter, exit) and for a pop (popEnter, popExit); 0 = none. */
public class FragmentAnimator {
    private final int enter;
    private final int exit;
    private final int popEnter;
    private final int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
