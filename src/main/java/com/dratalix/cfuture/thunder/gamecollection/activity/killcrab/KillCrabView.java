/*
 * Runs a one-key reflex game on a SurfaceView: after a random wait a stone falls toward a crab,
 * and the player must press center or enter while it is falling. A drawing thread repaints the
 * surface about every 10 ms from the shared fields and picks the picture by mGameState. A stone
 * thread moves stone_y and can end the round by itself. Key presses and the stone thread both
 * change mGameState and post sounds and result dialogs to handlers made on the constructing
 * thread. doGameOver stops both threads and then the sound.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.killcrab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.killcrab.SoundPoolPlayer;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

public class KillCrabView extends SurfaceView implements SurfaceHolder.Callback {

	public static final String TAG = "KillCrabView";
	
	/**
	 * The screen size is read once, when the view is built, so every position below is fixed for
	 * the life of the view.
	 */
	private int screen_height = Public.SCREEN_HEIGHT;
	private int screen_width = Public.SCREEN_WIDTH;
	
	private int stone_x = 0;
	private int stone_y = 0;
	/**
	 * This is the stone's top y when it rests on the bottom of the screen. The stone is drawn
	 * there only after it hit the crab.
	 */
	private int stone_bottom = 0;
	private int crab_x = 0;
	private int crab_y = 0;
	/**
	 * This is the y of the squashed crab on a loss, one crab height above the stone's resting top.
	 */
	private int crab_center_vertical = 0;
	private int menu_x = 0;
	private int menu_y = 0;
	
	private Context mContext = null;
	private Activity mActivity = null;
	private Handler mHandler = null;
	private Handler mSoundHandler = null;
	
	private Paint paint = null;
	private DrawGraphThread mDrawGraphThread = null;
	private StoneDownThread mStoneDownThread = null;
	private SoundPoolPlayer mSoundPoolPlayer = null;
	
	/**
	 * mPlaySound reads this field only when it runs, so it must be set before each post.
	 */
	private SoundType mSoundType = SoundType.READY;
	private GameState mGameState = GameState.STATE_NORMAL;
	/**
	 * Only the stone thread sets this, when the stone reaches the crab. It decides where
	 * drawGameOver puts the stone.
	 */
	private boolean isKilledCrab = false;
	
	private Bitmap bitmap_bg = GameConstant.KillCrab.bitmap_bg;
	private Bitmap bitmap_stone_normal = GameConstant.KillCrab.bitmap_stone_normal;
	private Bitmap bitmap_stone_kill = GameConstant.KillCrab.bitmap_stone_kill;
	private Bitmap bitmap_crab_normal = GameConstant.KillCrab.bitmap_crab_normal;
	private Bitmap bitmap_crab_kill = GameConstant.KillCrab.bitmap_crab_kill;
	private Bitmap bitmap_crab_win = GameConstant.KillCrab.bitmap_crab_win;
	private Bitmap bitmap_lose_menu = GameConstant.KillCrab.bitmap_lose_menu;
	private Bitmap bitmap_win_menu = GameConstant.KillCrab.bitmap_win_menu;
	
	private static enum SoundType{
		READY,
		GO,
		GAME_OVER,
		PERFACT
	} 
	/**
	 * The state is STATE_NORMAL before the first key and STATE_PLAY from that key until a result,
	 * then WIN or LOSE. Nothing in this class sets it back to STATE_NORMAL.
	 */
	private static enum GameState{
		STATE_NORMAL,
		STATE_PLAY,
		STATE_WIN,
		STATE_LOSE
	}

	/**
	 * @param context
	 */
	public KillCrabView(Context context) {
		super(context);
		mContext = context;
		// The cast needs an Activity context, because the dialog buttons start and finish that
		// activity.
		mActivity = (Activity) context;
		getHolder().addCallback(this);
		init();
		// The view must be focusable to receive the key events that onKeyDown handles.
		setFocusable(true);
	}
	private void init(){
		// Both handlers bind to the looper of the thread that builds the view. KillCrabActivity
		// builds it in onCreate, so runnables posted from the stone thread run on the UI thread.
		mHandler = new Handler();
		mSoundHandler = new Handler();
		paint = new Paint();
		// surfaceCreated replaces this drawing thread before any drawing thread is started.
		mDrawGraphThread = new DrawGraphThread();
		mStoneDownThread = new StoneDownThread();
		mSoundPoolPlayer = new SoundPoolPlayer(mContext);
		
		// The stone is centred horizontally: a 480 px wide screen and a 100 px wide stone give
		// (480 - 100) / 2 = 190.
		stone_x = (screen_width - bitmap_stone_normal.getWidth()) / 2 ;
		stone_y =  0;
		stone_bottom = screen_height - bitmap_stone_normal.getHeight();
		
		crab_x = (screen_width - bitmap_crab_normal.getWidth()) / 2;
		crab_y = screen_height - bitmap_crab_normal.getHeight();
		
		crab_center_vertical = stone_bottom - bitmap_crab_normal.getHeight();
		
		menu_x = (screen_width - bitmap_win_menu.getWidth()) / 2;
		// The menu's y is a fixed 200 px and does not scale with the screen.
		menu_y = 200; 
		
	}
	
	private void drawGameInit(Canvas canvas){
		canvas.save();
		canvas.drawBitmap(bitmap_bg, 0, 0, paint);
		canvas.drawBitmap(bitmap_crab_normal, crab_x,crab_y, paint);
		// The stone is drawn at y 0 here, because it has not moved before play starts.
		canvas.drawBitmap(bitmap_stone_normal, stone_x, 0, paint);
		canvas.restore();
	}
	private void drawGamePlaying(Canvas canvas){
		canvas.save();
		canvas.drawBitmap(bitmap_bg, 0, 0, paint);
		canvas.drawBitmap(bitmap_crab_normal, crab_x,crab_y, paint);
		canvas.drawBitmap(bitmap_stone_normal, stone_x, stone_y, paint);
		canvas.restore();
	}
	private void drawGameOver(Canvas canvas){
		canvas.save();
		canvas.drawBitmap(bitmap_bg, 0, 0, paint);
		// On a loss the squashed crab and the lose menu are always drawn. The stone rests on the
		// bottom if it reached the crab, or sits at the top if the key came too early.
		canvas.drawBitmap(bitmap_crab_kill, crab_x,crab_center_vertical, paint);
		canvas.drawBitmap(bitmap_lose_menu,menu_x,menu_y,paint);
		if(isKilledCrab){
			canvas.drawBitmap(bitmap_stone_kill, stone_x, stone_bottom, paint);
		}else{
			canvas.drawBitmap(bitmap_stone_normal, stone_x, 0, paint);
		}
		
		canvas.restore();
	}
	private void drawWinGame(Canvas canvas){
		canvas.save();
		canvas.drawBitmap(bitmap_bg, 0, 0, paint);
		canvas.drawBitmap(bitmap_crab_win, crab_x,crab_y, paint);
		canvas.drawBitmap(bitmap_stone_normal, stone_x, 0, paint);
		canvas.drawBitmap(bitmap_win_menu,menu_x,menu_y,paint);
		canvas.restore();
	}
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		// Each state picks one full-frame painter. The drawing thread calls this on every loop, so
		// a change of state shows on the next frame.
		if(mGameState == GameState.STATE_NORMAL){
			drawGameInit(canvas);
		}else if(mGameState == GameState.STATE_PLAY){
			drawGamePlaying(canvas);
		}else if(mGameState == GameState.STATE_LOSE){
			drawGameOver(canvas);
		}else if(mGameState == GameState.STATE_WIN){
			drawWinGame(canvas);
		}
	}
	
	
	/**
	 * This runs from onDestroy, on a thread of its own, and from the fall loop once the state
	 * leaves STATE_PLAY. It blocks the calling thread for about 1.5 s. The 500 ms pause keeps
	 * drawing long enough to show the final state. Sound is stopped one second later.
	 */
	public void doGameOver(){
		// The stone thread is stopped first, so it cannot end the round again. When doGameOver is
		// called from that thread's loop, the loop then exits after the call.
		if(mStoneDownThread != null)
			mStoneDownThread.stop();
		if(mDrawGraphThread != null){
			try {
				Thread.sleep(500);
				mDrawGraphThread.stop();
			} catch (InterruptedException e) {
				e.printStackTrace(); 
			}
		
			try {
				Thread.sleep(1000);
				if(mSoundPoolPlayer != null)
					mSoundPoolPlayer.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The first press starts the round and the second press decides it. A press while
		// isDowning is still false, that is during the random 2 to 8 s wait, loses. A press while
		// the stone is falling wins.
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER){
			if(event.getRepeatCount() > 0){
				// the repeats of a held key are ignored
			}else {
				if(mGameState == GameState.STATE_NORMAL){
					mSoundType = SoundType.GO;
					mSoundHandler.post(mPlaySound);
					mGameState = GameState.STATE_PLAY;
					// The stone thread starts with its random wait, so the stone stays at the top
					// for 2 to 8 seconds after this key.
					new Thread(mStoneDownThread).start();
				}else if(mGameState == GameState.STATE_PLAY && mStoneDownThread != null){
					if(!mStoneDownThread.isDowning){
						mGameState = GameState.STATE_LOSE;
						mSoundType = SoundType.GAME_OVER;
						mSoundHandler.post(mPlaySound);
						mHandler.post(mShowDialog);
					}
					else{
						if(isKilledCrab){
							isKilledCrab = true;
							mGameState = GameState.STATE_LOSE;
							mSoundType = SoundType.GAME_OVER;
							mSoundHandler.post(mPlaySound);
							mHandler.post(mShowDialog);
						}else{
							// A press while the stone falls, before it reaches the crab, wins.
							mGameState = GameState.STATE_WIN;
							mSoundType = SoundType.PERFACT;
							mSoundHandler.post(mPlaySound);
							mHandler.post(mShowDialog);
						}
					}
				}
			}
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			buildBackDialog();
			// consumed, so the activity does not finish behind the dialog
			return true;
		}
		// Returning false leaves every other key unconsumed, so it also reaches the default
		// handling.
		return false;
	}
	
	/**
	 * This is posted, not called, so the dialog is built on the handler's UI thread and never on
	 * the stone thread.
	 */
	final Runnable mShowDialog = new Runnable(){

		@Override
		public void run() {
			buildWinLoseDialog();
		}
		
	};
	
	final Runnable mPlaySound = new Runnable(){
		@Override
		public void run() {
			// The sound follows mSoundType as it is when the runnable runs, not when it was
			// posted.
			if(mSoundType == SoundType.READY){
				mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_READY);
			}else if(mSoundType == SoundType.GO){
				mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_GO);
			}else if(mSoundType == SoundType.GAME_OVER){
				mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_GAME_OVER);
			}else if(mSoundType == SoundType.PERFACT){
				mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_PERFACT);
			}
		}
	};
	
	private Dialog mDialog = null;
	/**
	 * The positive button opens ChooseHardActivity over this activity without finishing it. The
	 * negative button finishes this activity and opens GameInitActivity with a push-up transition.
	 */
	private void buildWinLoseDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
        customBuilder.setMessage("请按键选择.");
        customBuilder.setPositiveButton("再来一次.",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { 
                    	mDialog.dismiss();
                    	mActivity.startActivity(new Intent(mActivity,ChooseHardActivity.class));
                    }
                });
        customBuilder.setNegativeButton("返回游戏中心",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	mDialog.dismiss();
                    	// Finishing runs KillCrabActivity.onDestroy, which stops this view's
                    	// threads and sound on another thread.
                    	mActivity.finish();
                    	mActivity.startActivity(new Intent(mActivity,GameInitActivity.class));
                    	mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                });
        
		// Both builders store into mDialog, and each button listener dismisses whatever dialog
		// mDialog holds when it is clicked.
		mDialog = customBuilder.create();
		mDialog.show();
	}
	
	/**
	 * Confirming leaves for GameInitActivity, as the result dialog does. Cancel only dismisses the
	 * dialog, and the game threads keep running while it is shown.
	 */
	private void buildBackDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
        customBuilder.setMessage("请按键选择.");
        customBuilder.setPositiveButton("返回游戏中心",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	mDialog.dismiss();
                    	mActivity.finish();
                    	mActivity.startActivity(new Intent(mActivity,GameInitActivity.class));
                    	mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                });
        customBuilder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	mDialog.dismiss();
                    }
                });
        
		mDialog = customBuilder.create();
		mDialog.show();
	}
	
	
	
	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// Drawing starts only once a surface exists, because lockCanvas needs it. A new surface
		// gets a new drawing thread, since the last one was stopped with the old surface.
		mDrawGraphThread = new DrawGraphThread();
		// The ready sound plays each time a surface is created, not just once per game.
		new Thread(mDrawGraphThread).start();
		mSoundType = SoundType.READY;
		mSoundHandler.post(mPlaySound);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the drawing stops with the surface; the game and its sound go on.
		mDrawGraphThread.stop();
	}

	final class StoneDownThread implements Runnable {
		
		/**
		 * The flag is volatile so that stop, called from another thread, is seen by the loop.
		 */
		private volatile boolean flag = true;
		/**
		 * With a 10 ms pause, stone_y grows by step about 100 times a second, not counting the
		 * time the steps take.
		 */
		private final long time = 10;
		private final float step = GameConstant.KillCrab.STEP;
		public boolean isDowning = false;
		
		/**
		 * These are the bounds, in seconds, of the random wait before the stone falls.
		 */
		private int Max = 8;
		private int Min = 2;
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			waitToSleep();
			while (flag) {
				// Any state other than STATE_PLAY ends the fall. doGameOver clears this thread's
				// flag and blocks it about 1.5 s, so the loop calls it once.
				if(mGameState == GameState.STATE_PLAY){
					down();
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					doGameOver();
				}
			}
		}

		private void waitToSleep() {
			// Math.random() lies in [0, 1), so the value lies in [2, 8) and rounds to 2 to 8 s.
			// For example, 0.5 gives 0.5 * 6 + 2 = 5, which is 5000 ms.
			long waitTime = (Math.round((Math.random()*(Max-Min) + Min)));
			long time = waitTime * 1000;
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		private void down() {

			
				// This local hides the field of the same name. It is the stone's current lower
				// edge, and the stone keeps falling while that edge is above the crab's top.
				int stone_bottom =  stone_y + bitmap_stone_normal.getHeight();
				if (stone_bottom < crab_y) {
					if(!isDowning){
						isDowning = true;
					}
					// The compound assignment truncates the float sum back to int: stone_y 10 with
					// step 2.5 becomes 12.
					stone_y += step;
				} else {
					// Reaching the crab is a loss. The run loop sees the new state on its next
					// pass and calls doGameOver.
					mGameState = GameState.STATE_LOSE;
					isKilledCrab = true;
					mSoundType =  SoundType.GAME_OVER;
					mSoundHandler.post(mPlaySound);
					mHandler.post(mShowDialog);
				}
		}

		public void stop() {
			flag = false;
		}
	}

	final class DrawGraphThread implements Runnable {

		private volatile boolean flag = true;
		private final long time = 10;
		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {

			while (flag) {

				Canvas canvas = null;
				try {
					// lockCanvas returns null while no surface is ready. Nothing is then drawn,
					// and nothing has to be unlocked.
					canvas = getHolder().lockCanvas();
					synchronized (getHolder()) {
						if (canvas != null) {
							onDraw(canvas);
						}
					}
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} finally {
					// The unlock is in finally so that a frame locked here is posted even if
					// onDraw throws.
					if (canvas != null) {
						getHolder().unlockCanvasAndPost(canvas);
					}
				}
			}
		}

		/**
		 * Setting the flag ends the loop after the current frame. It does not wait for the thread
		 * to finish.
		 */
		public void stop() {
			flag = false;
		}
	}


}
