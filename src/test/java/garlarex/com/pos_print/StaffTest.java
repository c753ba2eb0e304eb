/*
 * Walks the staff master-data screens end to end under Robolectric by chaining helpers inherited
 * from MasterDataBase, each of which hands back the Activity reached next, so one nested call
 * moves from list to add form to saved list to edit form. Each test starts from a home screen
 * given by atHomeUltimate or atHome, then checks both what the forms keep and what they refuse.
 * User names come from unique, so the duplicate-name refusal is only hit where a test reuses a
 * name on purpose.
 */
package garlarex.com.pos_print;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import garlarex.com.pos_print.Activities.LoginActivity;
import garlarex.com.pos_print.Activities.SyncActivity;
import garlarex.com.pos_print.Utils.SessionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Branches, floors, tables and users through their screens, and a user's password set by the admin. */
public class StaffTest extends MasterDataBase {

    /**
     * Creates branch North, reopens it to check the stored code, changes its address and deletes
     * it. The edited branch is tapped by its new address, so finding it at all shows the change
     * reached the list.
     */
    @Test
    public void branchAddEditDelete() {
        Activity add = submit(tap(atHomeUltimate(), "Branches"), R.id.fabAddBranch);
        pick(add, R.id.atvShop, 0);
        type(add, R.id.etBranchName, "North");
        type(add, R.id.etBranchCode, "NB");
        type(add, R.id.etBranchAddress, "5 North Road");
        type(add, R.id.etBranchNumber1, "5550202");
        Activity edit = tap(submit(add, R.id.fabSubmit), "North");
        // The edit form may fill its fields after it opens, so the code is read only once the name
        // field is non-empty rather than from a blank form.
        waitFor("bound fields", () -> ((TextView) edit.findViewById(R.id.etBranchName)).getText().length() > 0);
        assertEquals("NB", ((TextView) edit.findViewById(R.id.etBranchCode)).getText().toString());
        type(edit, R.id.etBranchAddress, "6 North Road");
        Activity l = delete(tap(submit(edit, R.id.fabSubmit), "6 North Road"));
        // Waiting for Main first makes sure the list has been drawn again before North's absence
        // is asserted; checking absence at once could pass on an empty list.
        waitFor("only the main branch", () -> find(l.getWindow().getDecorView(), "Main") != null);
        assertNull(find(l.getWindow().getDecorView(), "North"));
    }

    @Test
    public void floorAddEditDelete() {
        Activity add = submit(tap(atHomeUltimate(), "Floors"), R.id.fabAddFloor);
        assertTrue(texts(add).contains("Add floor"));
        addFloor(add, "Ground");
        // addFloor only clicks submit, so the screen that follows is launched here from the
        // started intent instead of being returned by submit.
        Activity edit = tap(nextScreen(add), "Ground");
        type(edit, R.id.etFloorName, "Terrace");
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "Terrace")));
    }

    /**
     * A floor must exist first, because the table form picks floor entry 0 and the edit screen
     * must then show Ground as the table's floor.
     */
    @Test
    public void tableAddEditDelete() {
        Activity home = atHomeUltimate();
        Activity floorAdd = submit(tap(home, "Floors"), R.id.fabAddFloor);
        addFloor(floorAdd, "Ground");
        nextStarted(floorAdd);
        Activity add = submit(tap(home, "Tables"), R.id.fab_add_table);
        type(add, R.id.etTableName, "T1");
        type(add, R.id.etTotalSeats, "4");
        pick(add, R.id.atvBranch, 0);
        pick(add, R.id.atv_Floor, 0);
        Activity edit = tap(submit(add, R.id.fabSubmit), "T1");
        assertEquals("Ground", ((TextView) edit.findViewById(R.id.atv_Floor)).getText().toString());
        type(edit, R.id.etTableName, "T2");
        waitEmpty(delete(tap(submit(edit, R.id.fabSubmit), "T2")));
    }

    /**
     * Each form is submitted with one required input left out, the branch code or the floor's
     * branch, and must flag that field and start no screen. The click is made directly because no
     * next screen is expected.
     */
    @Test
    public void branchAndFloorNeedTheirFields() {
        Activity home = atHomeUltimate();
        Activity branch = submit(tap(home, "Branches"), R.id.fabAddBranch);
        pick(branch, R.id.atvShop, 0);
        type(branch, R.id.etBranchName, "North");
        type(branch, R.id.etBranchAddress, "5 North Road");
        type(branch, R.id.etBranchNumber1, "5550202");
        branch.findViewById(R.id.fabSubmit).performClick();
        assertNotNull(error(branch, R.id.etBranchCode));
        assertNull(Shadows.shadowOf(branch).getNextStartedActivity());

        Activity floor = submit(tap(home, "Floors"), R.id.fabAddFloor);
        type(floor, R.id.etFloorName, "Ground");
        type(floor, R.id.etFloorNo, "1");
        floor.findViewById(R.id.fabSubmit).performClick();
        assertNotNull(error(floor, R.id.atvBranch));
        assertNull(Shadows.shadowOf(floor).getNextStartedActivity());
    }

    /**
     * Adds a user, shows that a second user with the same name is refused, edits and deletes the
     * first, then edits the signed-in user's own entry, whose change must reach the session.
     */
    @Test
    public void userAddEditDelete() {
        Activity add = submit(tap(atHome(), "Users"), R.id.fabAddUser);
        // the free basic plan allows the roles 1 to 3 only
        assertEquals(3, ((AutoCompleteTextView) add.findViewById(R.id.atvRole)).getAdapter().getCount());
        // The user name is fresh for each run, while first and last name stay fixed so the list
        // entry can always be found by its display text.
        String name = unique("Kim");
        addUser(add, name, "first1");
        // user names stay unique
        Activity again = submit(nextScreen(add), R.id.fabAddUser);
        addUser(again, name, "other1");
        // The refusal arrives as a toast carrying the server's answer, so the test polls for its
        // text and only then checks that no screen was started.
        waitFor("the server's answer", () -> "User name already exists".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());
        // Going back from the refused form starts a screen, which nextScreen launches so the first
        // user can be opened for editing.
        again.onBackPressed();
        Activity edit = tap(nextScreen(again), "Kim Lee");
        // Department entry 0 picked in addUser must come back as Billing on the edit form.
        assertEquals("Billing", ((TextView) edit.findViewById(R.id.atvDept)).getText().toString());
        type(edit, R.id.etLastName, "Park");
        Activity l = delete(tap(submit(edit, R.id.fabSubmit), "Kim Park"));
        // The signed-in user's entry showing marks the reloaded list, after which the deleted user
        // must be missing.
        waitFor("user gone", () -> find(l.getWindow().getDecorView(), "Ann Lee") != null);
        assertNull(find(l.getWindow().getDecorView(), "Kim Park"));
        // editing yourself updates the signed-in user
        Activity me = tap(l, "Ann Lee");
        type(me, R.id.etFirstName, "Anne");
        pick(me, R.id.atvBranch, 0);
        submit(me, R.id.fabSubmit);
        // SessionUtil reads the stored signed-in user, so the new first name shows that the edit
        // reached the session and not only the list.
        assertEquals("Anne", new SessionUtil().getUserDetails(me).getFirst_name());
    }

    /**
     * Creates a user with one password, changes it from that user's edit screen, logs out, and
     * must get past login with the new password as far as the sync screen.
     */
    @Test
    public void createdUserLogsInWithThePasswordTheAdminSet() {
        Activity home = atHome();
        Activity add = submit(tap(home, "Users"), R.id.fabAddUser);
        String name = unique("Kim");
        addUser(add, name, "first1");
        Activity pwd = submit(tap(nextScreen(add), "Kim Lee"), R.id.btnChangePassword);
        // The password screen must show the name of the user just created, so the change applies
        // to that user.
        assertEquals(name, ((TextView) pwd.findViewById(R.id.etUserName)).getText().toString());
        type(pwd, R.id.etPassword, "second2");
        pwd.findViewById(R.id.btnSave).performClick();
        // Logging out only after the password screen finishes makes sure the new password was
        // saved before login uses it.
        waitFor("password saved", pwd::isFinishing);

        home.findViewById(R.id.tvLogout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        Intent next = loginThroughScreens(name, "second2");
        assertEquals(SyncActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fills the floor form with branch entry 0 and floor number 1 and clicks submit without
     * following the started screen; callers pick it up with nextScreen or nextStarted.
     */
    private static void addFloor(Activity add, String name) {
        pick(add, R.id.atvBranch, 0);
        type(add, R.id.etFloorName, name);
        type(add, R.id.etFloorNo, "1");
        add.findViewById(R.id.fabSubmit).performClick();
    }

    /**
     * Fixed first and last names give every run the same list text, and role entry 2 is the last
     * of the three roles the basic plan offers.
     */
    private static void addUser(Activity add, String userName, String password) {
        type(add, R.id.etFirstName, "Kim");
        type(add, R.id.etLastName, "Lee");
        type(add, R.id.etUserName, userName);
        type(add, R.id.etPassword, password);
        pick(add, R.id.atvBranch, 0);
        pick(add, R.id.atvRole, 2);
        pick(add, R.id.atvDept, 0);
        add.findViewById(R.id.fabSubmit).performClick();
    }

    private static Activity nextScreen(Activity a) {
        return launch(nextStarted(a));
    }
}
