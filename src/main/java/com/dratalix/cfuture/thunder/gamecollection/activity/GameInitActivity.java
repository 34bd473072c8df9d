/*
 * Reads a mode code from the launching Intent, shows a loading dialog and, on a background thread,
 * decodes that mode's bitmaps (plus screen size and font for the main screen) into static fields
 * of Public and GameConstant. When loading ends the worker posts mUpdateProgressDialog to a
 * Handler bound to the UI thread. That runnable closes the dialog and starts the screen for the
 * same mode, so those fields are set before the next screen opens. initType is written once in
 * init before the thread starts and is then only read by the worker and by startActivity.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines.LevelChooseActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.closelightman.ChooseModeActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.hitsusliks.HitSusliksActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect.SmallRectActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.killcrab.KillCrabMenuActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.snake.SnakeActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.tetris.TetrisActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;
import com.dratalix.cfuture.thunder.gamecollection.util.BitmapUtil;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomProgressDialog;

import java.io.IOException;

public class GameInitActivity extends Activity{
	
	/**
	 * Extra key under which callers pass one of the INIT_ codes below; a value matching no case
	 * loads nothing in run.
	 */
	public static final String INTENT_TYPE = "intent_type";
	public static final int INIT_DEFAULT 			= -1;
	public static final int INIT_HOLD_SMALL_RECT 	= 1;
	public static final int INIT_CLEVER_LINES 		= 2;
	public static final int INIT_CLOSE_LIGHT_MAN 	= 3;
	public static final int INIT_KILL_CRAB 			= 4;
	public static final int INIT_HIT_SUSLIKS 		= 5;
	public static final int INIT_SNAKE 				= 6;
	public static final int INIT_TETRIS      = 7;
	
	private Resources mResources = null;
	private AssetManager mAssetManager = null;
	private CustomProgressDialog mCustomProgressDialog = null;
	private Handler mHandler = null;
	
	/**
	 * Set in init from the Intent. Both the switch in mInitGame.run and the one in startActivity
	 * branch on it, so a new mode needs a case in both.
	 */
	public int initType = INIT_DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_init);
		init();
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	private void init(){
		// An Intent without the extra loads the main screen.
		initType = getIntent().getIntExtra(INTENT_TYPE, INIT_DEFAULT);

		mResources = getResources();
		mAssetManager = getAssets();
		// Created here on the UI thread, so the worker's post at the end of run executes
		// mUpdateProgressDialog on the UI thread, where the dialog and the Activity start have to
		// be handled.
		mHandler = new Handler();
		mCustomProgressDialog = CustomProgressDialog.createDialog(this);
		mCustomProgressDialog.setMessage("正在加载中...");
		mCustomProgressDialog.show();
		
		// Asset decoding runs off the UI thread; the dialog stays visible until the worker posts
		// back.
		new Thread(mInitGame).start();
	}
	
	final Runnable mInitGame = new Runnable() {
		
		// Filled by initMain with the main background paths; no other loader touches it.
		private String[] bg_path_list = null;
		
		@Override
		public void run() {

			// There is no default branch: an unknown mode loads nothing but still reaches the post
			// below.
			switch(initType){
			case INIT_DEFAULT:
				initMain();
                break;
			case INIT_HOLD_SMALL_RECT:
				initHoldSmallRect();
				break;
			case INIT_CLEVER_LINES:
				initCleverLines();
				break;
			case INIT_CLOSE_LIGHT_MAN:
				initCloseLightMan();
				break;
			case INIT_KILL_CRAB:
				initKillCrab();
				break;
			case INIT_HIT_SUSLIKS:
				initHitSusliks();
				break;
			case INIT_SNAKE:
				initSnake();
				break;
			case INIT_TETRIS:
				initTetris();
				break;
			}
			
			// Reached after whichever loader ran, so the dialog is dismissed only once that mode's
			// static fields are assigned.
			mHandler.post(mUpdateProgressDialog);
		}

		
		private void initMain(){
			// A width of zero is taken as not yet loaded; once set, later INIT_DEFAULT runs skip
			// re-reading the size, font and main bitmaps.
			if(Public.SCREEN_WIDTH==0){
				// Stored in pixels; initHoldSmallRect and initTetris read these sizes when
				// scaling.
				Public.SCREEN_WIDTH = getWindowManager().getDefaultDisplay().getWidth();
				Public.SCREEN_HEIGHT = getWindowManager().getDefaultDisplay().getHeight();
				
				initFont();
				
				bg_path_list = mResources.getStringArray(R.array.main_bg_list);
				// Sized from the resource list so main_bitmap_list[i] holds the image for
				// main_bg_list entry i.
				Public.main_bitmap_list = new Bitmap[bg_path_list.length];
				for(int i=0;i<bg_path_list.length;i++){
					Public.main_bitmap_list[i] = BitmapUtil.getBitmap(mAssetManager, bg_path_list[i]);
				}
				Public.bitmap_button_notifition = BitmapUtil.getBitmap(mAssetManager, "res/main/img/button_notifition.png");
             }
		}
		
		private void initHoldSmallRect(){
			String prefix = GameConstant.HoldSmallRect.SMALL_RECT_PATH + "img/";
			GameConstant.HoldSmallRect.bitmap_game_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.HoldSmallRect.bitmap_rects = BitmapUtil.getBitmap(mAssetManager, prefix + "rects.png");
			GameConstant.HoldSmallRect.bitmap_line = BitmapUtil.getBitmap(mAssetManager, prefix + "line.png");
			
			// 判断是否是百分比
			if(GameConstant.HoldSmallRect.RECT_CENTER_MARGIN_LEFT < 1.0f){
				// A left margin below 1.0 is treated as a screen fraction and turned into pixels,
				// e.g. 0.5 on a 720-pixel-wide screen becomes 360. Once scaled it is no longer
				// below 1.0 on such a screen, so a later entry skips this block. The top margin is
				// scaled whenever the left one is, keyed only on the left value.
				GameConstant.HoldSmallRect.RECT_CENTER_MARGIN_LEFT *= Public.SCREEN_WIDTH;
				GameConstant.HoldSmallRect.RECT_CENTER_MARGIN_TOP *= Public.SCREEN_HEIGHT;
			}
		}
		
		private void initCleverLines(){
			String prefix = "res/cleverlines/img/";
			GameConstant.ClevelLines.bitmap_choose_level_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "choose_level_bg.jpg");
			GameConstant.ClevelLines.bitmap_level_lock = BitmapUtil.getBitmap(mAssetManager, prefix + "btn_level_lock.png");
			GameConstant.ClevelLines.bitmap_level_unlock = BitmapUtil.getBitmap(mAssetManager, prefix + "btn_level_unlock.png");
			GameConstant.ClevelLines.bitmap_game_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.ClevelLines.bitmap_win = BitmapUtil.getBitmap(mAssetManager, prefix + "win.png");
			GameConstant.ClevelLines.bitmap_win_all = BitmapUtil.getBitmap(mAssetManager, prefix + "win_finish.png");
		
			GameConstant.ClevelLines.bitmap_start_dot = BitmapUtil.getBitmap(mAssetManager, prefix + "start_dot.png");
			GameConstant.ClevelLines.bitmap_end_dot = BitmapUtil.getBitmap(mAssetManager, prefix + "end_dot.png");
			try {
				// TOTAL_LEVEL becomes the number of entries listed under GAME_CONF_DIR; if listing
				// throws IOException the previous value is kept.
				GameConstant.ClevelLines.TOTAL_LEVEL = mAssetManager.list(GameConstant.ClevelLines.GAME_CONF_DIR).length;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		private void initCloseLightMan(){
			String prefix = "res/closelightman/img/";
			GameConstant.CloseLightMan.bitmap_choose_mode_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "choose_mode_bg.jpg");
			GameConstant.CloseLightMan.bitmap_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.CloseLightMan.bitmap_light_off = BitmapUtil.getBitmap(mAssetManager, prefix + "light_off.png");
			GameConstant.CloseLightMan.bitmap_light_on = BitmapUtil.getBitmap(mAssetManager, prefix + "light_on.png");
			GameConstant.CloseLightMan.bitmap_selector = BitmapUtil.getBitmap(mAssetManager, prefix + "selector.9.png");
		}
		
		private void initKillCrab(){
			String prefix = "res/killcrab/img/";
			GameConstant.KillCrab.bitmap_menu_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "menu_bg.jpg");
			GameConstant.KillCrab.bitmap_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.KillCrab.bitmap_stone_normal = BitmapUtil.getBitmap(mAssetManager, prefix + "stone_normal.png");
			GameConstant.KillCrab.bitmap_stone_kill = BitmapUtil.getBitmap(mAssetManager, prefix + "stone_kill.png");
			GameConstant.KillCrab.bitmap_crab_normal = BitmapUtil.getBitmap(mAssetManager, prefix + "crab_normal.png");
			GameConstant.KillCrab.bitmap_crab_kill = BitmapUtil.getBitmap(mAssetManager, prefix + "crab_kill.png");
			GameConstant.KillCrab.bitmap_crab_win = BitmapUtil.getBitmap(mAssetManager, prefix + "crab_win.png");
			GameConstant.KillCrab.bitmap_lose_menu = BitmapUtil.getBitmap(mAssetManager, prefix + "lose_menu.png");
			GameConstant.KillCrab.bitmap_win_menu = BitmapUtil.getBitmap(mAssetManager, prefix + "win_menu.png");
		}
		
		private void initHitSusliks(){
			String prefix = "res/hitsusliks/img/";
			GameConstant.HitSusliks.bitmap_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.HitSusliks.bitmap_empty_hole = BitmapUtil.getBitmap(mAssetManager, prefix + "hole.png");
			// The decoded hole image is replaced by a TILE_SIZE square copy, and the hit and show
			// frames below are scaled the same way.
			GameConstant.HitSusliks.bitmap_empty_hole = Bitmap.createScaledBitmap(GameConstant.HitSusliks.bitmap_empty_hole, GameConstant.HitSusliks.TILE_SIZE, GameConstant.HitSusliks.TILE_SIZE, true);
			
			GameConstant.HitSusliks.bitmap_hit = BitmapUtil.getBitmap(mAssetManager, prefix + "hit.png");
			GameConstant.HitSusliks.bitmap_hit = Bitmap.createScaledBitmap(GameConstant.HitSusliks.bitmap_hit, GameConstant.HitSusliks.TILE_SIZE, GameConstant.HitSusliks.TILE_SIZE, true);
			
			// Six frames: index i holds show_(i+1).png, so files show_1 to show_6 are read.
			GameConstant.HitSusliks.bitmap_show = new Bitmap[6];
			for(int i=0;i<GameConstant.HitSusliks.bitmap_show.length;i++){
				GameConstant.HitSusliks.bitmap_show[i] = BitmapUtil.getBitmap(mAssetManager, prefix + "show_" + (i+1) + ".png");
				GameConstant.HitSusliks.bitmap_show[i] = Bitmap.createScaledBitmap(GameConstant.HitSusliks.bitmap_show[i], GameConstant.HitSusliks.TILE_SIZE, GameConstant.HitSusliks.TILE_SIZE, true);
			}
		}
		
		private void initSnake(){
			String prefix = "res/snake/img/";
			GameConstant.Snake.bitmap_game_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			GameConstant.Snake.bitmap_green_start = BitmapUtil.getBitmap(mAssetManager, prefix + "green_start.png");
			GameConstant.Snake.bitmap_red_start = BitmapUtil.getBitmap(mAssetManager, prefix + "red_start.png");
			GameConstant.Snake.bitmap_yellow_start = BitmapUtil.getBitmap(mAssetManager, prefix + "yellow_start.png");
			
		}
		
		private void initTetris(){
			String prefix = "res/tetris/img/";
			
			
			// Eight block images, block0.png to block7.png, each scaled to a fixed 30x30 pixels
			// whatever the screen size.
			GameConstant.Tetris.bitmap_blocks= new Bitmap[8];
			for(int i=0;i<8;i++){
				GameConstant.Tetris.bitmap_blocks[i] = Bitmap.createScaledBitmap(BitmapUtil.getBitmap(mAssetManager, prefix + "block"+i+".png"),
						30, 30, true);
			}
			
			GameConstant.Tetris.bitmap_game_bg = BitmapUtil.getBitmap(mAssetManager, prefix + "game_bg.jpg");
			// The court background is scaled to a fixed 540 pixels wide and the full screen height
			// from Public.
			GameConstant.Tetris.bitmap_courtbg  =Bitmap.createScaledBitmap(BitmapUtil.getBitmap(mAssetManager, prefix + "courtbg.png"),
					540,Public.SCREEN_HEIGHT,true);
			
			GameConstant.Tetris.bitmap_menu = Bitmap.createScaledBitmap(BitmapUtil.getBitmap(mAssetManager, prefix + "menu.png"),
					200,100,true);
			// The menu background is stretched to the full screen size stored in Public.
			GameConstant.Tetris.bitmap_menubg = Bitmap.createScaledBitmap(BitmapUtil.getBitmap(mAssetManager, prefix + "menubg.png"),Public.SCREEN_WIDTH,
					Public.SCREEN_HEIGHT,true);
		}
		
		// Only initMain calls this, so the font in Public.FONT_FZWM is loaded just with the main
		// screen.
		private void initFont(){
			// 设置字体
			Public.FONT_FZWM = Typeface.createFromAsset(getAssets(), "fonts/FONT_HYYX.ttf");
		}
	};
	
	
	/**
	 * Runs on the UI thread via mHandler. Clearing the field after dismissing makes any second run
	 * a no-op, so the next screen is started only once.
	 */
	final Runnable mUpdateProgressDialog = new Runnable() {
		
		@Override
		public void run() {
			if(mCustomProgressDialog!=null){
				mCustomProgressDialog.dismiss();
				mCustomProgressDialog = null;
				
				finish();
				// This calls the private no-argument startActivity below, not the framework method
				// taking an Intent.
				startActivity();
			}
		}
	};
	
	/**
	 * Maps initType to the screen whose assets mInitGame has just loaded; the cases must match
	 * those in run.
	 */
	private void startActivity(){
		Intent intent = new Intent();
		switch(initType){
		case INIT_DEFAULT:
			intent.setClass(this, GameCenterActivity.class);
			break;
		case INIT_HOLD_SMALL_RECT:
			intent.setClass(this, SmallRectActivity.class);
			break;
		case INIT_CLEVER_LINES:
			intent.setClass(this, LevelChooseActivity.class);
			break;
		case INIT_CLOSE_LIGHT_MAN:
			intent.setClass(this, ChooseModeActivity.class);
			break;
		case INIT_KILL_CRAB:
			intent.setClass(this, KillCrabMenuActivity.class);
			break;
		case INIT_HIT_SUSLIKS:
			intent.setClass(this, HitSusliksActivity.class);
			break;
		case INIT_SNAKE:
			intent.setClass(this, SnakeActivity.class);
			break;
		case INIT_TETRIS:
			intent.setClass(this, TetrisActivity.class);
			break;
		}
		startActivity(intent);
		finish();
		// Replaces the default transition with the slide-up animations for this screen switch.
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}
	
}
