/*
 * Draws and runs a snake game on a plain View whose tile grid is sized in onSizeChanged, with the
 * outer ring of tiles as wall. setMode is the single switch for the game state: entering RUNNING
 * starts a chain of mTick posts on the main-thread Handler, and any other mode cancels it and
 * shows status text. Each tick calls updateSnake, which applies the buffered direction, checks
 * collisions, grows or moves the snake, and on a collision calls gameOver. Keys start, pause and
 * steer the game.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.snake;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.snake.SoundPoolPlayer;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.dratalix.cfuture.thunder.gamecollection.util.ScoreUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 贪吃蛇的棋盘: 一格一格的瓦片画在背景上, 四周是墙.
 * 蛇每一拍走一格, 拍子由主线程的Handler发出; 方向键转向(不能直接掉头),
 * 吃到苹果变长、得分; 撞墙或撞到自己游戏结束.
 */
public class SnakeView extends View {

	public static final String TAG = "SnakeView";

	/** 游戏状态 */
	public static final int READY = 0;
	public static final int RUNNING = 1;
	public static final int PAUSE = 2;
	public static final int LOSE = 3;

	/** 方向 */
	private static final int NORTH = 1;
	private static final int SOUTH = 2;
	private static final int EAST = 3;
	private static final int WEST = 4;

	/** 每吃一个苹果的得分 */
	private static final int APPLE_SCORE = 1;

	private Context mContext = null;
	private Activity mActivity = null;
	private Handler mHandler = null;
	private SoundPoolPlayer mSoundPoolPlayer = null;
	private TextView mStatusText = null;
	private Dialog mDialog = null;
	private Paint paint = null;
	private Rect mTileRect = new Rect();
	private Rect mBgRect = new Rect();
	private Random mRandom = new Random();

	private Bitmap bitmap_game_bg = GameConstant.Snake.bitmap_game_bg;
	private Bitmap bitmap_wall = GameConstant.Snake.bitmap_green_start;
	private Bitmap bitmap_snake = GameConstant.Snake.bitmap_red_start;
	private Bitmap bitmap_apple = GameConstant.Snake.bitmap_yellow_start;

	/** 瓦片大小与棋盘格数, 棋盘在视图中居中 */
	private int mTileSize = 0;
	private int mXTileCount = 0;
	private int mYTileCount = 0;
	private int mXOffset = 0;
	private int mYOffset = 0;

	/**
	 * Changed only through setMode; ticks run only while it is RUNNING.
	 */
	int mMode = READY;
	int mDirection = EAST;
	/**
	 * Buffered by turn() and applied at the start of the next tick, so at most one turn takes
	 * effect per tick.
	 */
	int mNextDirection = EAST;
	long mScore = 0;
	/**
	 * Milliseconds between ticks; nothing in this class changes it.
	 */
	long mMoveDelay = 600;
	/** 蛇身, 第0个是蛇头 */
	ArrayList<Point> mSnakeTrail = new ArrayList<Point>();
	Point mApple = null;

	public SnakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mActivity = (Activity) context;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);
		// Falls back to 40 pixels when the layout gives no tileSize.
		mTileSize = a.getDimensionPixelSize(R.styleable.TileView_tileSize, 40);
		a.recycle();
		init();
		setFocusable(true);
	}

	private void init() {
		// 在主线程创建, 每一拍都在主线程上走
		mHandler = new Handler();
		mSoundPoolPlayer = new SoundPoolPlayer(mContext);
		paint = new Paint();
	}

	public void setTextView(TextView textView) {
		mStatusText = textView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Trace: width 485 with 40-pixel tiles gives 12 columns and 5 spare pixels, so mXOffset is
		// 2 and the grid is centred.
		mXTileCount = w / mTileSize;
		mYTileCount = h / mTileSize;
		mXOffset = (w - mTileSize * mXTileCount) / 2;
		mYOffset = (h - mTileSize * mYTileCount) / 2;
		mBgRect.set(0, 0, w, h);
	}

	/** 新的一局: 蛇头朝东, 长三格, 放一个苹果 */
	private void initNewGame() {
		mSnakeTrail.clear();
		mSnakeTrail.add(new Point(5, 5));
		mSnakeTrail.add(new Point(4, 5));
		mSnakeTrail.add(new Point(3, 5));
		mDirection = EAST;
		mNextDirection = EAST;
		mScore = 0;
		// Needs the tile counts from onSizeChanged, so a game can start only after layout.
		addRandomApple();
	}

	/** 在墙内没有蛇身的格子上放苹果 */
	private void addRandomApple() {
		Point apple = null;
		while (apple == null || mSnakeTrail.contains(apple)) {
			// Picks x in 1 to mXTileCount - 2, the cells inside the walls; with 12 columns that is
			// 1 to 10. The counts must be at least 3 for nextInt to get a positive bound.
			apple = new Point(1 + mRandom.nextInt(mXTileCount - 2), 1 + mRandom.nextInt(mYTileCount - 2));
		}
		mApple = apple;
	}

	/** 切换游戏状态, 并更新状态文字 */
	public void setMode(int newMode) {
		int oldMode = mMode;
		mMode = newMode;
		if (newMode == RUNNING) {
			mStatusText.setVisibility(View.INVISIBLE);
			// Posting only on entry to RUNNING keeps a second tick chain from starting when
			// RUNNING is set again.
			if (oldMode != RUNNING) {
				mHandler.postDelayed(mTick, mMoveDelay);
			}
			return;
		}
		// Every mode other than RUNNING cancels the pending tick.
		mHandler.removeCallbacks(mTick);
		String str = "";
		if (newMode == READY) {
			str = mContext.getString(R.string.mode_ready);
		} else if (newMode == PAUSE) {
			str = mContext.getString(R.string.mode_pause);
		} else if (newMode == LOSE) {
			str = mContext.getString(R.string.mode_lose_prefix) + mScore
					+ mContext.getString(R.string.mode_lose_suffix);
		}
		mStatusText.setText(str);
		mStatusText.setVisibility(View.VISIBLE);
	}

	/** 每一拍: 走一格, 重画, 再约下一拍 */
	final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Guards against a tick that was already queued when the mode changed.
			if (mMode != RUNNING) {
				return;
			}
			updateSnake();
			invalidate();
			// updateSnake may have switched to LOSE, and then no further tick is posted.
			if (mMode == RUNNING) {
				mHandler.postDelayed(mTick, mMoveDelay);
			}
		}
	};

	private void updateSnake() {
		// Committing the buffered direction here is what turn() compares against on later key
		// presses.
		mDirection = mNextDirection;
		Point head = mSnakeTrail.get(0);
		Point newHead = new Point(head.x, head.y);
		switch (mDirection) {
		case EAST:
			newHead.x++;
			break;
		case WEST:
			newHead.x--;
			break;
		case NORTH:
			newHead.y--;
			break;
		case SOUTH:
			newHead.y++;
			break;
		}

		// 撞墙或撞到自己
		if (newHead.x < 1 || newHead.y < 1 || newHead.x > mXTileCount - 2
				|| newHead.y > mYTileCount - 2 || mSnakeTrail.contains(newHead)) {
			gameOver();
			return;
		}

		// The new head is always added; the tail is removed only when no apple is eaten, so length
		// stays the same on a plain move.
		mSnakeTrail.add(0, newHead);
		if (newHead.equals(mApple)) {
			// 吃到苹果: 不去尾巴, 所以变长一格
			mScore += APPLE_SCORE;
			mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_EAT);
			addRandomApple();
		} else {
			mSnakeTrail.remove(mSnakeTrail.size() - 1);
		}
	}

	private void gameOver() {
		// setMode(LOSE) cancels the ticks and shows the score text before the score is saved and
		// the dialog opens.
		setMode(LOSE);
		mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_LOST);
		ScoreUtil.saveScore(mContext, MySqliteOpenHelper.RankBoard.TYPE_SNAKE, mScore);
		buildLoseDialog();
	}

	/** 方向改变, 不能直接掉头 */
	private void turn(int direction, int opposite) {
		// Checking mDirection, the direction of the last move, rather than the buffered one blocks
		// a reversal made in two quick presses. For example, heading EAST, UP then LEFT within one
		// tick: LEFT's opposite is EAST, so LEFT is refused. The second test skips repeated
		// presses and their sound.
		if (mDirection != opposite && mNextDirection != direction) {
			mNextDirection = direction;
			mSoundPoolPlayer.play(SoundPoolPlayer.SOUND_CHANGE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The game stays paused after the dialog closes; only ENTER or UP resumes it.
			if (mMode == RUNNING) {
				setMode(PAUSE);
			}
			buildBackDialog();
			return true;
		}
		// In READY or LOSE these keys start a new game, and in PAUSE they resume it; while
		// RUNNING, UP falls through and steers north.
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (mMode == READY || mMode == LOSE) {
				initNewGame();
				setMode(RUNNING);
				invalidate();
				return true;
			}
			if (mMode == PAUSE) {
				setMode(RUNNING);
				return true;
			}
		}
		// Direction keys are ignored unless the game is running.
		if (mMode != RUNNING) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			turn(NORTH, SOUTH);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			turn(SOUTH, NORTH);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			turn(WEST, EAST);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			turn(EAST, WEST);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void drawTile(Canvas canvas, Bitmap bitmap, int x, int y) {
		// Trace: with mXOffset 2 and 40-pixel tiles, column 3 spans pixels 122 to 162.
		mTileRect.set(mXOffset + x * mTileSize, mYOffset + y * mTileSize,
				mXOffset + (x + 1) * mTileSize, mYOffset + (y + 1) * mTileSize);
		// A null source rectangle scales the whole bitmap into the tile.
		canvas.drawBitmap(bitmap, null, mTileRect, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bitmap_game_bg, null, mBgRect, paint);
		// 四周的墙
		for (int x = 0; x < mXTileCount; x++) {
			drawTile(canvas, bitmap_wall, x, 0);
			drawTile(canvas, bitmap_wall, x, mYTileCount - 1);
		}
		for (int y = 1; y < mYTileCount - 1; y++) {
			drawTile(canvas, bitmap_wall, 0, y);
			drawTile(canvas, bitmap_wall, mXTileCount - 1, y);
		}
		if (mApple != null) {
			drawTile(canvas, bitmap_apple, mApple.x, mApple.y);
		}
		// The snake is drawn last, so it covers the apple when both share a cell.
		for (Point p : mSnakeTrail) {
			drawTile(canvas, bitmap_snake, p.x, p.y);
		}
	}

	/** 退出时停止拍子并释放音效 */
	public void doGameOver() {
		// Called by the activity on destroy; after the sound player is stopped it is not restarted
		// here.
		mHandler.removeCallbacks(mTick);
		mSoundPoolPlayer.stop();
	}

	private void backToGameCenter() {
		mDialog.dismiss();
		mActivity.finish();
		mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
		mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	private void buildLoseDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("游戏结束");
		customBuilder.setMessage("您一共得了" + mScore + "分, 积累了" + mScore + "个积分.");
		customBuilder.setPositiveButton("查看当前游戏排行",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
						mActivity.finish();
						Intent intent = new Intent(mContext, RankBoardActivity.class);
						intent.putExtra(RankBoardActivity.INTENT_TYPE, MySqliteOpenHelper.RankBoard.TYPE_SNAKE);
						intent.putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, GameInitActivity.INIT_SNAKE);
						// Started through the context, which is the same activity that was just
						// finished.
						mContext.startActivity(intent);
						mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				});
		customBuilder.setNegativeButton("返回游戏中心",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						backToGameCenter();
					}
				});
		mDialog = customBuilder.create();
		mDialog.show();
	}

	private void buildBackDialog() {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("提示");
		customBuilder.setMessage("请按键选择.");
		customBuilder.setPositiveButton("返回游戏中心",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						backToGameCenter();
					}
				});
		customBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 游戏保持暂停, 按确定键或上键继续
						mDialog.dismiss();
					}
				});
		mDialog = customBuilder.create();
		mDialog.show();
	}

}
