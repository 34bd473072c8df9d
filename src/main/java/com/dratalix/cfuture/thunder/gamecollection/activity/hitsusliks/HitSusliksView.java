/*
 * Runs one round of whack-a-mole on a SurfaceView, with every timer step and redraw on the main
 * thread's Handler. The mStep runnable advances each occupied hole by one step and spawns a suslik
 * every STEPS steps. onKeyDown marks hits on the same mSteps and mHits arrays and redraws at once.
 * Stepping starts only when surfaceCreated supplies a canvas, and stops when the surface is
 * destroyed or the back dialog opens. The round ends in doGameOver, which saves the score and
 * shows the result dialog.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.hitsusliks;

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
import com.dratalix.cfuture.thunder.gamecollection.activity.RankBoardActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.view.CustomDialog;
import com.dratalix.cfuture.thunder.gamecollection.util.ScoreUtil;

import java.util.Random;

/**
 * 打地鼠: 每隔internel毫秒, 一只地鼠从随机的洞里升起(show_1到show_6), 停一会儿再落下.
 * 数字键1到9按小键盘的顺序对应各个洞(1左上, 9右下), 打中升起的地鼠得一分.
 * 一轮共SUSLIK_COUNT只地鼠, 结束后成绩存入排行榜并加到积分上.
 * 计时和绘制都在主线程的Handler上进行.
 */
public class HitSusliksView extends SurfaceView implements SurfaceHolder.Callback {

	public static final String TAG = "HitSusliksView";

	private static final int SUSLIK_COUNT = 20;	// 一轮的地鼠数
	private static final int STEPS = 20;		// 每internel毫秒的步数
	private static final int FRAME_COUNT = 6;	// 升起的帧数
	/**
	 * LIFE must stay below STEPS: with 16 < 20 a hole is cleared four steps before the next spawn,
	 * so at most one suslik is out at any time.
	 */
	private static final int LIFE = 16;			// 一只地鼠在洞外的步数: 升6步, 停4步, 落6步, 下一只出洞前已落回

	/**
	 * Integer division drops any remainder of internel over STEPS.
	 */
	private int step_time = GameConstant.HitSusliks.internel / STEPS;	// 每一步的毫秒数
	private int size = GameConstant.HitSusliks.TILE_SIZE;
	private int columns = GameConstant.HitSusliks.COLUMN_COUNT;

	private Context mContext = null;
	private Activity mActivity = null;
	private Handler mHandler = null;
	private Paint paint = null;
	private Paint mStrPaint = null;
	private Random mRandom = null;
	private Dialog mDialog = null;

	/**
	 * Holds 0 for an empty hole, otherwise 1 to LIFE while a suslik is out; mStep resets it to 0
	 * after LIFE.
	 */
	int[] mSteps = new int[GameConstant.HitSusliks.HOLE_COUNT];			// 每个洞的地鼠走到第几步, 0为空洞
	/**
	 * Set by onKeyDown and cleared by mStep only when the hole's step passes LIFE, so each suslik
	 * scores at most once.
	 */
	boolean[] mHits = new boolean[GameConstant.HitSusliks.HOLE_COUNT];	// 洞里的地鼠是否已被打中
	int mTick = 0;		// 已走的步数
	int mCount = 0;		// 已出洞的地鼠数
	int mScore = 0;		// 打中的地鼠数
	boolean isGameOver = false;

	private Bitmap bitmap_bg = GameConstant.HitSusliks.bitmap_bg;
	private Bitmap bitmap_empty_hole = GameConstant.HitSusliks.bitmap_empty_hole;
	private Bitmap bitmap_hit = GameConstant.HitSusliks.bitmap_hit;
	private Bitmap[] bitmap_show = GameConstant.HitSusliks.bitmap_show;

	public HitSusliksView(Context context) {
		super(context);
		mContext = context;
		mActivity = (Activity) context;
		getHolder().addCallback(this);
		init();
		setFocusable(true);
	}

	private void init(){
		mHandler = new Handler();
		mRandom = new Random();
		paint = new Paint();
		mStrPaint = new Paint();
		mStrPaint.setAntiAlias(true);
		mStrPaint.setColor(Color.WHITE);
		mStrPaint.setTextSize(40);
		mStrPaint.setTypeface(Public.FONT_FZWM);
	}

	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap_bg, 0, 0, paint);
		// 洞排在屏幕中间, 第i个洞在第i/columns行, 第i%columns列
		int left = (canvas.getWidth() - columns * size) / 2;
		int top = (canvas.getHeight() - GameConstant.HitSusliks.ROW_COUNT * size) / 2;
		for(int i=0;i<mSteps.length;i++){
			Bitmap bitmap = bitmap_empty_hole;
			// A hit suslik shows the hit image for the rest of its steps, instead of the rising
			// and falling frames.
			if(mHits[i]){
				bitmap = bitmap_hit;
			}else if(mSteps[i] > 0){
				// 第1到6步升到show_1..show_6, 最后6步落回show_6..show_1
				bitmap = bitmap_show[Math.min(Math.min(mSteps[i], FRAME_COUNT), LIFE + 1 - mSteps[i]) - 1];
			}
			canvas.drawBitmap(bitmap, left + i % columns * size, top + i / columns * size, paint);
		}
		// The remaining count falls as susliks spawn, not as they are hit.
		canvas.drawText("数字键1-9打地鼠    得分: " + mScore + "    剩余地鼠: " + (SUSLIK_COUNT - mCount), left, top - 40, mStrPaint);
	}

	private void drawGame(){
		// lockCanvas returns null when the surface is not available, so drawing is skipped rather
		// than failing.
		Canvas canvas = getHolder().lockCanvas();
		if(canvas != null){
			onDraw(canvas);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * 每step_time毫秒走一步; 每STEPS步(即internel毫秒)出洞一只地鼠, 出完后再过internel毫秒本轮结束.
	 */
	final Runnable mStep = new Runnable(){
		@Override
		public void run() {
			for(int i=0;i<mSteps.length;i++){
				// Only occupied holes advance; the pre-increment means a suslik spawned at 1
				// reaches 17 after 16 steps and the hole is emptied.
				if(mSteps[i] > 0 && ++mSteps[i] > LIFE){
					mSteps[i] = 0;
					mHits[i] = false;
				}
			}
			// Trace: the first spawn is at tick 20 and the 20th at tick 400; at tick 420 mCount
			// equals SUSLIK_COUNT and the round ends. The return skips the repost, which ends the
			// step chain.
			if(++mTick % STEPS == 0){
				if(mCount == SUSLIK_COUNT){
					doGameOver();
					return;
				}
				// The chosen hole is always empty here because of LIFE < STEPS.
				mSteps[mRandom.nextInt(mSteps.length)] = 1;
				mCount++;
			}
			drawGame();
			// Each step posts the next one, so there is a single chain that removeCallbacks can
			// cut.
			mHandler.postDelayed(mStep, step_time);
		}
	};

	public void stopGame(){
		mHandler.removeCallbacks(mStep);
	}

	private void doGameOver(){
		// isGameOver is set first so that a later surfaceCreated or a cancelled back dialog does
		// not restart stepping.
		isGameOver = true;
		stopGame();
		// Redraws once more so the final score is on screen under the dialog.
		drawGame();
		ScoreUtil.saveScore(mContext, MySqliteOpenHelper.RankBoard.TYPE_HIT_SUSLIKS, mScore);
		buildGameOverDialog();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9){
			// KEYCODE_1 to KEYCODE_9 are consecutive, so key 1 gives hole 0 and key 9 gives hole
			// 8.
			int hole = keyCode - KeyEvent.KEYCODE_1;
			// 只有洞里有还没被打中的地鼠才得分
			if(mSteps[hole] > 0 && !mHits[hole]){
				mHits[hole] = true;
				mScore++;
				drawGame();
			}
			// Digit keys are consumed even on a miss.
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			// 对话框打开时本轮停住, 取消后接着走
			stopGame();
			buildBackDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backToGameCenter(){
		// The dialog is dismissed before the activity finishes.
		mDialog.dismiss();
		stopGame();
		mActivity.finish();
		mActivity.startActivity(new Intent(mActivity, GameInitActivity.class));
		mActivity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	private void buildGameOverDialog(){
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		customBuilder.setTitle("本轮结束");
		customBuilder.setMessage("恭喜您一共打中了" + mScore + "只地鼠, 积累了" + mScore + "个积分.");
		customBuilder.setPositiveButton("查看当前游戏排行",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
						mActivity.finish();
						Intent intent = new Intent(mContext, RankBoardActivity.class);
						intent.putExtra(RankBoardActivity.INTENT_TYPE, MySqliteOpenHelper.RankBoard.TYPE_HIT_SUSLIKS);
						// 排行榜上"再来玩一盘"据此重新加载打地鼠
						intent.putExtra(RankBoardActivity.INTENT_ACTIVITY_TYPE, GameInitActivity.INIT_HIT_SUSLIKS);
						mActivity.startActivity(intent);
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

	private void buildBackDialog(){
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
						mDialog.dismiss();
						// After the round has ended there is nothing to resume, so cancelling only
						// closes the dialog.
						if(!isGameOver){
							mHandler.postDelayed(mStep, step_time);
						}
					}
				});
		mDialog = customBuilder.create();
		mDialog.show();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 有了画布才开始走步; 画布销毁时暂停, 再次创建时接着走
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// Draws the current board even after the round has ended, so a recreated surface shows the
		// final state.
		drawGame();
		if(!isGameOver){
			mHandler.postDelayed(mStep, step_time);
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stepping would otherwise continue with no canvas to draw on; surfaceCreated resumes it.
		stopGame();
	}

}
