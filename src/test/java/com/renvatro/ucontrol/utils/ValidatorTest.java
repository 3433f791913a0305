/*
 * Checks which strings Validator accepts as a mobile number, an e-mail, an account name and a
 * password, and which port strings IPTools accepts. It also checks that, for a password typed
 * twice into two EditTexts, Validator shows a toast for the first fault found. Robolectric
 * supplies the Application and records toasts through ShadowToast.
 */
package com.renvatro.ucontrol.utils;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void accountKinds() {
        assertTrue(Validator.isMobile("13800138000"));
        // Ten digits fail on length, while the next value has eleven digits and fails only on its
        // leading digit.
        assertFalse(Validator.isMobile("1380013800"));
        assertFalse(Validator.isMobile("23800138000"));
        assertTrue(Validator.isEmail("home@example.org"));
        assertFalse(Validator.isEmail("home.example.org"));
        assertTrue(Validator.account("kid_1"));
        assertFalse(Validator.account("kid 1"));
        // Non-ASCII characters and null are both refused by returning false rather than by
        // throwing.
        assertFalse(Validator.password("密码123"));
        assertFalse(Validator.password(null));
    }

    @Test
    public void passwordPairTellsTheFault() {
        Application app = RuntimeEnvironment.getApplication();
        EditText password = new EditText(app);
        EditText again = new EditText(app);

        // Faults are checked in the order empty, invalid, mismatch. Each later step corrects only
        // the earlier fault, so the toast read afterwards belongs to the fault under test. Here
        // both fields are empty.
        assertFalse(Validator.password(app, password, again));
        assertEquals(app.getString(com.renvatro.ucontrol.R.string.validator_password_empty), ShadowToast.getTextOfLatestToast());
        // The space alone makes this otherwise plain password invalid.
        password.setText("abc 123");
        assertFalse(Validator.password(app, password, again));
        assertEquals(app.getString(com.renvatro.ucontrol.R.string.validator_password_invalid), ShadowToast.getTextOfLatestToast());
        password.setText("abc123");
        again.setText("abc124");
        assertFalse(Validator.password(app, password, again));
        assertEquals(app.getString(com.renvatro.ucontrol.R.string.validator_password_mismatch), ShadowToast.getTextOfLatestToast());
        again.setText("abc123");
        assertTrue(Validator.password(app, password, again));
    }

    @Test
    public void portsRunFromOneTo65535() {
        // 65535 passes and 65536 fails at the top, and 0 fails, so the accepted range starts at 1.
        assertTrue(IPTools.isPort("10006"));
        assertTrue(IPTools.isPort("65535"));
        assertFalse(IPTools.isPort("65536"));
        assertFalse(IPTools.isPort("0"));
    }
}
