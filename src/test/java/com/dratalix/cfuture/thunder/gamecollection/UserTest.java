/*
 * Tests registration and login by typing into each screen's name field and clicking its button,
 * then checking dialogs, toasts, database rows and Public's static user fields. register and logIn
 * are shared with the games' tests, which need a logged-in user. logIn registers first because
 * login of an unknown name only shows a dialog.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import com.dratalix.cfuture.thunder.gamecollection.activity.LoginActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RegistActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.UserDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: registration and login. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    /**
     * Public.userName and userId are static and outlive a test, so each test starts logged out.
     */
    @Before
    public void loggedOut() {
        Public.userName = null;
        Public.userId = null;
    }

    static String dialogMessage() {
        // Reads the message of the most recent dialog; it fails if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    public static void register(String name) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.edt_userName)).setText(name);
        // The click runs the screen's handler at once on the test thread, so results can be
        // checked right after.
        regist.findViewById(R.id.imageButton_regist).performClick();
    }

    /** Registers and logs in the way a user does, for the games' tests. */
    public static void logIn(String name) {
        // Login finds only names already stored, hence register comes first.
        register(name);
        login(name);
    }

    /**
     * Returns the screen so callers can check whether it finished.
     */
    private static Activity login(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_userName)).setText(name);
        login.findViewById(R.id.imageButton_login).performClick();
        return login;
    }

    @Test
    public void registerAddsUserWithZeroPointsOnceAndOkReturnsToLogin() {
        register("alice");
        assertEquals("注册成功.", dialogMessage());
        Dialog ok = ShadowDialog.getLatestDialog();
        ok.findViewById(R.id.positiveButton).performClick();
        // The dialog's OK button starts the login screen.
        assertEquals(LoginActivity.class.getName(), StartTest.nextStarted().getComponent().getClassName());
        // The board row's user id must equal the user row's id, which ties the two tables
        // together.
        Integer id = new UserDAO(ok.getContext()).findByProperty("name", "alice").getId();
        // The only row, since registration is the first write in this test.
        PointBoard row = new PointBoardDAO(ok.getContext()).findAll().get(0);
        assertEquals("alice", row.getUserName());
        assertEquals(0f, row.getPoint(), 0f);
        assertEquals(id, row.getUserId());

        // A second registration under the same name fails and adds no second board row.
        register("alice");
        assertEquals("注册失败, 此用户名已存在.", dialogMessage());
        assertEquals(1, new PointBoardDAO(ok.getContext()).findAll().size());
    }

    @Test
    public void emptyNameShakesAndToastsOnBothScreens() {
        register("");
        assertEquals("请输入用户名.", ShadowToast.getTextOfLatestToast());
        // An empty name is rejected with a toast before any dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        Activity login = login("");
        // Only the login screen's field is checked for the shake animation.
        assertNotNull(login.findViewById(R.id.edt_userName).getAnimation());
        assertEquals("请输入用户名.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKnownNameSetsUserAndUnknownNameShowsDialog() {
        register("alice");
        Activity unknown = login("bob");
        assertEquals("对不起, 用户不存在.", dialogMessage());
        // A failed login leaves the user unset.
        assertNull(Public.userName);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The dialog's button closes the dialog only; the login screen stays open for another try.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !unknown.isFinishing());

        Activity known = login("alice");
        // A successful login finishes the screen and fills both Public user fields.
        assertTrue(known.isFinishing());
        assertEquals("alice", Public.userName);
        assertNotNull(Public.userId);
    }
}
