/*
 * Runs Tetris on a SurfaceView that shows either a menu or the play court, chosen by isPlaying.
 * Game state lives in the court grid and the falling piece, which is given as four offset pairs
 * plus an anchor. Key presses and the mFall runnable on the main-thread Handler change it through
 * move, rotate and settle, and each change is followed by a draw on that thread. settle fixes the
 * piece, clears full rows, updates score and level, and asks newPiece for the next one; newPiece
 * ends the game when the new piece does not fit. Dialogs for difficulty, back and game over share
 * one builder method.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.tetris;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dratalix.cfuture.thunder.gamecollection.R;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.game.tetris.ResourceStore;
import com.dratalix.cfuture.thunder.gamecollection.game.tetris.SoundPlayer;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.dratalix.cfuture.thunder.gamecollection.util.ScoreUtil;

import java.util.Random;

/**
 * 俄罗斯方块: 菜单和10x20的游戏区. 方块的下落由主线程的Handler驱动, 每次状态改变后在主线程重绘.
 */
public class TetrisView extends SurfaceView implements SurfaceHolder.Callback {

	/** 游戏区的列数和行数 */
	public static final int COLS = 10;
	public static final int ROWS = 20;
	/** 方块的边长, 与GameInitActivity缩放的30x30一致 */
	private static final int BLOCK_SIZE = 30;
	public static final int MAX_LEVEL = 9;

	/** 七种方块, 每种四个格子相对于旋转中心的(x, y) */
	private static final int[][] SHAPES = {
		{ -1, 0, 0, 0, 1, 0, 2, 0 },	// I
		{ 0, 0, 1, 0, 0, 1, 1, 1 },		// O
		{ -1, 0, 0, 0, 1, 0, 0, 1 },	// T
		{ 0, 0, 1, 0, -1, 1, 0, 1 },	// S
		{ -1, 0, 0, 0, 0, 1, 1, 1 },	// Z
		{ -1, 0, 0, 0, 1, 0, 1, 1 },	// J
		{ -1, 0, 0, 0, 1, 0, -1, 1 }	// L
	};
	/** 一次消去1到4行的得分, 再乘以当前级别 */
	private static final int[] LINE_SCORES = { 0, 100, 300, 500, 800 };

	private static final int[] MENU_ITEMS = { R.string.tetris_continue_game, R.string.tetris_new_game,
			R.string.tetris_rank_board, R.string.tetris_choose_diff, R.string.tetris_voice_switch,
			R.string.tetris_exit_game };

	private int screen_height = Public.SCREEN_HEIGHT;
	private int screen_width = Public.SCREEN_WIDTH;
	private int court_x = 0;
	private int court_y = 0;

	private Context mContext = null;
	private Activity mActivity = null;
	private Handler mHandler = null;
	private Paint paint = null;
	private SoundPlayer mSoundPlayer = null;
	private Random mRandom = new Random();

	/** 正在游戏(否则显示菜单) */
	public boolean isPlaying = false;
	/** 有一盘暂停的游戏可以继续 */
	public boolean isPaused = false;
	public boolean isMute = false;
	/**
	 * Starts on the new-game item; pause moves it to 0, the continue item.
	 */
	public int menuIndex = 1;
	/** 选择难度设定的起始级别 */
	public int startLevel = 1;
	public int level = 1;
	public int score = 0;
	public int lines = 0;

	/** 游戏区, 0为空, 1到7为落定方块的图片序号 */
	public int[][] court = new int[ROWS][COLS];
	public int pieceType = 0;
	/**
	 * A private copy of a SHAPES row, replaced by rotate, so the shared table is never changed.
	 */
	public int[] piece = null;
	public int piece_x = 0;
	public int piece_y = 0;

	public TetrisView(Context context) {
		super(context);
		mContext = context;
		mActivity = (Activity) context;
		getHolder().addCallback(this);
		init();
		setFocusable(true);
	}

	private void init() {
		mHandler = new Handler();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTypeface(Public.FONT_FZWM);
		mSoundPlayer = new SoundPlayer(mContext);

		// 游戏区在courtbg左侧留一格, 竖直居中; courtbg右侧显示分数
		court_x = (screen_width - ResourceStore.getCourtBackground().getWidth()) / 2 + BLOCK_SIZE;
		court_y = (screen_height - ROWS * BLOCK_SIZE) / 2;
	}

	private void drawMenu(Canvas canvas) {
		canvas.drawBitmap(ResourceStore.getMenuBackground(), 0, 0, paint);
		int item_height = ResourceStore.getMenu().getHeight();
		int menu_x = (screen_width - ResourceStore.getMenu().getWidth()) / 2;
		int menu_y = (screen_height - MENU_ITEMS.length * item_height) / 2;
		paint.setTextSize(36);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < MENU_ITEMS.length; i++) {
			// Only the selected item gets the highlight bitmap behind its text.
			if (i == menuIndex)
				canvas.drawBitmap(ResourceStore.getMenu(), menu_x, menu_y + i * item_height, paint);
			String text = mContext.getString(MENU_ITEMS[i]);
			if (MENU_ITEMS[i] == R.string.tetris_voice_switch)
				text += isMute ? " (关)" : " (开)";
			canvas.drawText(text, screen_width / 2, menu_y + i * item_height + item_height / 2 + 12, paint);
		}
	}

	private void drawCourt(Canvas canvas) {
		canvas.drawBitmap(GameConstant.Tetris.bitmap_game_bg, 0, 0, paint);
		canvas.drawBitmap(ResourceStore.getCourtBackground(), court_x - BLOCK_SIZE, 0, paint);
		// 空格子画block0, 落定的格子画它所属方块的图片
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLS; col++) {
				// court values 0 to 7 go straight to getBlock, so block 0 is the empty-cell image.
				canvas.drawBitmap(ResourceStore.getBlock(court[row][col]), court_x + col * BLOCK_SIZE,
						court_y + row * BLOCK_SIZE, paint);
			}
		}
		// The falling piece is drawn over the settled cells at its anchor plus each offset.
		for (int i = 0; i < 8; i += 2) {
			canvas.drawBitmap(ResourceStore.getBlock(pieceType + 1), court_x + (piece_x + piece[i]) * BLOCK_SIZE,
					court_y + (piece_y + piece[i + 1]) * BLOCK_SIZE, paint);
		}
		int info_x = court_x + (COLS + 1) * BLOCK_SIZE;
		paint.setTextSize(30);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("分数: " + score, info_x, court_y + 40, paint);
		canvas.drawText("级别: " + level, info_x, court_y + 90, paint);
		canvas.drawText("消行: " + lines, info_x, court_y + 140, paint);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);
		if (isPlaying) {
			drawCourt(canvas);
		} else {
			drawMenu(canvas);
		}
	}

	/** 在主线程上重绘一次; surface还没有创建时lockCanvas返回null, 就不画 */
	private void draw() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas != null) {
			onDraw(canvas);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (!isPlaying) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// Adding the length before taking the modulus keeps the index non-negative: from 0
				// it wraps to 5.
				menuIndex = (menuIndex + MENU_ITEMS.length - 1) % MENU_ITEMS.length;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				menuIndex = (menuIndex + 1) % MENU_ITEMS.length;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				doMenuItem();
				break;
			case KeyEvent.KEYCODE_BACK:
				// 未设监听的"取消"按钮只关闭对话框
				showDialog("提示", "请按键选择.", "返回游戏中心", mToGameCenter, "取消", null);
				break;
			default:
				handled = false;
			}
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// A move that does not fit changes nothing and plays no sound.
				if (move(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1, 0))
					mSoundPlayer.playMoveVoice();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (rotate())
					mSoundPlayer.playMoveVoice();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// 加速下落一格, 落不下去就落定
				if (move(0, 1))
					mSoundPlayer.playMoveVoice();
				else
					settle();
				break;
			case KeyEvent.KEYCODE_BACK:
				// pause() switches to the menu, so the draw below shows the menu with continue
				// selected.
				pause();
				break;
			default:
				handled = false;
			}
		}
		// Every handled key redraws once, in either state.
		if (handled)
			draw();
		return handled || super.onKeyDown(keyCode, event);
	}

	private void doMenuItem() {
		switch (MENU_ITEMS[menuIndex]) {
		case R.string.tetris_continue_game:
			// Continue does nothing unless a paused game exists.
			if (isPaused) {
				isPaused = false;
				isPlaying = true;
				// Restarts the fall chain that pause() removed.
				mHandler.postDelayed(mFall, getInterval());
			}
			break;
		case R.string.tetris_new_game:
			newGame();
			break;
		case R.string.tetris_rank_board:
			showRankBoard();
			break;
		case R.string.tetris_choose_diff:
			showDialog(mContext.getString(R.string.tetris_choose_diff),
					mContext.getString(R.string.tetris_defaut_level) + startLevel,
					mContext.getString(R.string.tetris_button_pre_level), mChangeLevel,
					mContext.getString(R.string.tetris_button_next_level), mChangeLevel);
			break;
		case R.string.tetris_voice_switch:
			isMute = !isMute;
			mSoundPlayer.setMute(isMute);
			break;
		case R.string.tetris_exit_game:
			backToGameCenter();
			break;
		}
	}

	private void newGame() {
		// A fresh array clears the court in one step.
		court = new int[ROWS][COLS];
		score = 0;
		lines = 0;
		level = startLevel;
		isPaused = false;
		isPlaying = true;
		// Removing any pending fall first keeps two fall chains from running after a restart.
		mHandler.removeCallbacks(mFall);
		newPiece();
		mHandler.postDelayed(mFall, getInterval());
	}

	/** 暂停到菜单, 菜单停在"继续游戏"上 */
	public void pause() {
		if (isPlaying) {
			mHandler.removeCallbacks(mFall);
			isPlaying = false;
			isPaused = true;
			menuIndex = 0;
		}
	}

	/** 级别1每格1秒, 每升一级快100毫秒 */
	private long getInterval() {
		// Trace: level 1 gives 1000 ms and MAX_LEVEL 9 gives 200 ms.
		return 1100 - level * 100;
	}

	final Runnable mFall = new Runnable() {
		@Override
		public void run() {
			// When the piece cannot go down one row it settles, which also spawns the next piece
			// or ends the game.
			if (!move(0, 1))
				settle();
			// gameOver clears isPlaying, so the chain stops by not reposting.
			if (isPlaying)
				mHandler.postDelayed(this, getInterval());
			draw();
		}
	};

	/** 新方块从顶部中间进入, 进不去就结束游戏 */
	private void newPiece() {
		pieceType = mRandom.nextInt(SHAPES.length);
		piece = SHAPES[pieceType].clone();
		piece_x = COLS / 2 - 1;
		piece_y = 0;
		if (!fits(piece, piece_x, piece_y))
			gameOver();
	}

	private boolean fits(int[] cells, int x, int y) {
		for (int i = 0; i < 8; i += 2) {
			int col = x + cells[i];
			int row = y + cells[i + 1];
			// Cells above row 0, outside the side walls, below the floor or on a settled cell all
			// fail.
			if (col < 0 || col >= COLS || row < 0 || row >= ROWS || court[row][col] != 0)
				return false;
		}
		return true;
	}

	private boolean move(int dx, int dy) {
		if (!fits(piece, piece_x + dx, piece_y + dy))
			return false;
		piece_x += dx;
		piece_y += dy;
		return true;
	}

	/** 顺时针转90度: (x, y) -> (-y, x); O方块不转 */
	private boolean rotate() {
		// Index 1 is the O piece in SHAPES.
		if (pieceType == 1)
			return false;
		int[] turned = new int[8];
		for (int i = 0; i < 8; i += 2) {
			// Trace: cell (2, 0) becomes (0, 2), and (0, 1) becomes (-1, 0).
			turned[i] = -piece[i + 1];
			turned[i + 1] = piece[i];
		}
		// There is no shifting to make a rotation fit; if the turned cells do not fit, the piece
		// keeps its old orientation.
		if (!fits(turned, piece_x, piece_y))
			return false;
		piece = turned;
		return true;
	}

	/** 方块落定, 消去满行, 计分升级, 再放下一个方块 */
	private void settle() {
		for (int i = 0; i < 8; i += 2) {
			// Only called after a fit check, so every cell lies inside the court.
			court[piece_y + piece[i + 1]][piece_x + piece[i]] = pieceType + 1;
		}
		int full = 0;
		// Scans from the bottom. After a full row is removed, row++ cancels the loop's row-- so
		// the same index, now holding the row above, is checked again.
		for (int row = ROWS - 1; row >= 0; row--) {
			boolean isFull = true;
			for (int col = 0; col < COLS; col++)
				isFull &= court[row][col] != 0;
			if (isFull) {
				// 上面的行整体下移一行, 再查同一行
				for (int r = row; r > 0; r--) {
					// Rows move down by reference, and row 0 gets a new array, so no two rows
					// share an array.
					court[r] = court[r - 1];
				}
				court[0] = new int[COLS];
				full++;
				row++;
			}
		}
		if (full > 0) {
			mSoundPlayer.playBombVoice();
			// Trace: clearing 2 rows at level 3 adds 300 * 3 = 900.
			score += LINE_SCORES[full] * level;
			lines += full;
			// Trace: start level 2 with 23 lines gives 2 + 23 / 10 = 4; the level never goes above
			// MAX_LEVEL.
			level = Math.min(MAX_LEVEL, startLevel + lines / 10);
		}
		// Runs even when no rows were cleared; it may end the game.
		newPiece();
	}

	private void gameOver() {
		// Clearing both flags means the menu shows without continue doing anything.
		isPlaying = false;
		isPaused = false;
		mHandler.removeCallbacks(mFall);
		ScoreUtil.saveScore(mContext, MySqliteOpenHelper.RankBoard.TYPE_TETRIS, score);
		showDialog("游戏结束", "您一共得了" + score + "分, 积累了" + score + "个积分.", "查看当前游戏排行", mToRankBoard,
				"返回游戏中心", mToGameCenter);
	}

	private void showRankBoard() {
		// The activity finishes before the rank board starts.
		mActivity.finish();
		Intent intent = new Intent(mContext, RankBoardActivity.class);
		intent.putExtra(RankBoardActivity.INTENT_TYPE, MySqliteOpenHelper.RankBoard.TYPE_TETRIS);
		intent.putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, GameInitActivity.INIT_TETRIS);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	private void backToGameCenter() {
		mActivity.finish();
		mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
		mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/** 停止下落并释放音效, 由Activity的onDestroy调用 */
	public void free() {
		mHandler.removeCallbacks(mFall);
		mSoundPlayer.free();
	}

	private Dialog mDialog = null;

	private void showDialog(String title, String message, String positive,
			DialogInterface.OnClickListener onPositive, String negative, DialogInterface.OnClickListener onNegative) {
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle(title);
		customBuilder.setMessage(message);
		customBuilder.setPositiveButton(positive, onPositive);
		customBuilder.setNegativeButton(negative, onNegative);
		// The dialog is kept in mDialog so the shared listeners can dismiss it or change its
		// message.
		mDialog = customBuilder.create();
		mDialog.show();
	}

	final DialogInterface.OnClickListener mToRankBoard = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			mDialog.dismiss();
			showRankBoard();
		}
	};

	final DialogInterface.OnClickListener mToGameCenter = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			mDialog.dismiss();
			backToGameCenter();
		}
	};

	/** 选择难度: "上一级"和"下一级"调整起始级别, 对话框不关闭, 返回键关闭 */
	final DialogInterface.OnClickListener mChangeLevel = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// The positive button steps down a level and the negative one steps up. Trace: level 9
			// plus 1 is 10, clamped back to 9.
			startLevel += which == DialogInterface.BUTTON_POSITIVE ? -1 : 1;
			startLevel = Math.max(1, Math.min(MAX_LEVEL, startLevel));
			((TextView) mDialog.findViewById(R.id.message)).setText(mContext.getString(R.string.tetris_defaut_level) + startLevel);
		}
	};

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		draw();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Draws once when the surface appears; during play, later frames come from keys and mFall.
		draw();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
