/*
 * Plays snake sound effects for eating, losing and changing through a SoundPool of up to five
 * streams. Construction loads three MP3 assets, storing the pool's sample ID under each SOUND_
 * constant, and computes one volume from the music stream's current level. play plays a sample
 * once at that volume; stop releases the pool and ends its use.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.snake;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * 音效播放器
 */

public class SoundPoolPlayer {

	private Context mContext = null;
	private AssetManager mAssetManager = null;
	private AudioManager mAudioManager = null;
	private float audioMaxVolumn = 0.0f;
	private float audioCurrentVolumn = 0.0f;
	private float volumnRatio = 0.0f;
	private SoundPool mSoundPool = null;
	private HashMap<Integer, Integer> soundPoolMap = null;
	
	public static final int SOUND_EAT = 0;
	public static final int SOUND_LOST = 1;
	public static final int SOUND_CHANGE = 2;
	
	public SoundPoolPlayer(Context context) {
		mContext = context;
		init();
	}
	
	/**初始化音量、声音、容器*/
	private void init() {
		mAssetManager = mContext.getAssets();//获取AssetManager
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE );//获取AudioManager
		audioMaxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC );//最大音量
		audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量
		// Current over max music volume, between 0 and 1; with 10 of 15 both channels play at
		// about 0.67.
		volumnRatio =  audioCurrentVolumn / audioMaxVolumn ;
		mSoundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);//创建SoundPool
		soundPoolMap = new HashMap<Integer, Integer>();
		try {
			soundPoolMap.put(SOUND_EAT, mSoundPool.load(mAssetManager.openFd("res/snake/raw/eat.mp3"),1));
			soundPoolMap.put(SOUND_LOST, mSoundPool.load(mAssetManager.openFd("res/snake/raw/loose.mp3"),1));
			soundPoolMap.put(SOUND_CHANGE,mSoundPool.load(mAssetManager.openFd("res/snake/raw/change.mp3"),1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**设置播放音效*/
	public void play(Integer soundID){
		// Arguments after the volumes: priority 1, loop 0 for a single play, rate 1 for normal
		// speed.
		mSoundPool.play(soundPoolMap.get(soundID), volumnRatio, volumnRatio, 1, 0, 1 );
	}
	
	/**释放SoundPool*/
	public void stop(){
		mSoundPool.release();
	}
}
