/*
 * Robolectric tests that drive the game center with key presses as the logged-in user alice and
 * check the welcome text, the page titles, the intent that starts a game, the button help screen,
 * rank board sorting and the exit dialog. Before each test, setup runs the init screen, builds the
 * center it starts, checks that the center sends the player on to login because no user is set,
 * logs alice in and builds a fresh center. Each key press goes straight to onKeyDown and is
 * followed by one second of main-looper time, so page slides and posted work finish before the
 * next check.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dratalix.cfuture.thunder.gamecollection.activity.ButtonNotifitionActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameCenterActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.LoginActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.DialogBuilder;
import com.dratalix.cfuture.thunder.gamecollection.widget.viewflow.ViewFlow;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6-8, 16 and 17: game center, button help, rank board, exit and the dialog helper. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private GameCenterActivity center;

    @Before
    public void openGameCenterAsAlice() throws Exception {
        // Static fields are reset so each test begins with no user name and no recorded screen
        // width.
        Public.userName = null;
        Public.SCREEN_WIDTH = 0;
        Robolectric.buildActivity(GameInitActivity.class).setup();
        Intent toCenter = StartTest.awaitStarted();
        center = Robolectric.buildActivity(GameCenterActivity.class, toCenter).setup().get();
        // With no user name set, the first center starts the login screen; this is checked before
        // alice logs in.
        assertEquals(LoginActivity.class.getName(), StartTest.nextStarted().getComponent().getClassName());
        UserTest.logIn("alice");
        // A second center is built after login so that its welcome text and boards are filled for
        // alice.
        center = Robolectric.buildActivity(GameCenterActivity.class).setup().get();
    }

    /**
     * Sends only the key-down event, then runs one second of main-looper time so that any slide
     * animation and delayed posts complete.
     */
    private void press(Activity activity, int keyCode) {
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String title() {
        return ((TextView) center.findViewById(R.id.viewflowindic_head)).getText().toString();
    }

    @Test
    public void welcomeAndPointBoardShowTheLoggedInUser() {
        // The expected text joins the user name with the current points printed as a float.
        assertEquals("欢迎alice, 您当前的积分是:0.0", ((TextView) center.findViewById(R.id.textView_welcome_msg)).getText().toString());
        // Key 8 leads to the page holding the point board list.
        press(center, KeyEvent.KEYCODE_8);
        ListView board = center.findViewById(R.id.listView_table_point_board);
        // The list is measured and laid out by hand at 800 by 600 so that it creates the row views
        // getChildAt returns.
        board.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 800, 600);
        assertEquals("alice", ((TextView) board.getChildAt(0).findViewById(R.id.textView_point_board_user_name)).getText().toString());
    }

    @Test
    public void keysChangePagesAndTitlesAndEnterStartsTheGame() {
        ViewFlow flow = center.findViewById(R.id.viewflow);
        assertEquals("欢迎", title());
        // Left on the first page keeps the position at 0.
        press(center, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, flow.getSelectedItemPosition());
        press(center, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("按住小矩形", title());
        // This press skips the one-second idle, so the slide is still running and isMoving can be
        // seen as true.
        center.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(flow.isMoving());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(flow.isMoving());
        // Two right presses from page 0 leave the flow on page 2.
        assertEquals(2, flow.getSelectedItemPosition());
        press(center, KeyEvent.KEYCODE_9);
        press(center, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("关于", title());
        press(center, KeyEvent.KEYCODE_ENTER);
        press(center, KeyEvent.KEYCODE_6);
        assertEquals("贪吃蛇", title());
        press(center, KeyEvent.KEYCODE_ENTER);
        // The game is launched through the init screen with the snake type as an int extra; 0 is
        // the fallback when the extra is missing.
        Intent game = StartTest.nextStarted();
        assertEquals(GameInitActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(GameInitActivity.INIT_SNAKE, game.getIntExtra(GameInitActivity.INTENT_TYPE, 0));
    }

    @Test
    public void aGameStartedAtOnceAfterTheCenterReturnsKeepsItsArt() throws Exception {
        Thread.sleep(1100); // the delayed recycle of the centers opened before has run
        // A center is built again after the earlier centers' delayed recycle has run.
        ActivityController<GameCenterActivity> back = Robolectric.buildActivity(GameCenterActivity.class).setup();
        // Key 4 then Enter start the crab game from this center.
        press(back.get(), KeyEvent.KEYCODE_4);
        press(back.get(), KeyEvent.KEYCODE_ENTER);
        // The center is paused, as it would be when the game's init screen comes to the front.
        back.pause();
        // The init screen is built from the intent the center started, and the test waits until it
        // starts its own next screen.
        Robolectric.buildActivity(GameInitActivity.class, StartTest.nextStarted()).setup();
        StartTest.awaitStarted();
        // Waits past one second, so any recycle the center had scheduled has had time to run; the
        // crab menu background must still exist and be unrecycled.
        Thread.sleep(1100);
        Bitmap art = GameConstant.KillCrab.bitmap_menu_bg;
        assertTrue(art != null && !art.isRecycled());
    }

    @Test
    public void menuOpensButtonHelpAndMenuClosesIt() {
        // Menu on the center opens the button help screen, and Menu on that screen finishes it.
        press(center, KeyEvent.KEYCODE_MENU);
        Intent help = StartTest.nextStarted();
        assertEquals(ButtonNotifitionActivity.class.getName(), help.getComponent().getClassName());
        Activity notice = Robolectric.buildActivity(ButtonNotifitionActivity.class, help).setup().get();
        press(notice, KeyEvent.KEYCODE_MENU);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void rankBoardListsHighToLowAndButtonsResort() {
        RankBoardDAO dao = new RankBoardDAO(center);
        // Each row is {type, score}: type 1 gets 30 and 90, and type 2 gets 5, 12 and 7.
        float[][] rows = {{1, 30}, {1, 90}, {2, 5}, {2, 12}, {2, 7}};
        for (float[] r : rows) {
            RankBoard rankBoard = new RankBoard();
            rankBoard.setUserName("alice");
            rankBoard.setType((int) r[0]);
            rankBoard.setScore(r[1]);
            rankBoard.setUserId(Public.userId);
            dao.insert(rankBoard);
        }
        // Opens the board on type 1 with the bottom buttons shown; the activity type 3 comes back
        // below as the type of the restart intent.
        Intent intent = new Intent(center, RankBoardActivity.class).putExtra(RankBoardActivity.INTENT_TYPE, 1)
                .putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, 3).putExtra(RankBoardActivity.INTENT_IS_HAS_BOTTOM_BUTTON, true);
        RankBoardActivity board = Robolectric.buildActivity(RankBoardActivity.class, intent).setup().get();
        ListView list = board.findViewById(R.id.listView_table_rank_board);
        // Highest first, so 90 comes before 30.
        assertEquals(90f, ((RankBoard) list.getAdapter().getItem(0)).getScore(), 0f);
        assertEquals(View.VISIBLE, board.findViewById(R.id.button_group_bottom).getVisibility());
        // The right button lists the type 2 rows instead: three of them, with 12 first and 5 last.
        board.findViewById(R.id.button_right).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(12f, ((RankBoard) list.getAdapter().getItem(0)).getScore(), 0f);
        assertEquals(5f, ((RankBoard) list.getAdapter().getItem(2)).getScore(), 0f);
        // Back opens a dialog whose negative button starts the game again with type 3.
        press(board, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Intent again = StartTest.nextStarted();
        assertEquals(3, again.getIntExtra(GameInitActivity.INTENT_TYPE, 0));
    }

    @Test
    public void backAndConfirmCloseEveryScreen() {
        // A second screen is built so the test can check that confirming exit finishes it as well
        // as the center.
        Activity help = Robolectric.buildActivity(ButtonNotifitionActivity.class).setup().get();
        press(center, KeyEvent.KEYCODE_BACK);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("是否退出游戏?", ((TextView) exit.findViewById(R.id.message)).getText().toString());
        // Confirming closes the dialog and finishes both screens.
        exit.findViewById(R.id.positiveButton).performClick();
        assertFalse(exit.isShowing());
        assertTrue(center.isFinishing());
        assertTrue(help.isFinishing());
    }

    @Test
    public void builderDialogWithoutListenersDismissesOnClick() {
        // A dialog created without listeners must close when its negative button is clicked.
        Dialog dialog = DialogBuilder.newDialog(center);
        dialog.show();
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
    }
}
