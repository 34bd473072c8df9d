package com.dratalix.cfuture.thunder.gamecollection.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * @ClassName: BitmapUtil.java
 * @Description: bitmap utils
 * 
 */
public class BitmapUtil {

	/**
	 * One shared Options is set once and used for every decode, so changing it affects all
	 * callers. RGB_565 has no alpha channel, so transparency in assets is lost.
	 */
	private static BitmapFactory.Options mOptions = null;

	// 类加载时，只执行一次
	static {
		mOptions = new BitmapFactory.Options();
		/**
		 * 1、若inJustDecodeBounds为true，在解码的时候将不会返回bitmap对象，只“会” 去读取该图片的尺寸和类型信息，这些信息 都会被set进options中。
		 * 因此options不可为null. 2、若inJustDecodeBounds为false。
		 */
		mOptions.inJustDecodeBounds = false;
		/**
		 * 默认为 Bitmap.Config.ARGB_8888，但是RGB_565更加省内存
		 */
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		/**
		 * 使inPurgeable 与 inInputShareable成对使用。
		 */
		mOptions.inPurgeable = true;
		mOptions.inInputShareable = true;
	}

	/**
	 * 加载assets文件夹之下得图片
	 * @param assetManager
	 * @param src: 地址例如："xxx/xxx/XXXX.png"
	 * @return 解码失败时为null
	 */
	public static Bitmap getBitmap(AssetManager assetManager, String src) {
		Bitmap temp = null;
		try {
			// An IOException from open() yields null. decodeStream also returns null for data it
			// cannot decode.
			InputStream in = assetManager.open(src);
			temp = BitmapFactory.decodeStream(in, null, mOptions);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
	}
}
