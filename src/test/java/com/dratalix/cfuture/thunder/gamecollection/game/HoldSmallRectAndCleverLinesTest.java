/*
 * Robolectric tests that play two games the way a user would, by sending key presses straight to
 * the game view and clicking buttons in dialogs, from the loading screen to the rank board or the
 * last level. The start helper logs a user in and runs GameInitActivity twice, first with type -1
 * and then with the game type, before opening the screen it starts. Activities and dialogs appear
 * after background work, so the helpers poll the main looper in 10 ms steps until the expected one
 * shows. Drawing is checked by reading pixels from the surface holder's bitmap.
 */
package com.dratalix.cfuture.thunder.gamecollection.game;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.LightAndCrabTest;
import com.dratalix.cfuture.thunder.gamecollection.UserTest;
import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.ShadowCanvasSurfaceView;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines.ClevelLinesView;
import com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect.SmallRectView;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant.ClevelLines;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.MLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 游戏中心第 1、2 页的游戏, 像用户那样从加载界面玩到底 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HoldSmallRectAndCleverLinesTest {

	@Test
	public void holdSmallRectFourLevelsThenTheRankBoard() throws Exception {
		Activity game = start("rect", GameInitActivity.INIT_HOLD_SMALL_RECT);
		var view = (SmallRectView) content(game);
		surface(view);
		assertEquals("一定要坚持到最后哦, 中途退出可不算数呢~", ShadowToast.getTextOfLatestToast());
		// Back shows the "提示" dialog and cancelling it keeps the game running. Menu shows the same
		// dialog, and its positive button restarts the game.
		LightAndCrabTest.back(game);
		assertEquals("返回游戏中心", text(dialog("提示"), R.id.positiveButton));
		click(dialog("提示"), R.id.negativeButton, "取消");
		keys(view, KEYCODE_MENU, 1);
		click(dialog("提示"), R.id.positiveButton, "重新开始");

		// Levels 1 to 3 each end in a "next level" dialog. The ENTER after the loop starts level
		// 4, whose end dialog reports that every level is cleared.
		for (int level = 1; level < 4; level++) {
			keys(view, KEYCODE_ENTER, 1);
			if (level == 1) {
				// 上到顶, 右到分隔线为止; 再回到右上方块的路上
				keys(view, KEYCODE_DPAD_UP, 8);
				assertEquals(0, view.rectCenter.getDrawTop(), 0);
				// Presses past the limit do not move the rect, so 15 presses stop at 1545. The
				// later 13 left presses give 895, which is 1545 minus 13 steps of 50.
				keys(view, KEYCODE_DPAD_RIGHT, 15);
				assertEquals(1650 - 105, view.rectCenter.getDrawLeft(), 0);
				keys(view, KEYCODE_DPAD_DOWN, 8);
				keys(view, KEYCODE_DPAD_LEFT, 13);
				assertEquals(895, view.rectCenter.getDrawLeft(), 0);
			}
			// -1 makes the time > paused check hold trivially on levels other than 2.
			short paused = -1;
			if (level == 2) {
				// 暂停一秒多, 取消后方块和时间接着走
				keys(view, KEYCODE_MENU, 1);
				idle(1500);
				paused = view.time;
				click(dialog("提示"), R.id.negativeButton, "取消");
			}
			Dialog next = dialog("进入下一关");
			short time = view.time;
			// The time is equal after 1.1 s, so the timer stops once the dialog shows. On level 2,
			// time > paused shows the timer went on after the pause was cancelled.
			idle(1100);
			assertTrue(time > paused && time > 0 && time == view.time);
			assertEquals("恭喜您坚持了" + time + "秒.", text(next, R.id.message));
			click(next, R.id.positiveButton, "下一关");
		}
		keys(view, KEYCODE_ENTER, 1);
		click(dialog("已经通关"), R.id.positiveButton, "查看当前游戏排行");
		var board = (RankBoardActivity) open(next(game));
		// The rank board shows the final level time as the score and also stores it as the user's
		// point record.
		assertEquals(0, board.type);
		var rank = (RankBoard) ((ListView) board.findViewById(R.id.listView_table_rank_board)).getAdapter().getItem(0);
		assertEquals("rect", rank.getUserName());
		assertEquals(view.time, rank.getScore(), 0);
		assertEquals(view.time, new PointBoardDAO(game).findByProperty("name", "rect").getPoint(), 0);
	}

	@Test
	public void cleverLinesLinksEveryLineOfEachLevel() throws Exception {
		Activity chooser = start("lines", GameInitActivity.INIT_CLEVER_LINES);
		var grid = (GridView) chooser.findViewById(R.id.gridView_showLevel);
		// Only the first of three level cells starts unlocked, and clicking a locked cell only
		// shows a toast.
		assertEquals(3, grid.getChildCount());
		for (int i = 0; i < 3; i++)
			assertSame(i == 0 ? ClevelLines.bitmap_level_unlock : ClevelLines.bitmap_level_lock, cell(grid, i));
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals("此关卡尚未解锁", ShadowToast.getTextOfLatestToast());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity game = open(next(chooser));
		var view = (ClevelLinesView) content(game);
		var screen = surface(view);
		LightAndCrabTest.back(game);
		click(dialog("提示"), R.id.negativeButton, "取消");

		play(view, "E R E");
		assertTrue(view.lines.get(0).isLink());
		// 终点标记绕回第1个点, 0-1 已连上: 确定键连不上也要画出整个画面
		play(view, "RR");
		// The bitmap is cleared to 0 so that a nonzero pixel proves the unsuccessful ENTER redrew
		// the screen.
		screen.bitmap.eraseColor(0);
		play(view, "E");
		assertNotEquals(0, screen.bitmap.getPixel(5, 5));
		keys(view, KEYCODE_MENU, 1);
		click(dialog("提示"), R.id.positiveButton, "重新开始");
		for (MLine line : view.lines)
			assertFalse(line.isLink());

		// 三角形: 0-1-2-0
		play(view, "E R E R E R E");
		assertWin(screen, ClevelLines.bitmap_win);
		// Winning level 1 stores level 2 as reached, so after reopening the chooser its second
		// cell starts level 2.
		assertEquals(2, chooser.getSharedPreferences("lines", 0).getInt("config_now_level", 1));
		grid = (GridView) (chooser = open(chooser.getIntent())).findViewById(R.id.gridView_showLevel);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(2, next(chooser).getIntExtra("intent_now_level", 0));

		// ENTER on the win screen moves the view on to the next level.
		play(view, "E");
		assertEquals(2, view.levelId);
		// 正方形加对角线: 0-2-3-0-1-2, 终点标记绕回第1个点后下一按到第2个点
		play(view, "E RR E R E R E R E R E E");
		// 小房子: 0-1-2-3-1-4-3-0-4
		play(view, "E R E R E R E RRR E RRR E RRRR E RR E RRRR E");
		assertWin(screen, ClevelLines.bitmap_win_all);
		play(view, "E");
		assertEquals("返回游戏中心", text(dialog("提示"), R.id.positiveButton));
	}

	private static Bitmap cell(GridView grid, int position) {
		return ((BitmapDrawable) grid.getChildAt(position).findViewById(R.id.textView_level).getBackground()).getBitmap();
	}

	private static void play(View view, String keys) {
		// Spaces only group the presses. 'E' is ENTER and any other letter is right.
		for (char c : keys.replace(" ", "").toCharArray())
			keys(view, c == 'E' ? KEYCODE_ENTER : KEYCODE_DPAD_RIGHT, 1);
	}

	/** 胜利图居中画在线与点之上 */
	private static void assertWin(ShadowCanvasSurfaceView.CanvasHolder screen, Bitmap win) {
		// (960, 540) is taken as the screen center. For a 200×100 image, its pixel (5, 5) is
		// compared with screen pixel (865, 495).
		assertEquals(win.getPixel(5, 5), screen.bitmap.getPixel(960 - win.getWidth() / 2 + 5, 540 - win.getHeight() / 2 + 5));
	}

	/** 像注册界面那样建用户 (0 积分), 先加载主界面 (屏幕尺寸, 字体) 再加载游戏, 返回它打开的界面 */
	private static Activity start(String name, int type) throws Exception {
		UserTest.logIn(name);
		// Cleared so that a value left by another test does not carry over. The type -1 launch
		// loads the screen size and fonts first.
		Public.SCREEN_WIDTH = 0;
		var intent = new Intent(RuntimeEnvironment.getApplication(), GameInitActivity.class);
		// The second pass reuses the intent started by the first, with the type extra replaced.
		// The method then opens the intent that this pass started.
		for (int t : new int[] { -1, type })
			intent = next(Robolectric.buildActivity(GameInitActivity.class, intent.putExtra(GameInitActivity.INTENT_TYPE, t)).setup().get());
		return open(intent);
	}

	private static Activity open(Intent intent) throws Exception {
		// Opens whichever activity class the intent names and runs it through its lifecycle to the
		// resumed state.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private static Intent next(Activity activity) throws InterruptedException {
		Intent intent = null;
		// Polls for about 10 s at most and returns null if no activity was started.
		for (int i = 0; i < 1000 && intent == null; i++) {
			idle(10);
			intent = shadowOf(activity).getNextStartedActivity();
		}
		return intent;
	}

	private static Dialog dialog(String title) throws InterruptedException {
		// Only the latest dialog is checked, and it must be showing and have the given title.
		// After about 10 s the test fails with that title.
		for (int i = 0; i < 1000; i++) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing() && title.equals(text(d, R.id.title)))
				return d;
			idle(10);
		}
		throw new AssertionError(title);
	}

	private static void click(Dialog d, int id, String label) {
		// Checking the label first makes sure the expected button is clicked.
		assertEquals(label, text(d, id));
		d.findViewById(id).performClick();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void idle(long ms) throws InterruptedException {
		// Sleeping lets the game's own threads run, and idle then runs whatever they posted to the
		// main looper.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls onKeyDown directly, with no key-up and no dispatch through the activity.
	 */
	private static void keys(View view, int code, int times) {
		for (int i = 0; i < times; i++)
			view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	private static View content(Activity activity) {
		// The first child of the content frame is the view the activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static ShadowCanvasSurfaceView.CanvasHolder surface(View view) {
		var holder = (ShadowCanvasSurfaceView.CanvasHolder) ((android.view.SurfaceView) view).getHolder();
		// Fires the surface-created callback the view registered. The returned holder's bitmap is
		// where the tests read drawn pixels.
		holder.fireSurfaceCreated();
		return holder;
	}
}
