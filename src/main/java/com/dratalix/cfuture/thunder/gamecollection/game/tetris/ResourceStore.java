/*
 * Static getters that hand out the Tetris bitmaps stored in GameConstant.Tetris, returning
 * whatever those fields hold at call time.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.tetris;

import android.graphics.Bitmap;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;

/**
 * 俄罗斯方块图片资源的静态访问入口
 */
public class ResourceStore {

	public static Bitmap getCourtBackground() {
		return GameConstant.Tetris.bitmap_courtbg;
	}

	public static Bitmap getMenuBackground() {
		return GameConstant.Tetris.bitmap_menubg;
	}

	public static Bitmap getMenu() {
		return GameConstant.Tetris.bitmap_menu;
	}

	/**
	 * i must index bitmap_blocks, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static Bitmap getBlock(int i) {
		return GameConstant.Tetris.bitmap_blocks[i];
	}

}
