/*
 * Plays HitSusliksView through its key handler on a simulated clock. A logged-in user opens the
 * game via the loading screen, and the surface is created by hand so the view runs. Number keys
 * hit holes, and after the round the score is checked in the rank board and points tables. The
 * view's fields mSteps, mScore and mCount are read directly. Time moves only through idle, in
 * multiples of INTERNEL.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.hitsusliks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.StartTest;
import com.dratalix.cfuture.thunder.gamecollection.UserTest;
import com.dratalix.cfuture.thunder.gamecollection.ShadowCanvasSurfaceView;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every SurfaceView in these tests uses the canvas holder shadow, so the game draws into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)	// 旧的图形替身画不了RGB_565的图
public class HitSusliksTest {
	private static final int INTERNEL = GameConstant.HitSusliks.internel;
	private Activity game;
	private HitSusliksView view;

	@Before
	public void login() {
		// Each test plays as a registered, logged-in "tester", so scores are saved under that name
		// and Public.userId is set.
		UserTest.logIn("tester");
	}

	/** 游戏中心第5页: 加载界面加载图片后打开打地鼠 */
	private void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInitActivity.class);
		intent.putExtra(GameInitActivity.INTENT_TYPE, GameInitActivity.INIT_HIT_SUSLIKS);
		// Only the loading screen is built here; the game is started from the intent it sends once
		// loading finishes.
		Robolectric.buildActivity(GameInitActivity.class, intent).setup();
		Intent next = StartTest.awaitStarted();
		assertEquals(HitSusliksActivity.class.getName(), next.getComponent().getClassName());
		game = Robolectric.buildActivity(HitSusliksActivity.class, next).setup().get();
		// The view is the content root's only child here, so the activity sets it as its content
		// directly.
		view = (HitSusliksView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		((ShadowCanvasSurfaceView.CanvasHolder) view.getHolder()).fireSurfaceCreated();
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void key(int code) {
		// Calls the view's handler directly, with no focus or dispatch involved.
		view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** 等一只地鼠出洞, 返回它的洞 */
	private int risen() {
		// After one INTERNEL, the lowest hole with a positive step count is taken; if several are
		// up, the first wins.
		idle(INTERNEL);
		for (int i = 0; i < view.mSteps.length; i++)
			if (view.mSteps[i] > 0) return i;
		fail("no suslik rose within internel ms");
		return -1;
	}

	private void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void roundScoresHitsIntoRankBoardAndPoints() throws Exception {
		start();
		int hole = risen();
		// KEYCODE_1 plus an index maps holes 0 to 8 onto keys 1 to 9; (hole + 1) % 9 picks another
		// hole, so hole 8 gives hole 0 and key 1, a miss.
		key(KeyEvent.KEYCODE_1 + (hole + 1) % 9);	// 空洞
		assertEquals(0, view.mScore);
		key(KeyEvent.KEYCODE_1 + hole);
		key(KeyEvent.KEYCODE_1 + hole);				// 同一只只算一次
		assertEquals(1, view.mScore);

		// Twenty-one intervals let the round end and its result dialog show.
		idle(INTERNEL * 21L);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Type 3 is this game's rank board type, the same as in the seeded row below and in the
		// extra checked after OK.
		RankBoard rank = new RankBoardDAO(game).findAll(3).get(0);
		assertEquals("tester", rank.getUserName());
		assertEquals(1f, rank.getScore(), 0f);
		// One hit gives a best score of 1 and adds 1 point.
		assertEquals(1f, new PointBoardDAO(game).findByProperty("name", "tester").getPoint(), 0f);

		click(R.id.positiveButton);
		Intent board = shadowOf(game).getNextStartedActivity();
		assertEquals(3, board.getIntExtra(RankBoardActivity.INTENT_TYPE, -1));
		// The activity type extra is 5 for this game.
		assertEquals(5, board.getIntExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, -1));
		Activity rankBoard = Robolectric.buildActivity(RankBoardActivity.class, board).setup().get();
		assertEquals(1, ((ListView) rankBoard.findViewById(R.id.listView_table_rank_board)).getAdapter().getCount());
	}

	@Test
	public void lowerScoreKeepsBestButAddsPoints() throws Exception {
		// Seeds a best of 5 and 7 points, so a round with one hit must leave the best at 5 and
		// raise points to 8.
		RankBoard best = new RankBoard();
		best.setUserName("tester");
		best.setScore(5f);
		best.setType(3);
		best.setUserId(Public.userId);
		new RankBoardDAO(RuntimeEnvironment.getApplication()).insert(best);
		PointBoardDAO points = new PointBoardDAO(RuntimeEnvironment.getApplication());
		PointBoard point = points.findByProperty("name", "tester");
		point.setPoint(7f);
		points.update(point);
		start();
		key(KeyEvent.KEYCODE_1 + risen());
		idle(INTERNEL * 21L);
		assertEquals(5f, new RankBoardDAO(game).findAll(3).get(0).getScore(), 0f);
		// The lower score adds no second rank row.
		assertEquals(1, new RankBoardDAO(game).findAll(3).size());
		assertEquals(8f, new PointBoardDAO(game).findByProperty("name", "tester").getPoint(), 0f);
	}

	@Test
	public void backHoldsTheRoundUntilCancelAndLeavesForGameCenter() throws Exception {
		start();
		key(KeyEvent.KEYCODE_BACK);
		// While the dialog that back opens is showing, two intervals pass with mCount still 0, so
		// the round is held.
		idle(INTERNEL * 2L);
		assertEquals(0, view.mCount);
		// The negative button closes the dialog and the round goes on.
		click(R.id.negativeButton);
		risen();
		key(KeyEvent.KEYCODE_BACK);
		// The positive button leaves: the game finishes and GameInitActivity starts.
		click(R.id.positiveButton);
		assertTrue(game.isFinishing());
		assertEquals(GameInitActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		idle(INTERNEL * 2L);
		// mCount stays at 1 after two more intervals, so the round stops advancing once left.
		assertEquals(1, view.mCount);
	}
}
