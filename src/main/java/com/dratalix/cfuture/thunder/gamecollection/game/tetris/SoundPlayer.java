/*
 * Plays Tetris move and line-clear sounds through a four-stream SoundPool, honoring a mute flag.
 * The constructor reads the music stream's volume ratio once, opens two WAV assets, loads them and
 * stores each sample ID under a string key. Each play method checks mute and then plays its sample
 * once at that fixed ratio; free, also called from finalize, releases the pool.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.tetris;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频播放类，负责所有音频电子的播放
 */

public class SoundPlayer {
	
	/**播放器的上下文环境*/
	private Context mContext = null;

	/**资源访问器，用于访问assets文件夹下的资源*/
	private AssetManager mAssetManager = null;
	
	/**系统音频管理器，用于管理控制系统音频的播放*/
	private AudioManager mAudioManager = null;
	
	/**系统音频的最大音量*/
	private float audioMaxVolumn = 0.0f;
	
	/**系统音频的当前音量*/
	private float audioCurrentVolumn = 0.0f;
	
	/**当前音量/最大音量，用于设置多线程播放的音量*/
	private float volumnRatio = 0.0f;
	
	/**小音效播放池，类似于线程池，提前创建好线程以便快速的响应游戏特定行为的触发*/
	private SoundPool mSoundPool = null;
	
	/**音效池的映射关系*/
	private Map<String, Integer> soundPoolMap = null;
	
	/**方块移动文件描述符*/
	private AssetFileDescriptor assetFileDescriptorMove = null;
	
	/**方块消行爆炸文件描述符*/
	private AssetFileDescriptor assetFileDescriptorBomb = null;
	
	/**音效池中，移动音效的key*/
	private String SOUND_MOVE = "sound_move";
	
	/**音效池中，爆炸音效的key*/
	private String SOUND_BOMB = "sound_bomb";
	
	/**标记是否静音*/
	private boolean mIsMute = false;
	
	/**
	 * 构造器，初始化音频播放器
	 * 
	 * @param context 当前Activity的运行环境
	 */
	public SoundPlayer(Context context) {
		mContext = context;
		init();
	}
	
	/**
	 * 初始化音频播放器
	 */
	private void init() {
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		audioMaxVolumn = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioCurrentVolumn = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Computed once here, e.g. 5 of 15 gives about 0.33 for both channels; volume changes
		// after construction have no effect.
		volumnRatio = audioCurrentVolumn/audioMaxVolumn;
		
		mAssetManager = mContext.getAssets();
		
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		
		soundPoolMap = new HashMap<String, Integer>();
		
		// Any IOException skips the rest of this block, so a key may stay unmapped and its play
		// call would throw on unboxing the null ID.
		try {
			assetFileDescriptorMove = mAssetManager.openFd("res/tetris/raw/move.wav");
			assetFileDescriptorBomb = mAssetManager.openFd("res/tetris/raw/bomb.wav");
			
			soundPoolMap.put(SOUND_MOVE, mSoundPool.load(assetFileDescriptorMove, 1));
			soundPoolMap.put(SOUND_BOMB, mSoundPool.load(assetFileDescriptorBomb, 1));
			// The pool keeps its own copy of each descriptor.
			assetFileDescriptorMove.close();
			assetFileDescriptorBomb.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 播放方块移动语音
	 */
	public void playMoveVoice(){
		// Mute is read on every call, so setMute takes effect from the next sound.
		if (!mIsMute){
			mSoundPool.play(soundPoolMap.get(SOUND_MOVE), volumnRatio, volumnRatio, 1, 0, 1);
		}
	}
	
	/**
	 * 播放消行爆炸语音
	 */
	public void playBombVoice(){
		if (!mIsMute){
			mSoundPool.play(soundPoolMap.get(SOUND_BOMB), volumnRatio, volumnRatio, 1, 0, 1);
		}
	}
	
	/**
	 * 设置是否静音
	 */
	public void setMute(boolean isMute){
		mIsMute = isMute;
	}
	
	/**
	 * 释放资源
	 */
	public void free(){
		mSoundPool.release();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		// Runs when the collector reclaims the player, so the pool is released even if free was
		// never called.
		super.finalize();
		free();
	}
}
