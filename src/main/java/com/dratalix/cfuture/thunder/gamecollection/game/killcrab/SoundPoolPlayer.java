/*
 * Plays short killcrab sound effects through a SoundPool. The constructor loads four MP3 assets
 * once, mapping each SOUND_ constant to the sample ID returned by load, and fixes a volume from
 * the music stream's level at that moment. play looks up the ID and plays it once at that volume;
 * stop releases the pool, after which the player can't be reused.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.killcrab;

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
	
	public static final int SOUND_READY = 0;
	public static final int SOUND_GO = 1;
	public static final int SOUND_GAME_OVER = 2;
	public static final int SOUND_PERFACT = 3;
	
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
		// Ratio from 0 to 1, e.g. level 7 of 15 gives about 0.47; it is never recomputed, so later
		// volume changes are ignored.
		volumnRatio =  audioCurrentVolumn / audioMaxVolumn ;
		mSoundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,0);//创建SoundPool
		soundPoolMap = new HashMap<Integer, Integer>();
		// An IOException stops the remaining loads, leaving those keys unmapped; play on such a
		// key unboxes a null ID and throws.
		try {
			soundPoolMap.put(SOUND_READY, mSoundPool.load(mAssetManager.openFd("res/killcrab/raw/ready.mp3"),1));
			soundPoolMap.put(SOUND_GO, mSoundPool.load(mAssetManager.openFd("res/killcrab/raw/go.mp3"),1));
			soundPoolMap.put(SOUND_GAME_OVER, mSoundPool.load(mAssetManager.openFd("res/killcrab/raw/gameover.mp3"),1));
			soundPoolMap.put(SOUND_PERFACT, mSoundPool.load(mAssetManager.openFd("res/killcrab/raw/perfect.mp3"),1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**设置播放音效*/
	public void play(Integer soundID){
		mSoundPool.play(soundPoolMap.get(soundID), volumnRatio, volumnRatio, 1, 0, 1 );
	}
	
	/**释放SoundPool*/
	public void stop(){
		mSoundPool.release();
	}
}
