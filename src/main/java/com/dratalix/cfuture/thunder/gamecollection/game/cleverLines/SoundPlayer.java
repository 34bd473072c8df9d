/*
 * Loads three short sound effects from the app assets into a SoundPool when built, then plays them
 * on demand at a volume taken from the music stream. The constructor does all setup and maps each
 * sound's key to the id the pool returns. Each play method looks up that id and plays the sound
 * once. free releases the pool, and finalize also calls it when the object is collected.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.cleverLines;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {
	
	/* Context */
	private Context mContext = null;

	/* 获取AssetManager,用来播放音乐 */
	private AssetManager mAssetManager = null;

	/* 获取AudioManager */
	private AudioManager mAudioManager = null;

	/* 音量的大小 */
	private float audioMaxVolumn = 0;
	private float audioCurrentVolumn = 0;
	/**
	 * Used as the volume of both channels and read once at construction; e.g. a current volume of
	 * 5 out of a maximum of 15 gives 0.33. Later changes to the device volume are not picked up.
	 */
	private float volumnRatio = 0;	// 当前音量与最大音量的比率
	
	/* 音乐播放 */
	private SoundPool mSoundPool = null;
	private Map<String, Integer> soundPoolMap = null;

	private AssetFileDescriptor assetFileDescriptorMove = null;
	private AssetFileDescriptor assetFileDescriptorSuccess = null;
	private AssetFileDescriptor assetFileDescriptorSel = null;

	private String SOUND_MOVE = "sound_move";
	private String SOUND_SUCCESS = "sound_success";
	private String SOUND_SEL_DOT = "sound_sel_dot";

	public SoundPlayer(Context context){
		mContext = context;
		init();
	}
	
	private void init() {

		// 获取AudioManager,用来控制播放器播放音乐大小
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		audioMaxVolumn = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioCurrentVolumn = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumnRatio = audioCurrentVolumn / audioMaxVolumn;

		// 获取AssetManager
		mAssetManager = mContext.getAssets();
		// 初始化音乐播放器
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		// The keys are the three sound name fields, and the values are the sample ids returned by
		// load.
		soundPoolMap = new HashMap<String, Integer>();

		// 路径相对于assets目录
		try {
			// All three files are opened before any load, so if one cannot be opened, none of the
			// keys gets into the map.
			assetFileDescriptorMove = mAssetManager
					.openFd("res/cleverlines/raw/move.wav");
			assetFileDescriptorSuccess = mAssetManager
					.openFd("res/cleverlines/raw/success.wav");
			assetFileDescriptorSel = mAssetManager
					.openFd("res/cleverlines/raw/select.mp3");

			// 加载音乐资源并获得相应id
			soundPoolMap
					.put(SOUND_MOVE, mSoundPool.load(assetFileDescriptorMove, 1));
			soundPoolMap.put(SOUND_SUCCESS,
					mSoundPool.load(assetFileDescriptorSuccess, 1));
			soundPoolMap.put(SOUND_SEL_DOT,
					mSoundPool.load(assetFileDescriptorSel, 1));
			// The pool keeps its own copy of each descriptor.
			assetFileDescriptorMove.close();
			assetFileDescriptorSuccess.close();
			assetFileDescriptorSel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void playMoveVoice() {
		// Priority is 1, loop 0 plays the sound once, and rate 1.0 is normal speed.
		mSoundPool.play(soundPoolMap.get(SOUND_MOVE), volumnRatio, volumnRatio,
				1, 0, 1.0f);
	}

	public void playSuccessVoice() {
		mSoundPool.play(soundPoolMap.get(SOUND_SUCCESS), volumnRatio,
				volumnRatio, 1, 0, 1.0f);
	}

	public void playSelDot() {
		mSoundPool.play(soundPoolMap.get(SOUND_SEL_DOT), volumnRatio,
				volumnRatio, 1, 0, 1.0f);
	}
	
	public void free() {
		mSoundPool.release();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		free();
	}
	
}
