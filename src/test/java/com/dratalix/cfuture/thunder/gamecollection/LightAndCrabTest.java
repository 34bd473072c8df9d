/*
 * Robolectric tests that play the lights-out game (type 3) and the crab game (type 4) from start
 * to finish, beginning at the loading screen and building each screen that the one before it
 * started. The lights test reads the board through reflection, works out which classic pattern was
 * dealt, solves it by moving a cursor with arrow keys and then checks the rank rows, point total,
 * shared preferences and result dialog. The crab test draws through a shadowed surface view whose
 * frames are captured as bitmaps, and it checks the result color after a loss, a win and another
 * loss. The helpers poll with real sleeps because the games measure time with the real clock.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.*;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.*;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.Box;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** 关掉灯(3)和砸螃蟹(4): 从加载画面起跟着打开的画面玩 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCanvasSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightAndCrabTest {
	// 经典图案的解, 每两位是行列
	static final String[] SOLVE = { "0413142224323342", "02102122243042", "021113202224313342", "303234404244" };
	/**
	 * Colors expected at the result image's sample point for a win and for a loss; seen compares
	 * them channel by channel.
	 */
	static final int WIN = 0xff20a040, LOSE = 0xffc02020;

	/**
	 * Polls up to 500 times, 10 ms apart, or about five seconds, running the main looper each time
	 * and returning the first activity intent the given activity started; fails if none appears.
	 */
	static Intent next(Activity a) throws Exception {
		for (int i = 0; i < 500; i++, Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent n = shadowOf(a).getNextStartedActivity();
			if (n != null) return n;
		}
		throw new AssertionError("nothing started");
	}

	/** 建起a打开的下一个画面 */
	static Activity follow(Activity a) throws Exception {
		// Builds and sets up the activity class named in that intent, passing the intent so its
		// extras arrive.
		Intent n = next(a);
		return Robolectric.buildActivity((Class<Activity>) Class.forName(n.getComponent().getClassName()), n).setup().get();
	}

	/**
	 * Builds the loading screen with a game type extra; -1 is used below for the loading screen
	 * that records the screen size and leads to the game center.
	 */
	static Activity loading(int type) {
		return Robolectric.buildActivity(GameInitActivity.class, new Intent().putExtra(GameInitActivity.INTENT_TYPE, type)).setup().get();
	}

	static Activity open(int type) throws Exception {
		// Recorded dialogs are cleared so later getLatestDialog calls see only dialogs from this
		// game.
		Activity a = follow(loading(type));
		ShadowDialog.reset();
		return a;
	}

	static View game(Activity a) {
		// The first child of the content frame is taken to be the game view.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static void key(View v, int code, int times) {
		// Calls the view's onKeyDown directly; a count of zero or less sends nothing, which the
		// cursor moves below depend on.
		for (int i = 0; i < times; i++) v.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** 电视上焦点在游戏界面上, 返回键先到它: 它接住, 画面不跟着关掉 */
	public static void back(Activity a) {
		// Leaves touch mode so the content view can take focus as it would on a device driven by a
		// remote; in touch mode requestFocus can fail.
		ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, false));
		assertTrue(a.findViewById(android.R.id.content).requestFocus());
		// Down and up both go through the activity's dispatch, so the focused game view sees Back
		// first, and the screen must not finish.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
	}

	static Object field(View v, String name) throws Exception {
		// getDeclaredField looks only at the view's own class, so a field declared in a superclass
		// would not be found.
		Field f = v.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(v);
	}

	static boolean[][] lights(View v) throws Exception {
		// Assumes a square grid and copies each box's on state into a new array.
		Box[][] b = (Box[][]) field(v, "mBoxes");
		boolean[][] on = new boolean[b.length][b.length];
		for (int i = 0; i < b.length; i++)
			for (int j = 0; j < b.length; j++) on[i][j] = b[i][j].isOn();
		return on;
	}

	static Activity click(Activity a, int id) throws Exception {
		// Clicks the control, then returns the screen that the click started.
		a.findViewById(id).performClick();
		return follow(a);
	}

	@Test
	public void closeLightManClassic() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// Tom is logged in so scores are saved under his name.
		UserTest.logIn("tom");
		RankBoardDAO rank = new RankBoardDAO(c);
		for (int type = 1; type <= 2; type++) { // 以前的慢纪录, 这局更快更少步要换掉它
			RankBoard slow = new RankBoard();
			slow.setUserName("tom");
			slow.setType(type);
			// A score of 999 for both time (type 1) and steps (type 2), so any real result is
			// lower and must replace it.
			slow.setScore(999f);
			rank.insert(slow);
		}

		// Opens the lights-out chooser and picks classic mode.
		Activity a = click(open(3), R.id.choose_classic);
		back(a);
		// The negative button of the back dialog keeps the game running, since the board is read
		// and played afterwards.
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		View v = game(a);
		boolean[][] on = lights(v);
		int k = -1;
		// Compares the board with each of the four classic patterns to learn which one was dealt,
		// so the matching SOLVE entry is used.
		for (int m = 0; m < 4; m++) {
			boolean[][] want = new boolean[5][5];
			for (int[] rc : GameConstant.CloseLightMan.GameMode.CLASSIC_MODE_CHOICE[m]) want[rc[0]][rc[1]] = true;
			if (Arrays.deepEquals(want, on)) k = m;
		}
		assertTrue("a classic pattern", k >= 0);
		// The cursor starts at row 0, column 0, and each press takes two characters of the
		// solution.
		int r = 0, col = 0, steps = SOLVE[k].length() / 2;
		for (int n = 0; n < steps; n++) {
			// Example: the entry "02102122243042" first gives row 0 column 2, then row 1 column 0.
			int r2 = SOLVE[k].charAt(2 * n) - '0', c2 = SOLVE[k].charAt(2 * n + 1) - '0';
			// Only one of each pair sends keys: going from row 0 to row 3 sends three downs, and
			// the ups get a count of -3 and send none.
			key(v, KeyEvent.KEYCODE_DPAD_DOWN, r2 - r);
			key(v, KeyEvent.KEYCODE_DPAD_UP, r - r2);
			key(v, KeyEvent.KEYCODE_DPAD_RIGHT, c2 - col);
			key(v, KeyEvent.KEYCODE_DPAD_LEFT, col - c2);
			r = r2;
			col = c2;
			if (n == steps - 1) Thread.sleep(1100); // 计时用的是真实时间
			boolean[][] before = lights(v);
			key(v, KeyEvent.KEYCODE_ENTER, 1);
			boolean[][] after = lights(v);
			// Each press must toggle exactly the pressed box and its orthogonal neighbours; a
			// press at (1,0) toggles (0,0), (1,0), (2,0) and (1,1), and neighbours off the board
			// are skipped.
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++)
					assertEquals(Math.abs(i - r) + Math.abs(j - col) <= 1, before[i][j] != after[i][j]);
		}
		String[] nt = { "name", "type" };
		// Type 1 holds the time taken; the one-second sleep before the last press means it is at
		// least 1, and it has replaced the 999 record.
		float time = rank.findByCondition(nt, new String[] { "tom", "1" }).getScore();
		assertTrue(time >= 1);
		Dialog d = ShadowDialog.getLatestDialog();
		// The result dialog reports the same time and step count.
		assertEquals("一共蛋疼了" + time + "秒，走了" + steps + "步", ((TextView) d.findViewById(R.id.message)).getText().toString());
		// Type 2 holds the number of presses.
		assertEquals(steps, rank.findByCondition(nt, new String[] { "tom", "2" }).getScore(), 0);
		// The point total equals the time, so the time is the score that was added to tom's
		// points.
		assertEquals(time, new PointBoardDAO(c).findByProperty("name", "tom").getPoint(), 0);
		SharedPreferences pref = c.getSharedPreferences("preferences.pref", 0);
		// The best steps and time for each pattern are also kept in shared preferences under keys
		// ending in the pattern index; the time is compared with a tolerance of one.
		assertEquals(steps, pref.getInt("stepclassic" + k, 0));
		assertEquals(time, pref.getFloat("timeclassic" + k, 0), 1);

		d.findViewById(R.id.positiveButton).performClick(); // 查看当前排行榜
		// The board is started from the game view's own activity.
		Activity board = follow((Activity) v.getContext());
		assertEquals("按时间排序", ((TextView) board.findViewById(R.id.button_left)).getText().toString());
		// The right button switches to the step ranking, where tom's step count comes first.
		board.findViewById(R.id.button_right).performClick();
		Adapter list = ((ListView) board.findViewById(R.id.listView_table_rank_board)).getAdapter();
		assertEquals(steps, ((RankBoard) list.getItem(0)).getScore(), 0);
	}

	@Test
	public void closeLightManStageAfterGameCenter() throws Exception {
		// A classic game is opened first, before the game center's delayed recycle happens.
		game(click(open(3), R.id.choose_classic));
		follow(loading(-1)); // 游戏中心一秒后回收图片
		// Waits up to about three seconds for the background bitmap reference to be cleared by
		// that recycle.
		for (int i = 0; i < 300 && GameConstant.CloseLightMan.bitmap_bg != null; i++) Thread.sleep(10);
		// Stage mode is then opened after the recycle, and the final draw onto a full-HD bitmap
		// must still succeed.
		View v = game(click(open(3), R.id.choose_stage));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The stage picker lists five entries; item 1 is selected and confirmed.
		assertEquals(5, d.getListView().getAdapter().getCount());
		shadowOf(d).clickOnItem(1);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// That stage is a 4 by 4 board with every light on.
		boolean[][] on = lights(v);
		assertEquals(4, on.length);
		for (boolean[] row : on)
			for (boolean b : row) assertTrue(b);
		v.draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));
	}

	/** (x, y)是否画出这个颜色(RGB_565有偏差) */
	static boolean seen(View v, int x, int y, int color, int tries) throws InterruptedException {
		// The cast works only because the shadow gives the surface view a holder that records
		// drawn frames.
		ShadowCanvasSurfaceView.CanvasHolder h = holder(v);
		// Polls up to tries times, 5 ms apart, reading the latest captured frame; before any frame
		// exists the pixel counts as 0.
		for (int i = 0; i < tries; i++, Thread.sleep(5)) {
			Bitmap b = h.bitmap;
			int p = b == null ? 0 : b.getPixel(x, y), d = 0;
			// Takes the largest difference over the blue, green and red bytes (shifts 0, 8 and 16)
			// and ignores alpha; under 12 counts as a match to allow for RGB_565 rounding, so a
			// red byte of 197 against 192 still matches.
			for (int s = 0; s < 24; s += 8) d = Math.max(d, Math.abs((p >> s & 255) - (color >> s & 255)));
			if (d < 12) return true;
		}
		return false;
	}

	static ShadowCanvasSurfaceView.CanvasHolder holder(View v) {
		return (ShadowCanvasSurfaceView.CanvasHolder) ((SurfaceView) v).getHolder();
	}

	static View play(Activity chooser, int level) throws Exception {
		// Picks a level, fires surface creation so drawing can start, then Enter starts the round.
		View v = game(click(chooser, level));
		holder(v).fireSurfaceCreated();
		key(v, KeyEvent.KEYCODE_ENTER, 1);
		return v;
	}

	/** 看结果图, 按再来一次 */
	static Activity end(View v, int menu) throws Exception {
		// Waits up to about twenty seconds for the result dialog, running the looper so that
		// posted work happens.
		for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == null; i++, Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
		// The point (870, 210) of a captured frame must show the expected result color.
		assertTrue(seen(v, 870, 210, menu, 1000));
		TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
		assertEquals("再来一次.", again.getText().toString());
		again.performClick();
		// Dialogs are reset so the next wait notices only the next round's dialog.
		ShadowDialog.reset();
		// Returns the screen started by the play-again button, which serves as the chooser for the
		// next round.
		return follow((Activity) v.getContext());
	}

	@Test
	public void killCrab() throws Exception {
		Public.SCREEN_WIDTH = 0; // 由加载画面(-1)记下屏幕大小
		// Runs the loading screen with -1 until it starts something, so the screen size gets
		// recorded.
		next(loading(-1));
		Activity chooser = click(open(4), R.id.button_start_game);

		View v = play(chooser, R.id.button_hard_level_1);
		// STEP is read after each level starts; the checks below require it to grow with each
		// harder level.
		long easy = GameConstant.KillCrab.STEP;
		v.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 1)); // 按住开始键的重复不算
		// The event above has a repeat count of 1, and the game must still be in play after it.
		assertEquals("STATE_PLAY", field(v, "mGameState").toString());
		key(v, KeyEvent.KEYCODE_ENTER, 1); // 石头还没落下就按: 输
		chooser = end(v, LOSE);

		v = play(chooser, R.id.button_hard_level_2);
		long normal = GameConstant.KillCrab.STEP;
		assertTrue(normal > easy);
		long t = System.currentTimeMillis();
		holder(v).fireSurfaceDestroyed(); // 回桌面再回来: 主线程不等, 回来接着画接着落
		// Destroying the surface must return within half a second.
		assertTrue(System.currentTimeMillis() - t < 500);
		holder(v).fireSurfaceCreated();
		// Waits up to about ten seconds for the stone's y position to leave 0, so the press lands
		// while the stone is falling.
		for (int i = 0; i < 2000 && (int) field(v, "stone_y") == 0; i++) Thread.sleep(5);
		key(v, KeyEvent.KEYCODE_ENTER, 1); // 石头下落时按: 赢
		chooser = end(v, WIN);

		v = play(chooser, R.id.button_hard_level_4);
		assertTrue(GameConstant.KillCrab.STEP > normal);
		end(v, LOSE); // 不按, 石头砸到螃蟹: 输

		// Back on the finished game opens a dialog whose positive button goes back to the game
		// center through the init screen.
		back((Activity) v.getContext());
		TextView back = ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
		assertEquals("返回游戏中心", back.getText().toString());
		back.performClick();
		assertEquals(GameInitActivity.class.getName(), shadowOf((Activity) v.getContext()).getNextStartedActivity().getComponent().getClassName());
	}
}
