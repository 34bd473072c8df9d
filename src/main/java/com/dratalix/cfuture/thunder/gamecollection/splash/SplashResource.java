/*
 * Plain holder for one splash step read by SplashActivity.showSplash: a drawable ID, the
 * milliseconds before the next step is queued, and a 0-10 starting alpha step that converToAlpha
 * clamps and divides by 10.
 */
package com.dratalix.cfuture.thunder.gamecollection.splash;

/**
 * 欢迎界面设置图片来源
 */
public class SplashResource{
	/**
	 * 图片resource ID
	 */
	public int imageResId;
	/**
	 * 显示时间（毫秒）
	 */
	public int life;
	
	/**
	 * 0-10之间，数字越小越透 。
	 */
	public int startAlpha;
	

	/**
	 * Leaves all three fields at 0.
	 */
	public SplashResource(){
		
	}
	public SplashResource(int imageResId, int life, int startAlpha) {
		super();
		this.imageResId = imageResId;
		this.life = life;
		this.startAlpha = startAlpha;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getStartAlpha() {
		return startAlpha;
	}

	public void setStartAlpha(int startAlpha) {
		this.startAlpha = startAlpha;
	}
	
	
	@Override
	public String toString() {
		return "SplashResource [imageResId=" + imageResId + ", life=" + life
				+ ", startAlpha=" + startAlpha + "]";
	}


	
}
