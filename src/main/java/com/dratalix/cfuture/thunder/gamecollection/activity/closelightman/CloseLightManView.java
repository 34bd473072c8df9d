/*
 * Runs a lights-out grid: pressing a Box toggles it and its orthogonal neighbours, and the game is
 * won when none is lit. Classic mode uses a 5×5 grid lit from a randomly picked preset, while
 * stage mode uses an N×N grid that starts fully lit, with N taken from a difficulty dialog. D-pad
 * keys move a Selector and Enter presses the selected box, while a ScoreManager counts steps and
 * time. On a win the time and steps go to the rank and point boards through the DAOs, and a result
 * dialog is shown. Grid size, Box.width/height and GameConstant.CloseLightMan.ALGIN_CENTER are
 * static, so they are shared with every other instance and with Box.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.closelightman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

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
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.Box;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.ClassicScoreManager;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.ScoreManager;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.Selector;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.StageScoreManager;
import com.dratalix.cfuture.thunder.gamecollection.game.closelightman.Util;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

import java.util.Random;

/**
 * @ClassName: CloseLightManView
 * @Descp: 关掉灯的游戏GameView
 * 
 */
public class CloseLightManView extends View {

	public static final String TAG = "CloseLightMan";
	/**
	 * Static, like the counts below, so a stage size set by one game stays in place for the next
	 * view until a new game resets it.
	 */
	private static int mMargin = 20;							//边框
	private static int mColCount = 5;						//列数
	private static int mRowCount = 5;						//行数
	
	
	private Box[][] mBoxes;															//所有的小方块
	private Bitmap bitmap;															//游戏的背景图片
	private Selector selector;
	private Paint mBitmapPaint, mTextPaint;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Holds a difficulty value, not a list index, once an item is picked; the OK button copies it
	 * into mDifficulty.
	 */
	private int tmpChoose = GameConstant.CloseLightMan.GameMode.MIN_DIFFICULTY;												//要改变游戏难度选择的时候，暂时先记下所按的选项，这样点击取消按钮时，就可以退回到之前的游戏难度选择
	private Dialog chooseDiffDialog;										//要改变游戏难度选择的Dialog
	private int mDifficulty;													//游戏难度
	private boolean isGameStart = false;									//游戏是否开始
	
	private int mClassicChoice;									//随机选择的经典模式序号
	private int[][] mClassicMode;									//当前经典模式中初始点亮的方块坐标
	private int mMode;														//经典模式和关卡模式
	
	private ScoreManager mScoreManager;
	private Dialog mDialog = null;
	private Dialog mBackDialog = null;							//返回键或者menu键弹出的对话框
	private RankBoardDAO rankBoardDAO = null;					//排行榜数据库操作类对象
	private PointBoardDAO pointBoardDAO = null;				//积分榜数据库操作类对象
	

	/**
	 * The context is cast to Activity, so the view must be created with an Activity or
	 * construction throws ClassCastException.
	 */
	public CloseLightManView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mActivity = (Activity)mContext;
		init();
		setFocusable(true);		//设置这个View能接收焦点，可以接收键盘事件
	}
	
	/**
	 * Box size is computed here for the default 5 columns; each new game recomputes it for its own
	 * grid.
	 */
	private void init() {
		//设置方块的边长
		Box.width = Box.height = Util.getBoxWidth(mContext, mColCount, mMargin);
		//默认经典模式
		mMode = GameConstant.CloseLightMan.GameMode.MODE_CLASSIC;
		//默认选中第一种经典模式
		mClassicMode = GameConstant.CloseLightMan.GameMode.CLASSIC_MODE_CHOICE[0];
		//默认难度为3
		mDifficulty = GameConstant.CloseLightMan.GameMode.MIN_DIFFICULTY;
		//初始化文字画笔
		mTextPaint = new Paint();
		//设置文字大小
		mTextPaint.setTextSize(40.0F);
		//设置文字颜色
		mTextPaint.setColor(Color.RED);
		mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		//获取背景图片
		bitmap = GameConstant.CloseLightMan.bitmap_bg;
		//初始化Paint
		mBitmapPaint = new Paint();
		mBitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		//初始化排行榜数据库操作对象
		rankBoardDAO = new RankBoardDAO(mContext);
		//初始化积分数据库操作对象
		pointBoardDAO = new PointBoardDAO(mContext);
	}
	
	/**
	 * Only MODE_STAGE switches to stage mode. Any other value keeps mMode at MODE_CLASSIC and gets
	 * the classic score manager.
	 */
	public void setMode(int mode) {
		//如果是关卡模式
		if(mode == GameConstant.CloseLightMan.GameMode.MODE_STAGE) {
			// mMode is changed only here; for any other value it keeps the MODE_CLASSIC that init
			// set.
			mMode = mode;
			//初始化关卡模式的计分器
			mScoreManager = new StageScoreManager(mContext);
		}else {
			//初始化经典模式计分器
			mScoreManager = new ClassicScoreManager(mContext);
		}
	}
	
	//开始新游戏
	public void newGame() {
		//如果选择的是关卡模式
		if(mMode == GameConstant.CloseLightMan.GameMode.MODE_STAGE) {
			//弹出一个选择游戏难度的对话框
			showChooseDifficulty();
		}else {
			//弹出经典模式的游戏
			startClassicModeGame();
		}
		
	}

	/**
	 * @Descp: 开始经典模式的游戏
	 * 
	 */
	private void startClassicModeGame() {
		//随机选择，从0到CLASSIC_MODE_CHOICE.length-1中
		int n = GameConstant.CloseLightMan.GameMode.CLASSIC_MODE_CHOICE.length;
		// With n presets the index falls in 0..n-1; nextInt throws if n is 0.
		mClassicChoice = new Random().nextInt(n);
		//把某种游戏模式赋值给mClassicMode
		mClassicMode = GameConstant.CloseLightMan.GameMode.CLASSIC_MODE_CHOICE[mClassicChoice];
		//开始计时
		mScoreManager.start();
		//设置经典模式游戏的方式
		((ClassicScoreManager)mScoreManager).setClassicChoose(mClassicChoice);
		//初始化不停更新的分数
		mScoreManager.getScore();
		//经典模式固定为5*5
		mRowCount = 5;
		// The counts are reset to 5 because the static fields may still hold a stage size. Box
		// size, initBoxes and the preset coordinates all depend on them.
		mColCount = 5;
		//设置底下的方块的width和height
		Box.width = Box.height = Util.getBoxWidth(mContext, mColCount, mMargin);
		//初始化底下的所有方块
		initBoxes();
		//初始化经典模式的方块状态
		initBoxesStatusInClassicMode();
		//游戏开始
		isGameStart = true;
		//刷新面板
		invalidate();
	}
	
	//弹出一个选择游戏难度的对话框
	private Dialog createChooseDiffDialog() {
		// The checked item is mDifficulty minus MIN_DIFFICULTY, and a click adds MIN_DIFFICULTY
		// back; with MIN_DIFFICULTY m, item 2 gives m+2. The builder's show() displays the dialog
		// as soon as it is first created.
		return new AlertDialog.Builder(mContext)
		.setTitle(R.string.choose_difficulty)
		.setSingleChoiceItems(R.array.difficulty, mDifficulty - GameConstant.CloseLightMan.GameMode.MIN_DIFFICULTY, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//记录你选择的游戏难度
				tmpChoose = which;
				// A negative index is clamped to 0, so tmpChoose never drops below MIN_DIFFICULTY.
				int i = which < 0 ? 0 : which;
				tmpChoose = i + GameConstant.CloseLightMan.GameMode.MIN_DIFFICULTY;
			}
		})
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Either branch stores the pick as mDifficulty and starts a stage game at once.
				if(tmpChoose >= 6){
					mDifficulty = tmpChoose;
					startStageGame();
				}else{
					mDifficulty = tmpChoose;
					startStageGame();
				}
				
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling keeps the previous mDifficulty and still starts a game, so the screen
				// is never left without a grid.
				startStageGame();
			}
		})
		.show();
	}
	
	//开始关卡模式游戏
	private void startStageGame() {
		//设置关卡模式游戏的大小
		mColCount = mRowCount = mDifficulty;
		//设置底下的Box的边长
		Box.width = Box.height = Util.getBoxWidth(mContext, mColCount, mMargin);
		//开始计时
		mScoreManager.start();
		//把游戏关数告诉计分器
		((StageScoreManager)mScoreManager).setmDifficulty(mDifficulty);
		//初始化不停变化的分数
		mScoreManager.getScore();
		// This must follow the Box.width update, because initBoxes centres the grid using
		// Box.width times the column count.
		initBoxes();
		//初始化关卡模式的方块状态，全部设置为点亮状态
		setAllBoxesStatus(true);
		//游戏开始
		isGameStart = true;
		//刷新面板
		invalidate();
	}
	
	//显示游戏选择的难度对话框
	private void showChooseDifficulty() {
		// The dialog is built once and reused. Its first creation already shows it, and later
		// calls show the same instance again.
		if (chooseDiffDialog == null) {
			chooseDiffDialog = createChooseDiffDialog();
		}
		chooseDiffDialog.show();
	}
	
	//再来一次：如果还没有开始过游戏，就开始新游戏
	public void tryAgain() {
		// mBoxes is null only before any grid has been built, for example while the first
		// difficulty dialog is still open.
		if(mBoxes == null) {
			newGame();
		}else {
			//如果是经典模式
			if(mMode == GameConstant.CloseLightMan.GameMode.MODE_CLASSIC) {
				//初始化经典模式的点亮状态
				initBoxesStatusInClassicMode();
			}else {
				//如果是关卡模式，初始化全部点亮
				setAllBoxesStatus(true);
			}
			//重新开始计时
			mScoreManager.start();
			// The next win builds a new dialog with that game's time and steps.
			mDialog = null;
			//游戏开始
			isGameStart = true;
			//刷新屏幕
			invalidate();
		}
		
	}
	
	//设置所有方块的点亮状态
	private final void setAllBoxesStatus(boolean isOn) {
		// The loops use the current counts, which always match mBoxes because initBoxes sized the
		// array from the same values.
		if(isOn) {
			for(int i = 0; i < mRowCount; i ++) {
				for(int j = 0; j < mColCount; j ++) {
					mBoxes[i][j].setLightOn();
				}
			}
		}else {
			for(int i = 0; i < mRowCount; i ++) {
				for(int j = 0; j < mColCount; j ++) {
					mBoxes[i][j].setLightOff();
				}
			}
		}
		
	}
	
	//初始化所有的方块
	private final void initBoxes() {
		// The grid is rebuilt each time, so a size change between games never reuses old boxes.
		mBoxes = new Box[mRowCount][mColCount];
		float screenWidth = Util.getScreenWidth(mContext);
		// Horizontal offset that centres the grid. For a 720 px screen, Box.width 130, 5 columns
		// and margin 20: (720 − (650 + 40)) / 2 = 15.
		GameConstant.CloseLightMan.ALGIN_CENTER = (int)((screenWidth - (Box.width * mColCount + mMargin * 2)) / 2);
		for (int i = 0; i < mRowCount; i++) {
			for (int j = 0; j < mColCount; j++)
				mBoxes[i][j] = new Box(mContext, i, j, mMargin);
		}
		
		// The selector is recreated so it refers to this grid and its size.
		selector = new Selector(mContext, mBoxes, mColCount, mRowCount);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		//如果有过游戏，mBoxes就不为空
		if (mBoxes != null){
			// The background is stretched to the whole view; the save/restore pair keeps the
			// canvas state unchanged for later drawing.
			canvas.save();
			//画背景图片
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), mBitmapPaint);
			//遍历，画所有的灯
			for (int i = 0; i < mRowCount; i++)
				for (int j = 0; j < mColCount; j++)
					mBoxes[i][j].drawLight(canvas);
			//画遥杆
			selector.drawSelector(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveSelector(keyCode);
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			enterSelctor();
			break;
		// Menu and back each build a fresh exit dialog on every press.
		case KeyEvent.KEYCODE_MENU:
			buildBackDialog();
			break;
		case KeyEvent.KEYCODE_BACK:
			buildBackDialog();
			// consumed, so the activity does not finish behind the dialog
			return true;
		default:
			break;
		}
		// For the other keys the result of super is returned even when they are handled above, so
		// they are not reported as consumed here.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * @Descp: 移动遥杆
	 * @param type
	 * 
	 */
	private void moveSelector(int type){
		//如果按的是键盘的上下左右键
		switch (type) {
			// Up and down change the row by one, and left and right change the column. No bounds
			// are checked here, and the view redraws even if no game is running.
			case KeyEvent.KEYCODE_DPAD_UP:
				selector.setNowSelRow(selector.getNowSelRow() - 1);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				selector.setNowSelRow(selector.getNowSelRow() + 1);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				selector.setNowSelCol(selector.getNowSelCol() - 1);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				selector.setNowSelCol(selector.getNowSelCol() + 1);
				break;
		}
		//刷新界面
		invalidate();
	}
	
	/**
	 * @Descp: 点击所选中的方块，改变相邻方块的状态
	 * 
	 */
	private void enterSelctor(){
		//如果游戏已经开始
		if(isGameStart) {
			// Presses count only while isGameStart is true. After a win it is false, so input does
			// nothing until tryAgain or a new game.
			checkTouchInWhichBoxes(selector.getSelBox());
			// On a win the scorer is stopped, the time and steps are read, the database is updated
			// and the dialog is shown. Only after that do saveScore and getScore run.
			if (isWin()) {
				showWin();
				//保存得分
				mScoreManager.saveScore();
				//取得分数
				mScoreManager.getScore();
				isGameStart = false;
			}
			invalidate();
		}
		
	}
	
	private void showWin() {
		//停止计分器
		mScoreManager.stop();
		//显示最后一次游戏的时间和步数
		showCurrentScoreDialog();
	}
	
	//判断游戏是否结束
	private boolean isWin() {
		// The first lit box found ends the scan with false; true needs every cell off.
		for (int i = 0; i < mRowCount; i++) {
			for (int j = 0; j < mColCount; j++)
				if (mBoxes[i][j].isOn())
					return false;
		}
		return true;
	}
	
	//改变与该点相邻点的状态
	private void changeBoxesStatus(int col, int row) {
		// The first index selects the outer array (the caller passes row i), and the second
		// selects within it. Edge checks mean a corner toggles 3 cells, an edge cell 4 and an
		// interior cell 5: on 5×5, pressing (0,0) toggles (0,0), (0,1) and (1,0).
		mBoxes[col][row].changeState();
		if (row > 0) {
			mBoxes[col][row - 1].changeState();
		}
		if (row < mBoxes[col].length - 1) {
			mBoxes[col][row + 1].changeState();
		}
		if (col > 0) {
			mBoxes[col - 1][row].changeState();
		}
		if (col < mBoxes.length - 1) {
			mBoxes[col + 1][row].changeState();
		}
	}
	
	//判断用户点击的点，并改变与该点相邻点的状态
	private void checkTouchInWhichBoxes(Box selBox){
		// The selected box is found by an equals scan. A step is counted only on a match; with no
		// match nothing changes and no step is added.
		for (int i = 0; i < mRowCount; i++) {
			for (int j = 0; j < mColCount; j++){
				if(mBoxes[i][j].equals(selBox)){
					mScoreManager.addStep();
					changeBoxesStatus(i, j);
					return;
				}
			}
		}
	}
	
	/**
	 * @Descp: 初始化经典模式固定的格子状态
	 * 
	 */
	private void initBoxesStatusInClassicMode() {
		//先把所有方块设置为熄灭状态
		setAllBoxesStatus(false);
		//把该模式中的方块设置为点亮状态
		for (int i = 0; i < mClassicMode.length; i++) {
			// Each preset entry is a [row, col] pair indexing the 5×5 grid; a pair outside it
			// would throw.
			mBoxes[mClassicMode[i][0]][mClassicMode[i][1]].setLightOn();
		}
	}
	
	/**
	 * @Descp: 显示最后一局游戏的时间和步数
	 * 
	 */
	private void showCurrentScoreDialog() {
		//接到计时器的时间
		int time = (int) mScoreManager.getmCurrentTime();
		//接到计步器的步数
		int step = mScoreManager.getmCurrentStep();
		//把分数更新到数据库
		updateDB(time,step);
		//弹出显示时间步数的对话框
		bulidDialog(time, step);
	}
	
	/**
	 * @Descp: 把分数更新到数据库
	 * @param time
	 * 
	 */
	private void updateDB(float time, int step) {
		//获得用户名
		String userName = Public.userName;
		
		// Time arrives already cut to whole seconds. The time board and the step board are
		// two rank types, both looked up by user name.
		RankBoard rankBoardDBTime = rankBoardDAO.findByCondition(new String[] { MySqliteOpenHelper.RankBoard.NAME, MySqliteOpenHelper.RankBoard.TYPE }, new String[] { userName, "" + MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_TIME });
		RankBoard rankBoardDBStep = rankBoardDAO.findByCondition(new String[] { MySqliteOpenHelper.RankBoard.NAME, MySqliteOpenHelper.RankBoard.TYPE }, new String[] { userName, "" + MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_STEP });
		PointBoard pointBoardDB = pointBoardDAO.findByProperty(MySqliteOpenHelper.PointBoard.NAME, userName);
		
		// ////////////// 在排行榜上时间榜中插入或更新一条记录 ////////////////
		if (rankBoardDBTime == null) {
			// The first win for this user inserts a row; later wins only update rows that already
			// exist.
			RankBoard rankBoard = new RankBoard();
			rankBoard.setUserName(userName);
			rankBoard.setScore(new Float(time));
			rankBoard.setType(MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_TIME);
			rankBoard.setUserId(Public.userId);
			rankBoardDAO.insert(rankBoard);
		} else {
			Float dbScore = rankBoardDBTime.getScore(); // 得到数据库中取出的分数
			// Fewer seconds replace the stored time, and fewer steps the stored steps below.
			if (dbScore > time) { // 如果现在得分要高于数据库中取出的分数,要更新得分
				// The update object carries only the id and the new score.
				RankBoard rankBoard = new RankBoard();
				rankBoard.setId(rankBoardDBTime.getId());
				rankBoard.setScore(new Float(time));
				rankBoardDAO.update(rankBoard);
			}
		}

		// ////////////// 在排行榜上步数榜中插入或更新一条记录 ////////////////
		if (rankBoardDBStep == null) {
			RankBoard rankBoard = new RankBoard();
			rankBoard.setUserName(userName);
			rankBoard.setScore(new Float(step));
			rankBoard.setType(MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_STEP);
			rankBoard.setUserId(Public.userId);
			rankBoardDAO.insert(rankBoard);
		} else {
			Float dbScore = rankBoardDBStep.getScore(); // 得到数据库中取出的分数
			if (dbScore > step) { // 如果现在得分要高于数据库中取出的分数,要更新得分
				RankBoard rankBoard = new RankBoard();
				rankBoard.setId(rankBoardDBStep.getId());
				rankBoard.setScore(new Float(step));
				rankBoardDAO.update(rankBoard);
			}
		}
		
		// ////////////////// 在积分榜中插入或更新一条记录 ////////////////
		if (pointBoardDB == null) {
			// The first point entry is the win's time in seconds.
			PointBoard pointBoard = new PointBoard();
			pointBoard.setUserName(userName);
			pointBoard.setPoint(new Float(time));
			pointBoard.setUserId(Public.userId);
			pointBoardDAO.insert(pointBoard);
		} else {
			Float pointDB = pointBoardDB.getPoint(); // 得到数据库中取出的积分
			// Later wins add the time to the stored points: 40 stored plus a 25-second win gives
			// 65.
			pointDB = pointDB + time;
			PointBoard pointBoard = new PointBoard();
			pointBoard.setId(pointBoardDB.getId());
			pointBoard.setPoint(pointDB);
			pointBoardDAO.update(pointBoard);
		}
	}
	
	/**
	 * @Descp: 显示所用时间和步数的对话框
	 * @param time
	 * @param step
	 * 
	 */
	public void bulidDialog(float time, int step){
		//如果Dialog没有初始化
		if (mDialog == null) {
			// Built once per game; tryAgain drops it, so a new game shows its own time and steps.
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(
					mContext);
			customBuilder.setTitle("提示");
			// The message is fixed when the dialog is built, which is why tryAgain clears mDialog.
			customBuilder.setMessage("一共蛋疼了"+time+"秒，走了"+step+"步");
			customBuilder.setNegativeButton("退出游戏",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The dialog is dismissed before the activity finishes.
							mDialog.dismiss();
							mActivity.finish();
						}
					});
			customBuilder.setPositiveButton("查看当前排行榜",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mDialog.dismiss();
							// The activity finishes first and then starts the rank board on the
							// time list, with a bottom button, tagged with INIT_CLOSE_LIGHT_MAN as
							// the source game.
							mActivity.finish();
							Intent intent = new Intent(mContext, RankBoardActivity.class);
							//点击查看当前排行榜，默认查看的是时间榜
							intent.putExtra(RankBoardActivity.INTENT_TYPE, MySqliteOpenHelper.RankBoard.TYPE_CLOSE_LIGHT_MAN_TIME);
							intent.putExtra(RankBoardActivity.INTENT_IS_HAS_BOTTOM_BUTTON, true);
							intent.putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, GameInitActivity.INIT_CLOSE_LIGHT_MAN);
							mActivity.startActivity(intent);
							//动画
							mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
						}
					});
			mDialog = customBuilder.create();

		}
		//显示对话框
		if (mDialog != null)
			mDialog.show();
	}
	
	/**
	 * @Descp: 返回键或者menu键 弹出的对话框
	 * 
	 */
	private void buildBackDialog() {
		// A new dialog replaces mBackDialog on every call, so the button listeners always dismiss
		// the most recent one.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("请按键选择.");
		customBuilder.setPositiveButton("返回游戏中心", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBackDialog.dismiss();
				mActivity.finish();
				// Leaving the game finishes this activity and opens GameInitActivity with the
				// push-up animation.
				mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
				//动画
				mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
		customBuilder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mBackDialog.dismiss();
			}
		});
		mBackDialog = customBuilder.create();
		mBackDialog.show();
	}
	
}
