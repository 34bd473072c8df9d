package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;

/**
 * Base for score keeping: it counts moves, times a run and leaves storage of the best results to
 * subclasses. The expected order is start, addStep for each move, stop, then saveScore, which
 * reads the current values that stop copied in.
 */
public abstract class ScoreManager {

	private StepCount mStepCount;
	private TimerMeter mTimerMeter;
	
	protected Context mContext;
	
	protected int mBestStep = 0;
	protected float mBestTime = 0;
	protected int mCurrentStep = 0;
	protected float mCurrentTime = 0;
	

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	ScoreManager(Context context) {
		mContext = context;
		
		mStepCount = new StepCount();
		mTimerMeter = new TimerMeter();
	}
	
	public void start() {
		mStepCount.resetStep();
		mTimerMeter.start();
	}
	
	public void stop() {
		setmCurrentStep(mStepCount.getStep());
		setmCurrentTime(mTimerMeter.getTimeBySecond());
	}
	
	public void addStep() {
		mStepCount.add();
	}
	

	public abstract void saveScore();
	public abstract void getScore();

	public int getmCurrentStep() {
		return mCurrentStep;
	}

	private void setmCurrentStep(int mCurrentStep) {
		this.mCurrentStep = mCurrentStep;
	}

	public float getmCurrentTime() {
		return mCurrentTime;
	}

	private void setmCurrentTime(float mCurrentTime) {
		this.mCurrentTime = mCurrentTime;
	}

	public int getmBestStep() {
		return mBestStep;
	}

	public float getmBestTime() {
		return mBestTime;
	}

}
