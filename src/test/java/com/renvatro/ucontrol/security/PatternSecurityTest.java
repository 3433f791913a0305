/*
 * Checks the gesture lock in PatternSecurity. Setting stores nothing until the same pattern is
 * drawn twice. Validate compares a drawing with the stored pattern and ends the session after five
 * wrong tries. The stored pattern is static, shared by every instance, so setUp clears it before
 * each test and the last test clears it again to validate with nothing stored.
 */
package com.renvatro.ucontrol.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The gesture lock: a pattern is stored only when drawn twice alike, and validating allows five
 * wrong attempts.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternSecurityTest {

    /**
     * Five points, longer than the three-point pattern that setting refuses below.
     */
    private static final List<Integer> PATTERN = Arrays.asList(0, 1, 2, 5, 8);

    @Before
    public void setUp() {
        // Without this, a pattern stored by an earlier test would make gesture() true at the start
        // of the next one.
        PatternSecurity.clear();
    }

    @Test
    public void settingStoresAPatternDrawnTwiceAlike() {
        PatternSecurity security = new PatternSecurity();
        security.setting(PATTERN);
        assertTrue(security.isOk());
        // The first drawing is accepted but leaves setting unfinished, and nothing is stored yet.
        assertFalse(security.isFinish());
        assertFalse(PatternSecurity.gesture());

        security.setting(PATTERN);
        assertTrue(security.isOk());
        assertTrue(security.isFinish());
        assertTrue(PatternSecurity.gesture());
    }

    @Test
    public void settingRefusesShortOrDifferentPatterns() {
        PatternSecurity security = new PatternSecurity();
        security.setting(Arrays.asList(0, 1, 2));
        assertFalse(security.isOk());

        security.setting(PATTERN);
        // A different second drawing is refused and drops the pending first one, as the next call
        // shows.
        security.setting(Arrays.asList(0, 3, 6, 7));
        assertFalse(security.isOk());
        assertFalse(security.isFinish());
        assertFalse(PatternSecurity.gesture());

        // After a mismatch the next pattern is a new first drawing.
        security.setting(Arrays.asList(0, 3, 6, 7));
        assertFalse(security.isFinish());
    }

    @Test
    public void validateAcceptsTheStoredPatternAndEndsAfterFiveWrongOnes() {
        PatternSecurity setting = new PatternSecurity();
        setting.setting(PATTERN);
        setting.setting(PATTERN);

        // A fresh instance validates against the pattern stored through the other instance,
        // because storage is static.
        PatternSecurity right = new PatternSecurity();
        right.validate(PATTERN);
        assertTrue(right.isOk());
        assertTrue(right.isFinish());

        PatternSecurity wrong = new PatternSecurity();
        // Four wrong tries leave the session open; the fifth, below, ends it while isOk stays
        // false.
        for (int i = 0; i < 4; i++) {
            wrong.validate(Arrays.asList(8, 7, 6, 3));
            assertFalse(wrong.isOk());
            assertFalse(wrong.isFinish());
        }
        wrong.validate(Arrays.asList(8, 7, 6, 3));
        assertFalse(wrong.isOk());
        assertTrue(wrong.isFinish());

        PatternSecurity.clear();
        assertFalse(PatternSecurity.gesture());
        PatternSecurity none = new PatternSecurity();
        // With nothing stored, even the pattern that matched before fails.
        none.validate(PATTERN);
        assertFalse(none.isOk());
    }
}
