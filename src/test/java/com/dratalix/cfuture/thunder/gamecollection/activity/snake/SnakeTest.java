/*
 * Plays SnakeView through its key handler, moving the main looper's clock one mMoveDelay per tile
 * and reading the view's trail, apple, score and mode fields directly. start logs in a user, loads
 * the snake game through the loading screen, and builds the activity from the intent it sends. go
 * presses a direction, then advances n ticks. The tests check steering, eating, losing into the
 * rank and point tables, and pausing with back.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.snake;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;
import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.StartTest;
import com.dratalix.cfuture.thunder.gamecollection.UserTest;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnakeTest {
	static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
			LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
	SnakeView view;
	TextView text;

	/** Logs a user in as RegistActivity/LoginActivity do, then opens the game through the loading screen. */
	Activity start() throws Exception {
		UserTest.logIn("tom");

		Intent init = new Intent(RuntimeEnvironment.getApplication(), GameInitActivity.class);
		init.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_SNAKE);
		Robolectric.buildActivity(GameInitActivity.class, init).setup();
		Intent next = StartTest.awaitStarted();
		assertEquals(SnakeActivity.class.getName(), next.getComponent().getClassName());
		Activity app = Robolectric.buildActivity(SnakeActivity.class, next).setup().get();
		view = app.findViewById(R.id.snake);
		text = app.findViewById(R.id.text);
		return app;
	}

	void key(int code) {
		view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Presses a key (if any ticks follow) and lets the snake move n tiles. */
	void go(int code, int n) {
		// A distance of zero presses nothing, so an axis with no offset leaves the direction as it
		// is.
		if (n <= 0) return;
		key(code);
		// Each mMoveDelay of clock moves the snake one tile.
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.mMoveDelay));
	}

	Point head() {
		// Index 0 of the trail is the head.
		return view.mSnakeTrail.get(0);
	}

	@Test
	public void playsEatsAndLosesIntoTheRankBoard() throws Exception {
		Activity app = start();
		assertEquals(app.getString(R.string.mode_ready), text.getText().toString());
		// Reads the pixel at (20, 20) of the start bitmap to check that it decodes as red.
		int snake = GameConstant.Snake.bitmap_red_start.getPixel(20, 20); // the snake is red
		assertTrue(Color.red(snake) > 200 && Color.blue(snake) < 100);

		key(KeyEvent.KEYCODE_ENTER);
		// After one tick the head has gone from (5, 5) to (6, 5); the left press, a reversal, was
		// ignored.
		go(LEFT, 1); // straight back is refused
		assertEquals(new Point(6, 5), head());

		Point apple = new Point(view.mApple);
		// Offsets from the head at (6, 5). For an apple at (3, 5), dy is 0 and dx is -3; going
		// left would reverse, so the snake goes down to (6, 6), left to (3, 6), then up to (3, 5).
		// An apple at (9, 2) takes up 3, then right 3.
		int dx = apple.x - 6, dy = apple.y - 5;
		if (dy == 0 && dx < 0) {
			go(DOWN, 1);
			go(LEFT, -dx);
			go(UP, 1);
		} else {
			go(dy < 0 ? UP : DOWN, Math.abs(dy));
			go(dx < 0 ? LEFT : RIGHT, Math.abs(dx));
		}
		assertEquals(apple, head());
		// One apple makes the trail four tiles long.
		assertEquals(4, view.mSnakeTrail.size());
		assertEquals(1, view.mScore);

		// Holding up for at most 100 ticks drives the snake into the top edge; the loop stops once
		// the mode leaves RUNNING.
		for (int i = 0; i < 100 && view.mMode == SnakeView.RUNNING; i++) go(UP, 1);
		assertEquals(SnakeView.LOSE, view.mMode);
		// The score is read from the view, since another apple may be eaten on the way up.
		long score = view.mScore;
		assertEquals(app.getString(R.string.mode_lose_prefix) + score + app.getString(R.string.mode_lose_suffix),
				text.getText().toString());
		// Type 4 is the snake's rank board type, matching the intent extra below.
		List<RankBoard> rank = new RankBoardDAO(app).findAll(4);
		assertEquals(1, rank.size());
		assertEquals("tom", rank.get(0).getUserName());
		assertEquals(score, rank.get(0).getScore(), 0);
		assertEquals(score, new PointBoardDAO(app).findByProperty("name", "tom").getPoint(), 0);

		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent rankIntent = shadowOf(app).getNextStartedActivity();
		assertEquals(RankBoardActivity.class.getName(), rankIntent.getComponent().getClassName());
		assertEquals(4, rankIntent.getIntExtra("type", -1));
		// The activity type extra is 6 for this game.
		assertEquals(6, rankIntent.getIntExtra("activity_type", -1));
	}

	@Test
	public void backPausesAndEnterGoesOn() throws Exception {
		Activity app = start();
		key(KeyEvent.KEYCODE_ENTER);
		// Back right after Enter pauses before any tick and shows a dialog.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(app.getString(R.string.mode_pause), text.getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds while paused leave the head at its start, (5, 5).
		assertEquals(new Point(5, 5), head());
		dialog.findViewById(R.id.negativeButton).performClick();
		// The negative button closes the dialog; Enter resumes, and one tick moves the head to (6,
		// 5).
		go(KeyEvent.KEYCODE_ENTER, 1);
		assertEquals(new Point(6, 5), head());
	}
}
