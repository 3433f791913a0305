// Stand-in for the PatternLocker library (not served by any registry): the listener of a PatternLockerView.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    /** The finger went down on the grid. */
    void onStart(PatternLockerView view);

    /** A cell was added; hitList holds the cell indices (0..8, row by row) in order. */
    void onChange(PatternLockerView view, List<Integer> hitList);

    /** The finger was lifted with at least one cell hit. */
    void onComplete(PatternLockerView view, List<Integer> hitList);

    /** The pattern was cleared (shortly after completion). */
    void onClear(PatternLockerView view);
}
