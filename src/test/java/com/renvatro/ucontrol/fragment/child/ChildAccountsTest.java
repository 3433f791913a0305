/*
 * Logs in through CloudHome, opens the gateway list from the drawer, then that gateway's edit
 * page, and walks the child-account pages in order: add, password, permissions, delete. Each step
 * first checks the toast or dialog text for bad input, then submits valid input. The order
 * matters. The password and permission steps act on the account made by the add step, and removal
 * expects the list to fall back to the single guest account that was there at the start.
 */
package com.renvatro.ucontrol.fragment.child;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.drawer;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.EAdapter;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.pi.PiEditFragment;
import com.renvatro.ucontrol.fragment.pi.PiFragment;
import com.renvatro.ucontrol.models.ChildAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A master account's child accounts on one gateway: listed, added, given a password and permissions, removed. */
@RunWith(RobolectricTestRunner.class)
public class ChildAccountsTest {
    /**
     * Kept in a field so tearDown can stop it even when an assertion fails midway. It stays null
     * if the test never got to create it.
     */
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    /**
     * Waits until the child list on the gateway edit page holds exactly size entries. It then lays
     * the list out so findViewHolderForAdapterPosition returns rows.
     */
    private static RecyclerView children(Fragment edit, int size) {
        RecyclerView list = edit.getView().findViewById(R.id.rv_child);
        await(() -> list.getAdapter().getItemCount() == size);
        layout(list);
        return list;
    }

    /**
     * Reads the account name straight from the adapter item, so the result does not depend on
     * which rows are laid out.
     */
    private static String account(RecyclerView list, int position) {
        @SuppressWarnings("unchecked")
        EAdapter<ChildAccount> adapter = (EAdapter<ChildAccount>) list.getAdapter();
        return adapter.item(position).getAccount();
    }

    private static void text(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /**
     * The empty-account error arrives as a dialog rather than a toast. Its text sits in the
     * platform message view of the latest dialog.
     */
    private static String errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void childAccountsAreAddedGivenPasswordAndPermissionsAndRemoved() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        drawer(main, R.drawable.ic_pi);
        PiFragment pis = shown(main, PiFragment.class);
        RecyclerView rows = pis.getView().findViewById(R.id.rv_pi);
        await(() -> rows.getAdapter().getItemCount() == 1);
        layout(rows);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        PiEditFragment edit = shown(main, PiEditFragment.class);
        // The gateway starts with one child, guest. Later steps use it for the duplicate-name
        // check and for the final count.
        assertEquals("guest", account(children(edit, 1), 0));

        // add
        click(edit.getView().findViewById(R.id.btn_sub_account));
        ChildAccountAddFragment add = shown(main, ChildAccountAddFragment.class);
        // Submitting with nothing filled in must report child_account_enter.
        click(add.getView().findViewById(R.id.btn_submit));
        assertEquals(main.getString(R.string.child_account_enter), errorShown());
        text(add, R.id.et_account, "guest");
        click(add.getView().findViewById(R.id.btn_submit));
        // A name that already exists is refused with child_account_contain.
        assertEquals(main.getString(R.string.child_account_contain), ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_account, "kid");
        text(add, R.id.et_password, "kid12345");
        text(add, R.id.et_password_again, "kid54321");
        click(add.getView().findViewById(R.id.btn_submit));
        assertEquals(main.getString(R.string.validator_password_mismatch), ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_password_again, "kid12345");
        click(add.getView().findViewById(R.id.btn_submit));
        // Matching passwords with no permission chosen still give child_account_grant. Tapping
        // public scene then lets the next submit through.
        assertEquals(main.getString(R.string.child_account_grant), ShadowToast.getTextOfLatestToast());
        click(add.getView().findViewById(R.id.btn_public_scene));
        click(add.getView().findViewById(R.id.btn_submit));
        RecyclerView list = children(edit, 2);
        // The order of the two rows is not fixed, so the new account's row is found by its name.
        int kid = "kid".equals(account(list, 0)) ? 0 : 1;

        // password
        click(list.findViewHolderForAdapterPosition(kid).itemView);
        ChildAccountFragment child = shown(main, ChildAccountFragment.class);
        click(child.getView().findViewById(R.id.btn_password));
        ChildAccountPasswordFragment password = shown(main, ChildAccountPasswordFragment.class);
        // The main account's password is checked first. A wrong one is refused, and the right one
        // with an empty new password fails on validator_password_empty.
        text(password, R.id.et_main_password, "wrong");
        click(password.getView().findViewById(R.id.btn_submit));
        assertEquals(main.getString(R.string.mian_account_password_invalid), ShadowToast.getTextOfLatestToast());
        text(password, R.id.et_main_password, CloudHome.PASSWORD);
        click(password.getView().findViewById(R.id.btn_submit));
        assertEquals(main.getString(R.string.validator_password_empty), ShadowToast.getTextOfLatestToast());
        text(password, R.id.et_password, "kid99999");
        text(password, R.id.et_password_again, "kid99999");
        click(password.getView().findViewById(R.id.btn_submit));
        // The reply comes asynchronously, so the test polls for the success toast instead of
        // asserting at once.
        await(() -> main.getString(R.string.reset_password_success).equals(ShadowToast.getTextOfLatestToast()));

        // permissions
        await(() -> child.isVisible());
        click(child.getView().findViewById(R.id.btn_permission));
        ChildAccountPermissionFragment permission = shown(main, ChildAccountPermissionFragment.class);
        click(permission.getView().findViewById(R.id.btn_public_scene));
        click(permission.getView().findViewById(R.id.btn_submit));
        // Tapping public scene, which the account got when it was added, and submitting reports
        // child_account_grant. So the tap turned off its last permission, and adding schedule
        // afterwards allows the submit.
        assertEquals(main.getString(R.string.child_account_grant), ShadowToast.getTextOfLatestToast());
        click(permission.getView().findViewById(R.id.btn_schedule));
        // Resetting the toasts stops the await below from being satisfied by the same
        // reset_password_success toast left over from the password step.
        ShadowToast.reset();
        click(permission.getView().findViewById(R.id.btn_submit));
        await(() -> main.getString(R.string.reset_password_success).equals(ShadowToast.getTextOfLatestToast()));

        // remove
        await(() -> child.isVisible());
        click(child.getView().findViewById(R.id.btn_delete));
        // Confirming the dialog's positive button deletes the child, after which the list holds
        // guest alone.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("guest", account(children(edit, 1), 0));
    }
}
