/*
 * Stores the best step count and best time for classic mode in private shared preferences, with
 * one record per classic choice index appended to the key prefixes.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

public class ClassicScoreManager extends ScoreManager {

	/**
	 * Set this and then call getScore before saveScore, or the comparison is made against zero.
	 */
	private int mClassicChoose = 0;
	
	public ClassicScoreManager(Context context) {
		super(context);
	}

	@Override
	public void saveScore() {
		SharedPreferences pref = mContext.getSharedPreferences(GameConstant.CloseLightMan.APP_PREFERENCES, Context.MODE_PRIVATE); 
		SharedPreferences.Editor edit = pref.edit();
		// A zero best means no record yet, so the current run is taken; otherwise the smaller
		// value wins, e.g. best 12 and current 9 give 9. Step and time are kept apart, so the two
		// bests can come from different runs.
		mBestStep = (mBestStep == 0) ? mCurrentStep : Math.min(mBestStep, mCurrentStep);
		mBestTime = (mBestTime == 0) ? mCurrentTime : Math.min(mBestTime, mCurrentTime);
		edit.putInt(GameConstant.CloseLightMan.STEP_CLASSIC + mClassicChoose, mBestStep);
		edit.putFloat(GameConstant.CloseLightMan.TIME_CLASSIC + mClassicChoose, mBestTime);
		edit.commit();
		edit.clear();
	}

	@Override
	public void getScore() {
		SharedPreferences pref = mContext.getSharedPreferences(GameConstant.CloseLightMan.APP_PREFERENCES, Context.MODE_PRIVATE); 
		mBestStep = pref.getInt(GameConstant.CloseLightMan.STEP_CLASSIC + mClassicChoose, 0);
		mBestTime = pref.getFloat(GameConstant.CloseLightMan.TIME_CLASSIC + mClassicChoose, 0);		
	}

	public int getClassicChoose() {
		return mClassicChoose;
	}

	public void setClassicChoose(int classicChoose) {
		this.mClassicChoose = classicChoose;
	}
	
}
