/*
 * Stores the best step count and best time for stage mode in private shared preferences, with one
 * record per difficulty appended to the key prefixes.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

public class StageScoreManager extends ScoreManager {
	
	protected int mDifficulty = GameConstant.CloseLightMan.GameMode.MIN_DIFFICULTY;

	public StageScoreManager(Context context) {
		super(context);
		// Loads the record for the starting difficulty right away.
		getScore();
	}

	@Override
	public void saveScore() {
		SharedPreferences pref = mContext.getSharedPreferences(GameConstant.CloseLightMan.APP_PREFERENCES, Context.MODE_PRIVATE); 
		SharedPreferences.Editor edit = pref.edit();
		// A zero best means none is stored yet; otherwise the lower value is kept, so a best of 40
		// steps and a current 35 give 35.
		mBestStep = (mBestStep == 0) ? mCurrentStep : Math.min(mBestStep, mCurrentStep);
		mBestTime = (mBestTime == 0) ? mCurrentTime : Math.min(mBestTime, mCurrentTime);
		edit.putInt(GameConstant.CloseLightMan.STEP_STAGE + mDifficulty, mBestStep);
		edit.putFloat(GameConstant.CloseLightMan.TIME_STAGE + mDifficulty, mBestTime);
		edit.commit();
		edit.clear();
	}

	@Override
	public void getScore() {
		SharedPreferences pref = mContext.getSharedPreferences(GameConstant.CloseLightMan.APP_PREFERENCES, Context.MODE_PRIVATE); 
		mBestStep = pref.getInt(GameConstant.CloseLightMan.STEP_STAGE + mDifficulty, 0);
		mBestTime = pref.getFloat(GameConstant.CloseLightMan.TIME_STAGE + mDifficulty, 0);
	}

	/**
	 * Does not reload the record; call getScore after this so the best values match the new
	 * difficulty.
	 */
	public void setmDifficulty(int mDifficulty) {
		this.mDifficulty = mDifficulty;
	}

}
