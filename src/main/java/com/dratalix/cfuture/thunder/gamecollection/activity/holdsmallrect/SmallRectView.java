/*
 * Runs a survival game on a SurfaceView in which loadGame reads the level layout from an asset and
 * a background thread redraws the frame about every 10 ms. D-pad keys move the center rect, and
 * each Enter press after the start makes its step larger. The first Enter press starts one mover
 * thread per extra rect plus a timing thread, all kept in threadList so stopAllThread can end them
 * together with the draw thread. Dialogs opened by the Menu and Back keys and by the level-end
 * message restart, advance or leave the game. Finishing the last level saves the elapsed time to
 * the rank and point tables.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.holdsmallrect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.BitmapBase;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.Screen;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.BottomLine;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.ImageBackground;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.RectCenter;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.ThreadBase;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.impl.MoveRectThread;
import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread.impl.TimeControlThread;
import com.dratalix.cfuture.thunder.gamecollection.util.XMLUtils;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SmallRectView extends SurfaceView implements SurfaceHolder.Callback{

	public static final String TAG = "HoldSmallRect";
	
	/**
	 * 全局变量
	 */
	public static final int HANDLER_NOTIFITION = 0;
	/**
	 * Message code that makes mHandler show the level-end dialog on the handler's thread; it is
	 * public so code holding this view can post it.
	 */
	public static final int HANDLER_NEXT_LEVEL = 1;
	
	/**
	 * Parsed once when the class loads; drawText switches mStrPaint between these colors, red for
	 * the seconds count and blue for the characters around it.
	 */
	private static final int COLOR_RED = Color.parseColor("#FA3F1A");
	private static final int COLOR_BLUE = Color.parseColor("#218EDD");
	
	
	/**
	 * 成员变量
	 */
	private DrawGraphThread drawGraphThread = null;
	
	/**
	 * Filled by startAllThread and still null until the first Enter press, which is why
	 * stopAllThread checks it for null.
	 */
	private List<ThreadBase> threadList = null;	//多线程统一管理
	
	private ImageBackground imageBackground = null;
	private BottomLine bottomLine = null;
	
	private Paint mPaint = null;
	private Paint mStrPaint = null;
	
	/**
	 * Level layout set by loadGame; index 0 of its rect list is the player's rect, and indices 1
	 * to 4 are given mover threads.
	 */
	private Screen mGameScreen = null;		//游戏关卡屏幕
	
	public boolean isGameStart = false;		//游戏是否开始
	/**
	 * Volatile, so a write made on the UI thread by key presses, dialogs or the activity's
	 * lifecycle is seen by other threads without locking.
	 */
	public volatile boolean isGamePause = false;		//游戏是否暂停
	public RectCenter rectCenter = null;	//中间的小方块
	/**
	 * Drawn by drawText with a leading zero below 10, and used both as the saved score and as the
	 * points added when the game is finished.
	 */
	public short time = 0;				//游戏时间记录
	public int timeToPulsSpeed = 0;		//多长时间提高小方块运动速度
	
	/**
	 * Pixels the center rect moves per arrow key press; it starts at 50 and grows by 10 with each
	 * Enter press after the game has started, for example 70 after two such presses.
	 */
	private float plusArea = 50;	//每次增加的辐长
	
	public Activity mActivity = null;
	public Context mContext = null;
	public Handler mHandler = null;
	private Dialog mDialog = null;
	
	private RankBoardDAO rankBoardDAO = null;
	private PointBoardDAO pointBoardDAO = null;
	
	
	/****
	 * 构造函数
	 * @param context
	 */
	public SmallRectView(Context context) {
		super(context);
		this.mContext = context;
		// Sets the shared level back to the first one for every new view, before init calls
		// loadGame.
		GameConstant.HoldSmallRect.nowSelGameLevel = 1;	//设置关卡等级
		this.mActivity = (Activity)context;
		// Registers for surface callbacks, so surfaceCreated starts the draw thread once the
		// surface exists.
		getHolder().addCallback(this);
		init();
		setKeepScreenOn(true);
		// Focus is needed for onKeyDown to receive D-pad and Enter keys.
		setFocusable(true);
		
		//开始游戏初的提示
		this.mHandler.sendEmptyMessage(HANDLER_NOTIFITION);
		
	}
	
	
	/***
	 * 成员变量初始化
	 */
	private void init()
	{
		// Built on the thread that creates the view, so the Toast and dialogs it shows run on that
		// thread; it must exist before the constructor posts the opening message.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLER_NOTIFITION:
					Toast.makeText(SmallRectView.this.mContext, "一定要坚持到最后哦, 中途退出可不算数呢~", Toast.LENGTH_LONG).show();
					break;

				case HANDLER_NEXT_LEVEL:
					SmallRectView.this.bulidNextLevelDialog();
					break;
				}
			}
		};
		
		rankBoardDAO = new RankBoardDAO(mContext);
		pointBoardDAO = new PointBoardDAO(mContext);
		
		this.mPaint = new Paint();
		this.mStrPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mStrPaint.setAntiAlias(true);
		// mStrPaint draws the vertical text column at 80 pixels; mPaint only draws bitmaps.
		this.mStrPaint.setTypeface(Public.FONT_FZWM);
		this.mStrPaint.setTextSize(80);
		
		this.imageBackground = new ImageBackground();
		
		//初始游戏
		loadGame();	
		
	}
	
	
	/***
	 * 游戏初始化
	 */
	private void loadGame()
	{
		//初始化游戏数据
		try {
			//读取
			this.mGameScreen = XMLUtils.HoldSmallRect.readGameLevelConfig(getContext().getAssets().open(GameConstant.HoldSmallRect.SMALL_RECT_CONFIG_FILE));
			
			// Copies the level's speed and time limit into static fields of GameConstant, where
			// code outside this view can read them.
			GameConstant.HoldSmallRect.speed = mGameScreen.getSpeed();
			GameConstant.HoldSmallRect.timeToPulsSpeed = mGameScreen.getTimeLimit();
			
			//中间的方块
			this.rectCenter = (RectCenter)mGameScreen.getRects().get(0);
			
			//时间控制变量
			this.timeToPulsSpeed = mGameScreen.getTimeToPulsSpeed();
			
			//初始底部线条
			if(mGameScreen.getBottomLine() != null)
				this.bottomLine = mGameScreen.getBottomLine();
			
			
			// On the first load drawGraphThread is still null, so nothing starts here and
			// surfaceCreated starts the thread instead; after replay the old draw thread has
			// already been joined, so a new one starts here.
			resumeFlash();

		} catch (IOException e) {
			// If the asset can't be read, the fields keep their earlier values, which on the first
			// load leaves mGameScreen null.
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Makes a new draw thread on each surface creation, because a Thread object can't be
		// started twice.
		drawGraphThread = new DrawGraphThread();
		drawGraphThread.start();
	}
	
	
	/****
	 * 如果绘制线程已停止，那么重新开启这个线程
	 */
	public void resumeFlash()
	{
		// Restarts only a thread that has run and ended; a null field means the surface has not
		// been created yet.
		if(drawGraphThread != null && !drawGraphThread.isAlive())
		{
			drawGraphThread = new DrawGraphThread();
			drawGraphThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
        // Clears the loop flag, then blocks until run returns, so no frame is still locked on a
        // surface that is going away; an interrupt only makes it try the join again.
        drawGraphThread.flag = false;
        while (retry) {
            try {
                drawGraphThread.join();
                retry = false;
            } catch (InterruptedException e) {
            	e.printStackTrace();
            }
        }
	}
	
	
	/**
	 * 绘制背景
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas)
	{
		canvas.save();
		canvas.drawBitmap(this.imageBackground.getBitmap(), this.imageBackground.getDrawLeft(), this.imageBackground.getDrawTop(), this.mPaint);
		canvas.restore();
	}
	
	/**
	 * 绘制所有需要显示的方块
	 * @param canvas
	 */
	private void drawRects(Canvas canvas)
	{
		canvas.save();
		// Skips null entries and rects whose isDraw is false, so a hidden rect keeps its place in
		// the list.
		for(BitmapBase temp : this.mGameScreen.getRects())
		{
			if(temp != null && temp.isDraw)
				canvas.drawBitmap(temp.getBitmap(), temp.getDrawLeft(), temp.getDrawTop(), this.mPaint);
		}
		canvas.restore();
	}
	
	
	/***
	 * 绘制底部线条
	 * @param canvas
	 */
	private void drawBottomLine(Canvas canvas)
	{
		canvas.save();
		if(this.bottomLine != null && this.bottomLine.isDraw)
			canvas.drawBitmap(this.bottomLine.getBitmap(), this.bottomLine.getDrawLeft(), this.bottomLine.getDrawTop(), this.mPaint);
		canvas.restore();
	}
	
	
	/***
	 * 绘制右部文字
	 * @param canvas
	 */
	private void drawText(Canvas canvas)
	{
		canvas.save();
		
		this.mStrPaint.setColor(COLOR_BLUE);
		// Text column at x=1750, stepping down 120 pixels from y=120; the seconds value sits at
		// y=720, between the five blue characters above and the last one below.
		canvas.drawText("您", 1750, 120, this.mStrPaint);
		canvas.drawText("已", 1750, 240, this.mStrPaint);
		canvas.drawText("经", 1750, 360, this.mStrPaint);
		canvas.drawText("坚", 1750, 480, this.mStrPaint);
		canvas.drawText("持", 1750, 600, this.mStrPaint);
		
		this.mStrPaint.setColor(COLOR_RED);
		// Pads the count to two digits: a time of 7 prints "07", a time of 12 prints "12".
		if(time < 10)
			canvas.drawText("0"+time, 1750, 720, this.mStrPaint);
		else
			canvas.drawText(time+"", 1750, 720, this.mStrPaint);
		
		this.mStrPaint.setColor(COLOR_BLUE);
		canvas.drawText("秒", 1750, 840, this.mStrPaint);
		
		canvas.restore();
	}
	
	
	/**
	 * 画面渲染事件
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Clears the frame to black first, then draws background, rects, bottom line and text in
		// that order, so each later item paints over the earlier ones.
		canvas.drawColor(Color.BLACK);
		
		//1. 绘制游戏背景
		this.drawBackground(canvas);
		
		//2. 绘制方块
		this.drawRects(canvas);
		
		//3. 绘制底部线条
		this.drawBottomLine(canvas);
		
		//4. 绘制右部文字
		this.drawText(canvas);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			moveCenterRect(keyCode);
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			moveCenterRect(keyCode);
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveCenterRect(keyCode);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveCenterRect(keyCode);
			break;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Only the first Enter or center press starts the movers and the timer; later presses
			// only widen the step, so startAllThread runs once per game until replay clears
			// isGameStart.
			if(!this.isGameStart)
			{
				startAllThread();
				this.isGameStart = true;
			}else{
				plusArea += 10;
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			// Pauses before the dialog is shown; the dialog's cancel button clears the flag again.
			this.isGamePause = true;
			buildBackDialog();
			// consumed, so the activity does not finish behind the dialog
			return true;
			
		case KeyEvent.KEYCODE_MENU:
			this.isGamePause = true;
			buildMenuDialog();
			break;
			
		}
		// Returning false for every other key, Menu included, lets the platform handle it as well.
		return false;
	}
	
	
	/**
	 * 中间小方块移动
	 * @param type
	 */
	private void moveCenterRect(int type)
    {
    	// Arrow keys do nothing until the first Enter press has started the game.
    	if(!isGameStart)
    		return;
    	
    	switch (type)
    	{
    		//上
    		case KeyEvent.KEYCODE_DPAD_UP:
    			float top = rectCenter.getDrawTop();
    			// Clamps at the edge instead of stepping past it: with top at 30 and a step of 50,
    			// 30 - 50 = -20 is at or below 0, so top becomes 0.
    			if((top - plusArea) <= 0)
    			{
    				rectCenter.setDrawTop(0);
    				break;
    			}
    			rectCenter.setDrawTop(rectCenter.getDrawTop() - plusArea);
    			break;
    		//下
    		case KeyEvent.KEYCODE_DPAD_DOWN:
    			float bottom = rectCenter.getDrawBottom();
    			// Tests the rect's bottom edge but sets its top, placing the rect flush against
    			// SCREEN_HEIGHT by subtracting RECT_CENTER_SIZE.
    			if((bottom + plusArea) >= Public.SCREEN_HEIGHT)
    			{
    				rectCenter.setDrawTop(Public.SCREEN_HEIGHT - GameConstant.HoldSmallRect.RECT_CENTER_SIZE);
    				break;
    			}
    			rectCenter.setDrawTop(rectCenter.getDrawTop() + plusArea);
    			break;
    		//左
    		case KeyEvent.KEYCODE_DPAD_LEFT:
    			float left = rectCenter.getDrawLeft();
    			if((left - plusArea) <= 0)
    			{
    				rectCenter.setDrawLeft(0);
    				break;
    			}
    			rectCenter.setDrawLeft(rectCenter.getDrawLeft() - plusArea);
    			break;
    		//右
    		case KeyEvent.KEYCODE_DPAD_RIGHT:
    			float right = rectCenter.getDrawRight();
    			// The right limit here is RECT_LINE_BOTTOM, not the screen width; past it, the
    			// left edge is set so that the right edge lands on that limit.
    			if((right + plusArea) >= GameConstant.HoldSmallRect.RECT_LINE_BOTTOM)
    			{
    				rectCenter.setDrawLeft(GameConstant.HoldSmallRect.RECT_LINE_BOTTOM - GameConstant.HoldSmallRect.RECT_CENTER_SIZE);
    				break;
    			}
    			rectCenter.setDrawLeft(rectCenter.getDrawLeft() + plusArea);
    			break;
    	}
    }
    
    
    /***
     * 加载4个小方块, 道具移动
     */
    private void startAllThread()
    {
    	// Uses a new list on each start, so threads from an earlier game are no longer tracked
    	// once replay has stopped them.
    	this.threadList = new ArrayList<ThreadBase>();
    	
    	int listSize = this.mGameScreen.getRects().size();
    	
    	// Starts at 1 because index 0 is the center rect the player moves; indices 1 to 4 each get
    	// their own pair of flags, and indices above 4 get no thread.
    	for(int i = 1; i < listSize; i++)
    	{
    		if(i == 1)
    		{
    			ThreadBase tempThread = new MoveRectThread(this, this.mGameScreen.getRects().get(i), true, true);
    			this.threadList.add(tempThread);
    			tempThread.start();
    		}else if(i == 2)
    		{
    			ThreadBase tempThread = new MoveRectThread(this, this.mGameScreen.getRects().get(i), false, true);
    			this.threadList.add(tempThread);
    			tempThread.start();
    		}else if(i == 3)
    		{
    			ThreadBase tempThread = new MoveRectThread(this, this.mGameScreen.getRects().get(i), true, false);
    			this.threadList.add(tempThread);
    			tempThread.start();
    		}else if(i == 4)
    		{
    			ThreadBase tempThread = new MoveRectThread(this, this.mGameScreen.getRects().get(i), false, false);
    			this.threadList.add(tempThread);
    			tempThread.start();
    		}
    	}
    	
    	//开始时间的记录
    	ThreadBase tempThread = new TimeControlThread(this);
    	// The timing thread goes into the same list, so stopAllThread stops it along with the
    	// movers.
    	this.threadList.add(tempThread);
		tempThread.start();
    	
    }
    
    
    /**
     * 停止所有线程
     */
    public void stopAllThread()
    {
    	// The null check in the loop condition lets this run before any game has started, while
    	// threadList is still null.
    	for(int i = 0; ((this.threadList!=null) && (i<this.threadList.size())); i ++)
    	{
    		if(this.threadList.get(i) != null)
    		{
    			this.threadList.get(i).stopThread();
    		}
    	}
    	
    	// Goes through surfaceDestroyed so the draw thread is joined as well, after the other
    	// threads have been told to stop.
    	surfaceDestroyed(getHolder());
    }
    
    /***
     * 重新开始游戏，但是关卡不变
     */
    public void replay()
    {
    	// Threads stop before loadGame rebuilds mGameScreen and rectCenter, and loadGame's
    	// resumeFlash then starts a new draw thread.
    	stopAllThread();
    	
    	loadGame();
    	
    	//游戏未开始
    	this.isGameStart = false;
    	
    	//游戏非暂停
    	this.isGamePause = false;
    }
    
    
    /***
     * 开始下一关
     */
    public void nextLevel()
    {
    	//关卡变化
    	GameConstant.HoldSmallRect.nowSelGameLevel ++;
    	
    	// Runs after the level counter is raised, so any code that reads nowSelGameLevel during
    	// the reload sees the new level.
    	replay();
    }
    
    
    
    
    
    /*****
     * 按下菜单键弹出选择窗口
     */
    private void buildMenuDialog()
    {
    	 // The button listeners dismiss through the mDialog field, which this method sets further
    	 // down before showing the dialog.
    	 CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
	 		customBuilder.setTitle("提示");
	 		customBuilder.setMessage("请按键选择.");
	 		customBuilder.setPositiveButton("重新开始",
	 				new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog,
	 							int which) {
	 						// A restart keeps the current level; only nextLevel raises it.
	 						mDialog.dismiss();
	 						
	 						//重新开始游戏
	 						replay();
	 					}
	 				});
	 		customBuilder.setNegativeButton("取消",
	 				new DialogInterface.OnClickListener() {
	 					// Cancel resumes the game by clearing the pause flag that onKeyDown set.
	 					public void onClick(DialogInterface dialog, int which) {
	 						//取消
	 						mDialog.dismiss();
	 						
	 						//游戏处于非暂停态
	 						if(isGamePause)
	 							isGamePause = false;
	 					}
	 				});
	 		mDialog = customBuilder.create();
	 		mDialog.show();
    }
    
    
    /****
     * 退回游戏中心
     */
    private void buildBackDialog()
    {
    	 CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
	 		customBuilder.setTitle("提示");
	 		customBuilder.setMessage("请按键选择.");
	 		customBuilder.setPositiveButton("返回游戏中心",
	 				new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog,
	 							int which) {
	 						// Stops every game thread before finishing the activity and opening
	 						// the game center screen with the push-up animation.
	 						mDialog.dismiss();
	 						//退回到游戏初始化画面
	 						stopAllThread();
	 						mActivity.finish();
	 						mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
	 						mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	 					}
	 				});
	 		customBuilder.setNegativeButton("取消",
	 				new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog, int which) {
	 						//取消
	 						mDialog.dismiss();
	 						
	 						//游戏处于非暂停态
	 						if(isGamePause)
	 							isGamePause = false;
	 					}
	 				});
	 		mDialog = customBuilder.create();
	 		mDialog.show();
    }
    
    
    /***
     * 生成下一关提示窗口
     */
    public void bulidNextLevelDialog()
    {
    	// Below MAX_LEVEL the dialog offers the next level; at or above it the run is over, the
    	// results are saved, and the dialog leads to the ranking or back to the game center.
    	if(GameConstant.HoldSmallRect.nowSelGameLevel < GameConstant.HoldSmallRect.MAX_LEVEL)
    	{
    		 CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
    	 		customBuilder.setTitle("进入下一关");
    	 		customBuilder.setMessage("恭喜您坚持了"+time+"秒.");
    	 		customBuilder.setPositiveButton("下一关",
    	 				new DialogInterface.OnClickListener() {
    	 					public void onClick(DialogInterface dialog,
    	 							int which) {
    	 						mDialog.dismiss();
    	 						
    	 						//进入下一关
    	 						nextLevel();
    	 					}
    	 				});
    	 		customBuilder.setNegativeButton("退出游戏",
    	 				new DialogInterface.OnClickListener() {
    	 					public void onClick(DialogInterface dialog, int which) {
    	 						//取消
    	 						mDialog.dismiss();
    	 						
    	 						//退出游戏
	 	 						stopAllThread();
	 	 						mActivity.finish();
	 	 						mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
    	 					}
    	 				});
    	 		mDialog = customBuilder.create();
    	}else{

    		
    		//存储游戏成绩
    		//更新数据库游戏排行榜
    		updateDB();
    		
    		
    		// updateDB has already written the scores before this dialog is built, so they are
    		// kept whichever button is pressed.
    		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
    	 		customBuilder.setTitle("已经通关");
	 		customBuilder.setMessage("恭喜您一共坚持了"+time+"秒, 积累了"+time+"个积分.");
	 		customBuilder.setPositiveButton("查看当前游戏排行",
	 				new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog,
	 							int which) {
	 						stopAllThread();
	 						mDialog.dismiss();
	 						mActivity.finish();
	 						Intent intent = new Intent(mContext, RankBoardActivity.class);
	 						// These extras pass this game's rank type and this game's init type to
	 						// RankBoardActivity.
	 						intent.putExtra(RankBoardActivity.INTENT_TYPE, MySqliteOpenHelper.RankBoard.TYPE_HOLD_SMALL_RECT);
	 						intent.putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, GameInitActivity.INIT_HOLD_SMALL_RECT);
	 						mContext.startActivity(intent);
	 						mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	 					}
	 				});
	 		customBuilder.setNegativeButton("返回游戏中心",
	 				new DialogInterface.OnClickListener() {
	 					public void onClick(DialogInterface dialog, int which) {
	 						//取消
	 						mDialog.dismiss();
	 						
	 						//退出游戏
	 						stopAllThread();
	 						mActivity.finish();
	 						mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
	 					}
	 				});
    		mDialog = customBuilder.create();
    	}
    	
    	// Both branches assign mDialog, so this check only matters if create returns null.
    	if(mDialog != null)
    		mDialog.show();
    }
    
    
    
    
    
    
    
    /*
     * 绘制线程
     */
    public final class DrawGraphThread extends Thread
    {
    	/**
    	 * Volatile, so clearing it from the UI thread ends the loop at its next check.
    	 */
    	public volatile boolean flag = true;
    	
    	@Override
    	public void run() {
    		
    		while(flag)
    		{
    			Canvas canvas = null;
    			try {
    				// lockCanvas can return null, for example while the surface isn't ready, and
    				// then drawing is skipped for that pass.
    				canvas = getHolder().lockCanvas();
    				synchronized (getHolder()) {
    					if(canvas != null)
    					{
    						onDraw(canvas);
    					}
    				}
    			} finally {
    				// Posting in finally releases the canvas even if onDraw throws, so the surface
    				// isn't left locked.
    				if(canvas != null)
    				{
    					getHolder().unlockCanvasAndPost(canvas);
    				}
    			}
    			
    			try {
    				// Sleeps about 10 ms between frames so the loop doesn't spin without pause.
    				Thread.sleep(10);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	
    	
    	/**
    	 * Same effect as setting flag directly; surfaceDestroyed sets the field itself and then
    	 * joins.
    	 */
    	public void stopThread()
    	{
    		this.flag = false;
    	}
    }
    
    
    
    /***
	 * 这里是存储游戏记录到数据库中
	 */
	private void updateDB()
	{
		
		// Current user taken from the shared Public state; both tables are looked up by this name.
		String userName = Public.userName;
		// The rank row for TYPE_HOLD_SMALL_RECT keeps the best time only. It is updated only when the new time
		// is strictly greater, and inserted on a user's first finish.
		RankBoard rankBoardDB = rankBoardDAO.findByCondition(new String[]{MySqliteOpenHelper.RankBoard.NAME, MySqliteOpenHelper.RankBoard.TYPE}, new String[]{userName, "" + MySqliteOpenHelper.RankBoard.TYPE_HOLD_SMALL_RECT});
		PointBoard pointBoardDB = pointBoardDAO.findByProperty(MySqliteOpenHelper.PointBoard.NAME, userName);
		
		//数据库不存在
		if(rankBoardDB == null)
		{
			//新对象
			RankBoard rankBoard = new RankBoard();
			
			rankBoard.setUserName(userName);
			// time is a short and is stored as a Float, so for example 42 becomes 42.0.
			rankBoard.setScore(new Float(time));
			rankBoard.setType(MySqliteOpenHelper.RankBoard.TYPE_HOLD_SMALL_RECT);
			rankBoard.setUserId(Public.userId);
			
			rankBoardDAO.insert(rankBoard);
		}else{
			Float dbScore = rankBoardDB.getScore();
			if((dbScore < time))
			{
				RankBoard rankBoard = new RankBoard();
				
				// The update object carries only the row id and the new score.
				rankBoard.setId(rankBoardDB.getId());
				rankBoard.setScore(new Float(time));
				
				rankBoardDAO.update(rankBoard);
			}
		}
		
		
		if(pointBoardDB == null)
		{
			PointBoard pointBoard = new PointBoard();
			
			pointBoard.setUserName(userName);
			pointBoard.setPoint(new Float(time));
			pointBoard.setUserId(Public.userId);
			
			pointBoardDAO.insert(pointBoard);
		}else{
			Float pointDB = pointBoardDB.getPoint();
			// Points add up across finishes: a stored 30 plus a time of 12 saves 42.
			pointDB += time;
			
			PointBoard pointBoard = new PointBoard();
			pointBoard.setId(pointBoardDB.getId());
			pointBoard.setPoint(pointDB);
			pointBoardDAO.update(pointBoard);
		}
	}
    
}
