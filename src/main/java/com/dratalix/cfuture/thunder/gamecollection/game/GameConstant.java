/*
 * Holds shared static bitmaps, preference and intent keys, and layout numbers for several small
 * games, with one nested class per game. Other code fills and reads the bitmap fields directly.
 * Each nested recycle() frees that game's bitmaps and clears the fields. The outer recycle() runs
 * all seven of them in turn. Because every field is static, all screens of a game see the same
 * images and values until recycle() clears them.
 */
package com.dratalix.cfuture.thunder.gamecollection.game;

import android.graphics.Bitmap;

/**
 * Only static members, so nothing here needs an instance; each nested class is a namespace for one
 * game's state.
 */
public class GameConstant
{
	public static class CloseLightMan
	{
		/**
		 * These five bitmaps start null; they hold images only once assigned elsewhere, and return
		 * to null after recycle().
		 */
		public static Bitmap bitmap_choose_mode_bg = null;
		public static Bitmap bitmap_bg = null;
		public static Bitmap bitmap_light_off = null;
		public static Bitmap bitmap_light_on = null;
		public static Bitmap bitmap_selector = null;

		/**
		 * Not final, so this starts at 0 but can be reassigned at runtime.
		 */
		public static int ALGIN_CENTER = 0;

		public static class GameMode
		{
			/**
			 * Key string paired with MODE_CLASSIC (0) or MODE_STAGE (1) to pass the chosen mode.
			 */
			public static final String MODE = "MODE";
			public static final int MODE_CLASSIC = 0;
			public static final int MODE_STAGE = 1;
			public static final int MIN_DIFFICULTY = 3;

			/**
			 * Four patterns: the outer index picks one, and each holds {a, b} pairs with both
			 * values in 0..4, so they fit a 5 by 5 grid. Pattern 0 has 3 pairs, pattern 1 has 14
			 * (the border cells of a 5 by 5 grid minus {4,4}), pattern 2 has 9 and pattern 3 has
			 * 3. The field is not final, so its contents can change at runtime.
			 */
			public static int[][][] CLASSIC_MODE_CHOICE = { { { 2, 1 }, { 3, 1 }, { 4, 1 } }, { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 0, 3 }, { 1, 0 }, { 1, 4 }, { 2, 0 }, { 2, 4 }, { 3, 0 }, { 3, 4 }, { 4, 0 }, { 4, 1 }, { 4, 2 }, { 4, 3 } }, { { 0, 2 }, { 1, 1 }, { 1, 3 }, { 2, 0 }, { 2, 2 }, { 2, 4 }, { 3, 1 }, { 3, 3 }, { 4, 2 } }, { { 2, 0 }, { 2, 2 }, { 2, 4 } } };
		}

		/**
		 * Key strings paired by mode: TIME_* and STEP_* each have a classic and a stage variant.
		 */
		public static final String TIME_CLASSIC = "timeclassic";
		public static final String TIME_STAGE = "timestage";
		public static final String STEP_CLASSIC = "stepclassic";
		public static final String STEP_STAGE = "stepstage";
		public static final String APP_PREFERENCES = "preferences.pref";
		public static final String TIP_ABOUT_GAME = "tipaboutgame"; // 关闭电灯小游戏的帮助
		/**
		 * A field is freed and nulled only when it is non-null and not yet recycled. A bitmap
		 * already recycled elsewhere keeps its reference, because the null assignment sits inside
		 * the same check. Calling this twice is harmless, since the second pass finds every freed
		 * field null and skips it.
		 */
		public static void recycle()
		{
			if (bitmap_choose_mode_bg != null && !bitmap_choose_mode_bg.isRecycled())
			{
				bitmap_choose_mode_bg.recycle();
				bitmap_choose_mode_bg = null;
			}
			if (bitmap_bg != null && !bitmap_bg.isRecycled())
			{
				bitmap_bg.recycle();
				bitmap_bg = null;
			}
			if (bitmap_light_off != null && !bitmap_light_off.isRecycled())
			{
				bitmap_light_off.recycle();
				bitmap_light_off = null;
			}
			if (bitmap_light_on != null && !bitmap_light_on.isRecycled())
			{
				bitmap_light_on.recycle();
				bitmap_light_on = null;
			}
			if (bitmap_selector != null && !bitmap_selector.isRecycled())
			{
				bitmap_selector.recycle();
				bitmap_selector = null;
			}
		}

	}
	
	public static class ClevelLines
	{
		/**
		 * CONFIG_NOW_LEVEL is a stored-setting key, while INTENT_NOW_LEVEL is the key for the
		 * level number carried in an Intent; the two must not be mixed up.
		 */
		public static final String CONFIG_NOW_LEVEL = "config_now_level"; //当前level
		public static final String INTENT_NOW_LEVEL = "intent_now_level"; //intent传递的当前level
		/**
		 * A relative path with no leading slash, so it resolves against whatever base the loader
		 * uses.
		 */
		public static final String GAME_CONF_DIR = "res/cleverlines/conf";
		public static final String SP_LEVEL_CONF = "conf"; // 用来标记玩哪一关到哪一关了
		public static Bitmap bitmap_choose_level_bg = null;
		public static Bitmap bitmap_level_unlock = null;
		public static Bitmap bitmap_level_lock = null;
		public static Bitmap bitmap_game_bg = null;
		public static Bitmap bitmap_win = null;
		public static Bitmap bitmap_win_all = null;
		public static Bitmap bitmap_start_dot = null;
		public static Bitmap bitmap_end_dot= null;
		/**
		 * Starts at 0 and is not final; it holds a real count only after something assigns it.
		 */
		public static int TOTAL_LEVEL = 0;
		
		/**
		 * Same null and isRecycled guard as the other recycle methods, applied to all eight
		 * bitmaps of this game.
		 */
		public static void recycle()
		{
			if (bitmap_choose_level_bg != null && !bitmap_choose_level_bg.isRecycled())
			{
				bitmap_choose_level_bg.recycle();
				bitmap_choose_level_bg = null;
			}
			if (bitmap_level_unlock != null && !bitmap_level_unlock.isRecycled())
			{
				bitmap_level_unlock.recycle();
				bitmap_level_unlock = null;
			}
			if (bitmap_level_lock != null && !bitmap_level_lock.isRecycled())
			{
				bitmap_level_lock.recycle();
				bitmap_level_lock = null;
			}
			if (bitmap_game_bg != null && !bitmap_game_bg.isRecycled())
			{
				bitmap_game_bg.recycle();
				bitmap_game_bg = null;
			}
			if (bitmap_win != null && !bitmap_win.isRecycled())
			{
				bitmap_win.recycle();
				bitmap_win = null;
			}
			if (bitmap_win_all != null && !bitmap_win_all.isRecycled())
			{
				bitmap_win_all.recycle();
				bitmap_win_all = null;
			}
			if (bitmap_start_dot != null && !bitmap_start_dot.isRecycled())
			{
				bitmap_start_dot.recycle();
				bitmap_start_dot = null;
			}
			if (bitmap_end_dot != null && !bitmap_end_dot.isRecycled())
			{
				bitmap_end_dot.recycle();
				bitmap_end_dot = null;
			}
		}
	}
	
	// 关于TETRIS
	public static class Tetris
	{
		/**
		 * An array of bitmaps, so recycle() must walk its elements rather than free a single
		 * image.
		 */
		public static Bitmap[] bitmap_blocks = null;
		public static Bitmap bitmap_game_bg = null;
		public static Bitmap bitmap_courtbg = null;
		public static Bitmap bitmap_menu = null;
		public static Bitmap bitmap_menubg = null;

		public static void recycle()
		{
			// Only the elements are freed and nulled; the array itself stays allocated, so after
			// recycle() bitmap_blocks is non-null and holds null entries. A reload must refill
			// each slot, or readers must check elements for null.
			if (bitmap_blocks != null)
			{
				for (int i = 0; i < bitmap_blocks.length; i++)
				{
					if (bitmap_blocks[i] != null && !bitmap_blocks[i].isRecycled())
					{
						bitmap_blocks[i].recycle();
						bitmap_blocks[i] = null;
					}
				}
			}
			if (bitmap_game_bg != null && !bitmap_game_bg.isRecycled())
			{
				bitmap_game_bg.recycle();
				bitmap_game_bg = null;
			}
			if (bitmap_courtbg != null && !bitmap_courtbg.isRecycled())
			{
				bitmap_courtbg.recycle();
				bitmap_courtbg = null;
			}
			if (bitmap_menu != null && !bitmap_menu.isRecycled())
			{
				bitmap_menu.recycle();
				bitmap_menu = null;
			}
			if (bitmap_menubg != null && !bitmap_menubg.isRecycled())
			{
				bitmap_menubg.recycle();
				bitmap_menubg = null;
			}
		}
	}
	
	// 关于SNAKE
	public static class Snake
	{
		public static Bitmap bitmap_game_bg = null;
		public static Bitmap bitmap_green_start = null;
		public static Bitmap bitmap_red_start = null;
		public static Bitmap bitmap_yellow_start = null;

		public static void recycle()
		{
			if (bitmap_game_bg != null && !bitmap_game_bg.isRecycled())
			{
				bitmap_game_bg.recycle();
				bitmap_game_bg = null;
			}
			if (bitmap_green_start != null && !bitmap_green_start.isRecycled())
			{
				bitmap_green_start.recycle();
				bitmap_green_start = null;
			}
			if (bitmap_red_start != null && !bitmap_red_start.isRecycled())
			{
				bitmap_red_start.recycle();
				bitmap_red_start = null;
			}
			if (bitmap_yellow_start != null && !bitmap_yellow_start.isRecycled())
			{
				bitmap_yellow_start.recycle();
				bitmap_yellow_start = null;
			}
		}
	}
	
	// 关于KILL CRAB
	public static class KillCrab
	{
		public static Bitmap bitmap_menu_bg = null;
		public static Bitmap bitmap_bg = null;
		public static Bitmap bitmap_stone_normal = null;
		public static Bitmap bitmap_stone_kill = null;
		public static Bitmap bitmap_crab_normal = null;
		public static Bitmap bitmap_crab_kill = null;
		/**
		 * Shown in place of the normal crab image once the crab has reached its goal.
		 */
		public static Bitmap bitmap_crab_win = null; // 如果螃蟹走到地方，则显示的螃蟹
		public static Bitmap bitmap_lose_menu = null;
		public static Bitmap bitmap_win_menu = null;

		/**
		 * A long, not a constant, so the distance moved per step can be changed at runtime.
		 */
		public static long STEP = 2; // 每走一次，往前走的步数

		public static void recycle()
		{
			if (bitmap_menu_bg != null && !bitmap_menu_bg.isRecycled())
			{
				bitmap_menu_bg.recycle();
				bitmap_menu_bg = null;
			}

			if (bitmap_bg != null && !bitmap_bg.isRecycled())
			{
				bitmap_bg.recycle();
				bitmap_bg = null;
			}

			if (bitmap_stone_normal != null && !bitmap_stone_normal.isRecycled())
			{
				bitmap_stone_normal.recycle();
				bitmap_stone_normal = null;
			}

			if (bitmap_stone_kill != null && !bitmap_stone_kill.isRecycled())
			{
				bitmap_stone_kill.recycle();
				bitmap_stone_kill = null;
			}

			if (bitmap_crab_normal != null && !bitmap_crab_normal.isRecycled())
			{
				bitmap_crab_normal.recycle();
				bitmap_crab_normal = null;
			}

			if (bitmap_crab_kill != null && !bitmap_crab_kill.isRecycled())
			{
				bitmap_crab_kill.recycle();
				bitmap_crab_kill = null;
			}
			if (bitmap_crab_win != null && !bitmap_crab_win.isRecycled())
			{
				bitmap_crab_win.recycle();
				bitmap_crab_win = null;
			}
			if (bitmap_lose_menu != null && !bitmap_lose_menu.isRecycled())
			{
				bitmap_lose_menu.recycle();
				bitmap_lose_menu = null;
			}

			if (bitmap_win_menu != null && !bitmap_win_menu.isRecycled())
			{
				bitmap_win_menu.recycle();
				bitmap_win_menu = null;
			}

		}
	}
	
	// 关于HIT SUSLIKS
	public static class HitSusliks
	{
		/**
		 * COLUMN_COUNT and ROW_COUNT set the grid of holes, 3 by 3 here.
		 */
		public static int COLUMN_COUNT = 3;
		public static int ROW_COUNT = 3;
		/**
		 * Computed once when the class loads: 3 * 3 = 9. Changing COLUMN_COUNT or ROW_COUNT later
		 * does not update HOLE_COUNT, so a resize must set all three fields.
		 */
		public static int HOLE_COUNT = COLUMN_COUNT*ROW_COUNT;
		public static int internel = 2000;
		public static Bitmap[] bitmap_show = null;
		public static Bitmap bitmap_bg = null;
		public static Bitmap bitmap_empty_hole = null;
		public static Bitmap bitmap_hit = null;
		public static String KEY = "key";
		public static int TILE_SIZE = 200;
		
		public static void recycle()
		{
			if (bitmap_bg != null && !bitmap_bg.isRecycled())
			{
				bitmap_bg.recycle();
				bitmap_bg = null;
			}
			if (bitmap_empty_hole != null && !bitmap_empty_hole.isRecycled())
			{
				bitmap_empty_hole.recycle();
				bitmap_empty_hole = null;
			}
			if (bitmap_hit != null && !bitmap_hit.isRecycled())
			{
				bitmap_hit.recycle();
				bitmap_hit = null;
			}
			// Like bitmap_blocks in Tetris, the bitmap_show array is kept and only its entries
			// become null.
			if (bitmap_show != null)
			{
				for (int i = 0; i < bitmap_show.length; i++)
				{
					if (bitmap_show[i] != null && !bitmap_show[i].isRecycled())
					{
						bitmap_show[i].recycle();
						bitmap_show[i] = null;
					}
				}
			}
		}
	}
	
	// 关于HOLD SMALL RECT
	public static class HoldSmallRect
	{
		public static int nowSelGameLevel = 1; // 当前选择的游戏级别
		public static final int MAX_LEVEL = 4; // 有四个级别
		public final static String GAME_RES = "res";
		/**
		 * Concatenated at compile time: SMALL_RECT_PATH is "res/holdsmallrect/" and the config
		 * file is "res/holdsmallrect/conf/game_level.xml". The trailing slash in SMALL_RECT_PATH
		 * is what keeps the two parts separate.
		 */
		public final static String SMALL_RECT_PATH = GAME_RES + "/holdsmallrect/";
		public final static String SMALL_RECT_CONFIG_FILE = SMALL_RECT_PATH + "conf/game_level.xml";
		public static short timeToPulsSpeed = 0;

		public static Bitmap bitmap_game_bg = null;
		public static Bitmap bitmap_rects = null; // 所有的方块集
		public static Bitmap bitmap_line = null;

		// 中间方块
		public static float RECT_CENTER_SIZE = 105;
		/**
		 * The 1.0f factor forces float arithmetic: 460 * 1.0f / 1000 = 0.46, whereas plain int 460
		 * / 1000 would give 0. The result is a fraction of the available space, not a pixel count.
		 */
		public static float RECT_CENTER_MARGIN_LEFT = 460 * 1.0f / 1000; // 左边留出46%
		/**
		 * 360 * 1.0f / 1000 = 0.36, a fraction, unlike the size fields around it, which are
		 * absolute values.
		 */
		public static float RECT_CENTER_MARGIN_TOP = 360 * 1.0f / 1000; // 上面留出36%
		
		// 其他方块
		public static float RECT_LEFT_TOP_SIZE = 155; 
		public static float RECT_RIGHT_TOP_WIDTH = 155;
		public static float RECT_RIGHT_TOP_HEIGHT = 55;
		public static float RECT_LEFT_BOTTOM_WIDTH = 55; 
		public static float RECT_LEFT_BOTTOM_HEIGHT = 205;
		public static float RECT_RIGHT_BOTTOM_WIDTH = 270; 
		public static float RECT_RIGHT_BOTTOM_HEIGHT = 55;
		
		// 底下的像素线
		public static float BOTTOM_LINE_WIDTH = 10;
		/**
		 * Together with BOTTOM_LINE_WIDTH this gives a 10 by 650 line; the spelling BOTTON must be
		 * kept wherever the field is referenced.
		 */
		public static float BOTTON_LINE_HEIGHT = 650;
		
		// 每一条底下的线都有1650个像素
		public static float RECT_LINE_BOTTOM = 1650;  
		/**
		 * Mutable, starting at 0, so it changes only when other code assigns it.
		 */
		public static float speed = 0;   

		public static void recycle()
		{
			if (bitmap_game_bg != null && !bitmap_game_bg.isRecycled())
			{
				bitmap_game_bg.recycle();
				bitmap_game_bg = null;
			}
			if (bitmap_rects != null && !bitmap_rects.isRecycled())
			{
				bitmap_rects.recycle();
				bitmap_rects = null;
			}
			if (bitmap_line != null && !bitmap_line.isRecycled())
			{
				bitmap_line.recycle();
				bitmap_line = null;
			}
		}
	}
	
	/**
	 * Each call frees one game's bitmaps independently, so their order does not matter. Calling
	 * this again after a full recycle does nothing further, because all the fields are already
	 * null.
	 */
	public static void recycle()
    {
		HoldSmallRect.recycle();
		ClevelLines.recycle();
		CloseLightMan.recycle();
		KillCrab.recycle();
		HitSusliks.recycle();
		Snake.recycle();
		Tetris.recycle();
    }
}
