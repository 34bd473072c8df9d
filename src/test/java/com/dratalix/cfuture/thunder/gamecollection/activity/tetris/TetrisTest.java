/*
 * Plays TetrisView through its key handler and through direct edits of its court array, drawing
 * over the canvas holder shadow. The test logs in, runs the default load and then the load of type
 * 7, and creates the surface by hand. It then walks through the menu, one piece's moves, a staged
 * line clear, the pause menu's sound toggle, and two game-overs forced by filling the court,
 * checking the rank board and points after each. drawn collects the strings onDraw would paint, so
 * the menu is read without pixels.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.tetris;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.StartTest;
import com.dratalix.cfuture.thunder.gamecollection.UserTest;
import com.dratalix.cfuture.thunder.gamecollection.ShadowCanvasSurfaceView;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TetrisTest {
	private TetrisView view;

	private void key(int code) {
		view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** 菜单画出的文字 */
	private List<String> drawn() {
		List<String> texts = new ArrayList<>();
		// The 1920 by 1080 bitmap only gives the canvas a size; text calls are recorded instead of
		// painted, while other drawing paints normally.
		view.onDraw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	private Intent started(Intent intent) throws Exception {
		// Builds the loading screen and waits for the intent its worker thread leads to.
		Robolectric.buildActivity(GameInitActivity.class, intent).setup();
		return StartTest.awaitStarted();
	}

	private float point(Application app) {
		// Reads the points row for the name that logIn registered.
		return new PointBoardDAO(app).findByProperty("name", "tom").getPoint();
	}

	@Test
	public void playsFromGameCenterToRankBoard() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserTest.logIn("tom");

		// 先按游戏中心的加载(INTENT_TYPE -1)设屏幕尺寸, 再加载俄罗斯方块
		Public.SCREEN_WIDTH = 0;
		// Only the first load's side effects are needed, so its started intent is dropped.
		started(new Intent(app, GameInitActivity.class));
		Intent next = started(new Intent(app, GameInitActivity.class).putExtra(GameInitActivity.INTENT_TYPE, 7));
		assertEquals(TetrisActivity.class.getName(), next.getComponent().getClassName());
		TetrisActivity activity = Robolectric.buildActivity(TetrisActivity.class, next).setup().get();
		view = (TetrisView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((ShadowCanvasSurfaceView.CanvasHolder) view.getHolder()).fireSurfaceCreated();

		// Menu items in order; index 4 is the sound toggle.
		assertEquals(Arrays.asList("继续游戏", "新游戏", "排行榜", "选择难度", "声音开关 (开)", "退出游戏"), drawn());

		// 新游戏: 下落, 左移, 旋转, 按下直到落定
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(view.isPlaying);
		// One second of clock drops the piece from row 0 to row 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, view.piece_y);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		// One left press brings piece_x to 3.
		assertEquals(3, view.piece_x);
		int[] before = view.piece.clone();
		key(KeyEvent.KEYCODE_DPAD_UP);
		// Rotation changes the piece's offsets unless pieceType is 1, in which case they stay the
		// same.
		assertEquals(view.pieceType == 1, Arrays.equals(before, view.piece));
		// Presses down until piece_y resets to 0, meaning the piece has landed and a new one
		// spawned; capped at 25 presses.
		for (int i = 0; i < 25 && view.piece_y > 0; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
		// The court started empty, so exactly the landed piece's four cells are filled.
		assertEquals(4, Arrays.stream(view.court).flatMapToInt(Arrays::stream).filter(c -> c > 0).count());

		// 底行只空着新方块最下面的格子: 落下后消去一行得100分
		view.court = new int[TetrisView.ROWS][TetrisView.COLS];
		Arrays.fill(view.court[19], 7);
		// piece holds four x, y offset pairs, x at even and y at odd indices, so bottom is the
		// largest y. For offsets [0,0, 1,0, 0,1, 1,1], bottom is 1 and row 19 is cleared at
		// piece_x and piece_x + 1.
		int bottom = Math.max(Math.max(view.piece[1], view.piece[3]), Math.max(view.piece[5], view.piece[7]));
		for (int i = 0; i < 8; i += 2) if (view.piece[i + 1] == bottom) view.court[19][view.piece_x + view.piece[i]] = 0;
		// Presses down until the score changes, which happens when the piece lands and completes
		// row 19.
		for (int i = 0; i < 25 && view.score == 0; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(100, view.score);
		assertEquals(1, view.lines);
		// Row 19 now holds what was above it, so its first cell is empty again.
		assertEquals(0, view.court[19][0]);

		// 返回键暂停到菜单, 声音开关静音, 继续游戏
		key(KeyEvent.KEYCODE_BACK);
		for (int i = 0; i < 4; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(view.isMute);
		assertEquals("声音开关 (关)", drawn().get(4));
		// Four ups return to the first item, and Enter continues the game.
		for (int i = 0; i < 4; i++) key(KeyEvent.KEYCODE_DPAD_UP);
		key(KeyEvent.KEYCODE_ENTER);
		assertTrue(view.isPlaying);

		// 堆到顶: 下一个方块进不去, 游戏结束
		for (int[] row : view.court) Arrays.fill(row, 1, 10, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(view.isPlaying);
		// Type 5 is this game's rank board type; the best and the points both become 100.
		List<RankBoard> rank = new RankBoardDAO(app).findAll(5);
		assertEquals(1, rank.size());
		assertEquals(100f, rank.get(0).getScore(), 0);
		assertEquals(100f, point(app), 0);

		// 第二盘0分: 排行榜不降, 积分累加
		Dialog dialog = ShadowDialog.getLatestDialog();
		// cancel closes the result dialog without its buttons; down and Enter then choose the
		// second menu item, a new game.
		dialog.cancel();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_ENTER);
		for (int[] row : view.court) Arrays.fill(row, 1, 10, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// A 0-point game leaves the best at 100, and adding 0 leaves the points at 100.
		assertEquals(100f, new RankBoardDAO(app).findAll(5).get(0).getScore(), 0);
		assertEquals(100f, point(app), 0);

		// The positive button opens the rank board with type 5 and activity type 7, and the game
		// activity finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		Intent rankIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(RankBoardActivity.class.getName(), rankIntent.getComponent().getClassName());
		assertEquals(5, rankIntent.getIntExtra(RankBoardActivity.INTENT_TYPE, -1));
		assertEquals(7, rankIntent.getIntExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, -1));
		assertTrue(activity.isFinishing());
	}
}
