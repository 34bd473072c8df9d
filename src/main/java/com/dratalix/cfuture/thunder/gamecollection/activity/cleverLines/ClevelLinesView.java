/*
 * Runs one level of a dot-linking game on a SurfaceView, driven by D-pad and OK keys. It loads the
 * level's dots and lines from an XML asset named by the level number. It draws a background, the
 * lines, the dots, and two cursor images. Before the game starts, arrow keys move the start
 * cursor. The first OK press starts the game, and later arrows move the end cursor. Each later OK
 * press links the two chosen dots if an unlinked line joins them, then runs the GameRule check
 * (GameRule is built with this view) and reads isGameWin. After a win, the next OK press opens the
 * next level, or the final dialog after the last level. Every frame is drawn by locking the
 * holder's canvas, calling onDraw and posting the result.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.cleverLines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.GameLevel;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.GameRule;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.MDot;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.MLine;
import com.dratalix.cfuture.thunder.gamecollection.game.cleverLines.SoundPlayer;
import com.dratalix.cfuture.thunder.gamecollection.util.XMLUtils;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;

import java.io.IOException;
import java.util.List;

public class ClevelLinesView extends SurfaceView implements
		SurfaceHolder.Callback {
	public static final String TAG = "CleverLines";
	
	// 自定义类型
	private enum SoundType {
		SEL_DOT, MOVE, SUCCESS
	}

	// 共享配置文件
	private SharedPreferences sharedPreferences = null;
	private SharedPreferences.Editor editor = null;

	// 上下文
	private Context mContext = null;

	// 画布
	private Canvas canvas = null;

	// 画笔
	private Paint paintDot = null;
	private Paint paintLine = null;
	private Paint paintDragLine = null;
	private Paint paintPic = null;
	private Paint paintStr = null;

	// 选择的点(按住不放的点)
	private MDot preDot = null;
	// 选择的点(放开选择的点)
	private MDot currDot = null;

	// 游戏规则
	private GameRule gameRule = null;

	// 游戏关卡实体
	public GameLevel gameLevel = null;
	// 关卡中的点
	public List<MDot> dots = null;
	// 关卡中的线
	public List<MLine> lines = null;
	// 开始点
	public MDot startDot = null;
	// 结束点
	public MDot endDot = null;

	// 是否开始游戏
	public boolean isStartGame = false;
	// 是否游戏已胜利
	public boolean isGameWin = false;
	// 是否已显示游戏胜利界面
	public boolean isFinishWinPage = false;

	// 开始点编号
	public int selStartDot = 0;
	// 结束点编号
	public int selEndDot = 0;
	// 当前关卡
	public int levelId = 0;

	// 消息弹出框(菜单模式)
	private Dialog mDialog = null;
	// 上下文的activity
	private Activity mActivity = null;
	
	// 音效处理器
	private Handler mSoundHandler = null;
	// 音效播放类
	private SoundPlayer mSoundPlayer = null;
	// 音效类型
	private SoundType mSoundType = SoundType.SEL_DOT;
	
	/**
	 * Runs on the thread that created mSoundHandler in init. mSoundType is read only when this
	 * runs, so it must be set before the post. The move sound runs it at once, because the win
	 * sound of the same press changes mSoundType before the posted runnable runs.
	 */
	final Runnable mPlaySound = new Runnable() {
		@Override
		public void run() {
			if (mSoundType == (SoundType.MOVE)) {
				mSoundPlayer.playMoveVoice();
			} else if (mSoundType == SoundType.SEL_DOT) {
				mSoundPlayer.playSelDot();
			} else if (mSoundType == SoundType.SUCCESS) {
				mSoundPlayer.playSuccessVoice();
			}
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param level_id
	 *            当前关卡
	 */
	public ClevelLinesView(Context context, int level_id) {
		super(context);
		mContext = context;

		// The view must be built with an Activity context, or this cast throws; the dialogs finish
		// that activity.
		mActivity = (Activity) context;

		// levelId has to be set before init, because getGameLevel builds the asset path from it.
		levelId = level_id;

		// 初始化绘图句柄
		this.getHolder().addCallback(this);
		// 初始化工作
		init();
		// 初始化布局属性
		setProperty();
		// 设置焦点
		setFocusable(true);
	}

	/**
	 * 保持屏幕常亮
	 */
	private void setProperty() {
		this.setKeepScreenOn(true);
	}

	/**
	 * 初始化工作
	 */
	private void init() {
		// 得到关卡信息
		getGameLevel();

		// Preferences are kept per user name. LevelChooseActivity reads the same file and the
		// CONFIG_NOW_LEVEL key to decide which levels are unlocked.
		sharedPreferences = mContext.getSharedPreferences(Public.userName, Context.MODE_PRIVATE);
		// One editor is kept and reused by drawWinPage each time a level is won.
		editor = sharedPreferences.edit();

		// 游戏规则
		gameRule = new GameRule(this);
		
		// 音效
		mSoundHandler = new Handler();
		// new Handler() binds to the looper of the thread running the constructor, so posted
		// sounds play there after the current key handler returns.
		mSoundPlayer  = new SoundPlayer(mContext);
		
		// 画笔
		paintDot = new Paint();
		paintLine = new Paint();
		paintPic = new Paint();
		paintDragLine = new Paint();
		paintStr = new Paint();

		// 画拖动画笔
		paintDragLine.setColor(gameLevel.getDragColor());
		// 抗锯齿
		paintDragLine.setAntiAlias(true);
		paintDot.setAntiAlias(true);
		paintLine.setAntiAlias(true);
		paintPic.setAntiAlias(true);
		paintStr.setAntiAlias(true);

		// Width 10 is the same width drawLinkLine gives a line once it is linked.
		paintDragLine.setStrokeWidth(10);
		paintStr.setTextSize(20);
	}

	/**
	 * 得到关卡信息
	 */
	public void getGameLevel() {
		// 关卡对象
		try {
			// For levelId 3 the asset read is GAME_CONF_DIR + "/level_3.xml". If it cannot be
			// opened, the trace is printed and dots, lines and the cursors keep their previous
			// values.
			gameLevel = XMLUtils.CleverLines.readGameLevel(mContext
					.getAssets().open(
							GameConstant.ClevelLines.GAME_CONF_DIR + "/level_" + levelId + ".xml"));
			dots = gameLevel.getDots();
			lines = gameLevel.getLines();
			// 设置选择的点
			initSelDot();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置选择的点
	 */
	private void initSelDot() {
		// Both counters restart at 0. The first arrow press before the start therefore goes to dot
		// 1, and the first end-cursor move goes to dot 0.
		selEndDot = 0;
		selStartDot = 0;

		// Dot 0 gives both the starting cursor spot and the cursor image size, so a level needs at
		// least one dot, and dot 0's radius sizes the cursors for every dot.
		MDot tempDot = dots.get(0);
		float radius = tempDot.getRadius();

		Bitmap startImg = GameConstant.ClevelLines.bitmap_start_dot;
		Bitmap endImg = GameConstant.ClevelLines.bitmap_end_dot;

		if (startImg != null && endImg != null) {
			// The cast applies to radius before the multiply. With radius 12.7 the image is
			// 12*2+10 = 34 pixels square, leaving a 5-pixel margin round the dot.
			startImg = Bitmap.createScaledBitmap(startImg, (int) radius * 2
					+ 10, (int) radius * 2 + 10, true);
			endImg = Bitmap.createScaledBitmap(endImg, (int) radius * 2 + 10,
					(int) radius * 2 + 10, true);
		}

		startDot = new MDot();
		endDot = new MDot();

		startDot.setImg(startImg);
		endDot.setImg(endImg);

		// The top-left corner sits at radius+5 above and left of the centre, which centres the
		// 2r+10 image. A dot at (100,80) with radius 12 puts the image at (83,63).
		startDot.setX(tempDot.getX() - radius - 5);
		startDot.setY(tempDot.getY() - radius - 5);

		// The end cursor also starts on dot 0, but drawSelDot shows it only after the game has
		// started.
		endDot.setX(tempDot.getX() - radius - 5);
		endDot.setY(tempDot.getY() - radius - 5);
	}

	/**
	 * 重写onDraw,绘图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		// 绘制背景
		drawBackground(canvas);
		// 绘制线
		drawLine(canvas, lines);
		// 绘制点
		drawDot(canvas, dots);
		// 绘制可选择点
		drawSelDot(canvas);
		
		canvas.restore();
	}

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas) {
		// The bitmap is drawn unscaled at the origin.
		canvas.drawBitmap(GameConstant.ClevelLines.bitmap_game_bg, 0, 0,
				paintPic);
	}

	/**
	 * 绘制点
	 */
	private void drawDot(Canvas canvas, List<MDot> dots) {
		for (MDot mDot : dots) {
			// The show colour is switched to the link colour by drawLinkLine and back to the
			// normal colour by recover.
			paintDot.setColor(mDot.getShowColor());
			canvas.drawCircle(mDot.getX(), mDot.getY(), mDot.getRadius(),
					paintDot);
		}
	}

	/**
	 * 绘制可选择的点
	 */
	private void drawSelDot(Canvas canvas) {
		canvas.drawBitmap(startDot.getImg(), startDot.getX(), startDot.getY(),
				paintPic);

		if (isStartGame) {
			canvas.drawBitmap(endDot.getImg(), endDot.getX(), endDot.getY(),
					paintPic);
		}
	}

	/**
	 * 绘制固定的线
	 * 
	 * @param lines
	 */
	private void drawLine(Canvas canvas, List<MLine> lines) {
		// 绘制各个线
		for (MLine mLine : lines) {
			paintLine.setColor(mLine.getShowColor());
			// Width is read per line; a linked line has been set to 10.
			paintLine.setStrokeWidth(mLine.getStrokeWidth());

			canvas.drawLine(mLine.getStartDot().getX(), mLine.getStartDot()
					.getY(), mLine.getEndDot().getX(), mLine.getEndDot().getY(),
					paintLine);
		}
	}

	/**
	 * 绘制连接线
	 * 
	 * @param lines
	 * @param preDot
	 * @param currDot
	 */
	private void drawLinkLine(Canvas canvas, List<MLine> lines, MDot preDot,
			MDot currDot) {
		// Nothing is linked until both ends exist; currDot is set only when the end cursor moves.
		if (preDot == null || currDot == null) {
			return;
		}

		// 起始、终止点相等
		if (preDot.equals(currDot)) {
			// Choosing the start dot as the end only repaints the board.
			onDraw(canvas);
			return;
		}

		// 是否需要继续绘图
		boolean isContinue = false;
		MDot startDot = null;
		MDot endDot = null;
		// 查找
		for (MLine mLine : lines) {
			// The match ignores direction: a line from A to B is found whether preDot is A or B.
			startDot = mLine.getStartDot();
			endDot = mLine.getEndDot();
			// 当前线和那两个点有关系
			if ((startDot.equals(preDot) && endDot.equals(currDot))
					|| (startDot.equals(currDot) && endDot.equals(preDot))) {
				// 已连接
				if (mLine.isLink()) {
					// Returning here leaves preDot unchanged, so the next link still has to start
					// from the same dot.
					return;
				}

				// 移动声音
				mSoundType = SoundType.MOVE;
				mPlaySound.run();
				
				// Only the reached dot is recoloured. startDot and endDot here are the line's
				// ends, which shadow the cursor fields.
				currDot.setShowColor(currDot.getLinkColor());
				mLine.setStrokeWidth(10);
				mLine.setShowColor(mLine.getLinkColor());

				mLine.setLink(true);
				startDot.setLink(true);
				endDot.setLink(true);
				isContinue = true;
				break;
			}
		}

		if (isContinue) {
			// The reached dot becomes the new start, so links chain into a path: A to B, then B to
			// C.
			this.preDot = currDot;
			// This repaints on the same canvas; sureSelDot posts it.
			onDraw(canvas);
		}
	}

	/**
	 * 绘制胜利界面
	 */
	public void drawWinPage(Canvas canvas) {
		canvas.save();
		// 过关后保留界面布局
		onDraw(canvas);

		Bitmap tempBitmap = null;

		// 如果当前不是最后一关
		if (GameConstant.ClevelLines.TOTAL_LEVEL > levelId) {
			// With a TOTAL_LEVEL of 20, levels 1 to 19 show the win picture and level 20 shows the
			// all-levels picture.
			tempBitmap = GameConstant.ClevelLines.bitmap_win;
		} else {
			tempBitmap = GameConstant.ClevelLines.bitmap_win_all;
		}

		// The picture is centred using the screen size held in Public.
		canvas.drawBitmap(tempBitmap, Public.SCREEN_WIDTH / 2
				- tempBitmap.getWidth() / 2, Public.SCREEN_HEIGHT / 2
				- tempBitmap.getHeight() / 2, paintPic);

		// The stored value only rises. If it is 5, winning level 3 keeps 5; winning level 5 stores
		// 6.
		int pre_level = sharedPreferences.getInt(GameConstant.ClevelLines.CONFIG_NOW_LEVEL, 1);
		if (pre_level <= levelId) {
			editor.putInt(GameConstant.ClevelLines.CONFIG_NOW_LEVEL, levelId + 1);
			editor.commit();
		}
		
		canvas.restore();
	}

	/**
	 * 还原界面
	 * 
	 * @param canvas
	 * @param dots
	 * @param lines
	 */
	private void recover(Canvas canvas, List<MDot> dots, List<MLine> lines) {
		// 游戏已经胜利
		if (isGameWin) {
			// A won board keeps its links, so a restart from the menu leaves it as it is.
			return;
		}

		// 点
		for (MDot mDot : dots) {
			mDot.setLink(false);
			mDot.setShowColor(mDot.getNormalColor());
		}

		// 线
		for (MLine mLine : lines) {
			mLine.setLink(false);
			mLine.setShowColor(mLine.getNormalColor());
		}

		// 还原状态
		reset();
		// 还原可选择的点
		initSelDot();
		// 重新绘制
		onDraw(canvas);
	}

	/**
	 * 移动可见的选择点
	 */
	private void moveSelDot() {
		mSoundType = SoundType.SEL_DOT;
		// The select sound is posted, so it plays after this key press has been handled.
		mSoundHandler.post(mPlaySound);
		
		MDot tempDot = null;
		// 已开始游戏, 修改结束点
		if (isStartGame) {
			// The end index is read before it advances. Once it reaches dots.size() it wraps to 0,
			// and advances past that dot too, so the next press goes on to dot 1.
			if (selEndDot < dots.size()) {
				tempDot = dots.get(selEndDot);
				selEndDot++;
			} else {
				selEndDot = 0;
				tempDot = dots.get(selEndDot);
				selEndDot++;
			}

			float radius = tempDot.getRadius();

			endDot.setX(tempDot.getX() - radius - 5);
			endDot.setY(tempDot.getY() - radius - 5);

			currDot = tempDot;
		}

		// 修改起始点
		else {
			// The start cursor steps forward before it reads. With 3 dots, from dot 0 it visits 1,
			// 2, then wraps to 0.
			if (selStartDot + 1 < dots.size()) {
				selStartDot++;
				tempDot = dots.get(selStartDot);
			} else {
				selStartDot = 0;
				tempDot = dots.get(selStartDot);
			}

			float radius = tempDot.getRadius();

			startDot.setX(tempDot.getX() - radius - 5);
			startDot.setY(tempDot.getY() - radius - 5);

			// preDot follows the start cursor only before the game starts; after that only
			// successful links change it.
			preDot = tempDot;
		}

		canvas = getHolder().lockCanvas();
		onDraw(canvas);
		getHolder().unlockCanvasAndPost(canvas);
	}

	/**
	 * 选择可见的点
	 */
	private void sureSelDot() {
		// 胜利界面未显示时才锁定画布
		if (!isFinishWinPage) {
			// Once the win picture is up, the next OK press returns on both paths before
			// unlocking, so no canvas is locked for it.
			canvas = getHolder().lockCanvas();
		}

		// 如果当前游戏没有胜利
		if (!isGameWin) {
			// The board is drawn first, so a press that links nothing still posts a whole frame.
			onDraw(canvas);
			// 绘制连接线
			drawLinkLine(canvas, lines, preDot, currDot);
			// 是否胜利
			gameRule.isWinTheGame();
		}

		// 游戏已胜利
		if (isGameWin) {

			// 没有显示游戏成功界面
			if (!isFinishWinPage) {
				// mSoundType stays SUCCESS until another sound sets it.
				mSoundType = SoundType.SUCCESS;
				mSoundHandler.post(mPlaySound);
				
				// 绘制游戏胜利界面
				drawWinPage(canvas);
				// 已显示游戏胜利界面
				isFinishWinPage = true;
			} else {
				// 进行下一关
				if (levelId < GameConstant.ClevelLines.TOTAL_LEVEL) {
					// nextLevel locks and posts its own canvas.
					nextLevel();
					return;
				}
				buildFinishLevelDialog();
				// 此时画布未被锁定
				return;
			}
		}
		getHolder().unlockCanvasAndPost(canvas);
	}

	/**
	 * 手机按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// All four arrows do the same thing: they move whichever cursor is active.
		switch (keyCode) {
		// 向下键
		case KeyEvent.KEYCODE_DPAD_DOWN:
			moveSelDot();
			break;

		// 向左键
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveSelDot();
			break;

		// 向右键
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveSelDot();
			break;

		// 向上键
		case KeyEvent.KEYCODE_DPAD_UP:
			moveSelDot();
			break;

		// OK键
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// 游戏未开始
			if (!isStartGame) {
				// 如果没有起始点
				if (preDot == null) {
					// With no arrow press before OK, the link starts at dot 0, where the start
					// cursor first sits.
					preDot = dots.get(0);
				}

				// 游戏开始
				isStartGame = true;
				// Starting also moves the end cursor to dot 0 and plays the select sound, since
				// isStartGame is already true here.
				moveSelDot();
			}
			// 游戏已经开始
			else {
				sureSelDot();
			}
			break;

		// 回退键
		case KeyEvent.KEYCODE_BACK:
			buildBackDialog();
			// consumed, so the activity does not finish behind the dialog
			return true;

		// 功能键
		case KeyEvent.KEYCODE_MENU:
			buildMenuDialog();
			break;
		}
		// Every other key, handled or not, is also passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 进入下一关
	 */
	public void nextLevel() {
		// 进入下一关
		this.levelId++;

		// 重新获取关卡信息
		getGameLevel();
		// 复位
		reset();

		// getGameLevel has rebuilt dots, lines and both cursors from the next asset, and reset has
		// cleared the selection and flags, so this draws a fresh board.
		canvas = getHolder().lockCanvas();
		onDraw(canvas);
		getHolder().unlockCanvasAndPost(canvas);
	}

	/**
	 * 重置游戏状态
	 */
	private void reset() {
		this.preDot = null;
		this.currDot = null;
		// 游戏未开始
		this.isStartGame = false;
		// 游戏未胜利
		this.isGameWin = false;

		isFinishWinPage = false;
	}

	// ---------------------------------------------------------
	// ---------------------------------------------------------
	// ---------------------生成对话框------------------------
	// ---------------------------------------------------------
	// ---------------------------------------------------------

	/**
	 * 游戏菜单
	 */
	private void buildMenuDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("请按键选择.");
		customBuilder.setPositiveButton("重新开始",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
						// recover draws onto a canvas, so the button locks one before the call and
						// posts it after.
						canvas = getHolder().lockCanvas();
						// 还原界面
						recover(canvas, dots, lines);
						getHolder().unlockCanvasAndPost(canvas);
					}
				});

		customBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
					}
				});
		// mDialog holds only the latest dialog, and each button handler dismisses through it.
		mDialog = customBuilder.create();
		mDialog.show();
	}

	/**
	 * 结束游戏
	 */
	private void buildBackDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("请按键选择.");
		customBuilder.setPositiveButton("返回游戏中心",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
						// The current activity is finished, and GameInitActivity is started from
						// it.
						mActivity.finish();
						mActivity.startActivity(new Intent(mActivity,
								GameInitActivity.class));
					}
				});

		customBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
					}
				});
		mDialog = customBuilder.create();
		mDialog.show();
	}

	/**
	 * 完成所有关卡的对话框
	 */
	private void buildFinishLevelDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("恭喜您, 已经破获了所有关卡.");
		customBuilder.setPositiveButton("返回游戏中心",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
						mActivity.finish();
						mActivity.startActivity(new Intent(mActivity,
								GameInitActivity.class));
					}
				});
		mDialog = customBuilder.create();
		mDialog.show();
	}

	/**
	 * 指定跳转activity
	 * 
	 * @param clazz
	 */
	public void startActivity(Class<?> clazz) {
		// mContext is the activity passed to the constructor.
		Intent intent = new Intent(mContext, clazz);
		mContext.startActivity(intent);
	}

	// ---------------------------------------------------------
	// ---------------------------------------------------------
	// ---------------------Serface-系统监听------------------------
	// ---------------------------------------------------------
	// ---------------------------------------------------------

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The first board is drawn as soon as the surface exists.
		canvas = holder.lockCanvas();
		onDraw(canvas);
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
