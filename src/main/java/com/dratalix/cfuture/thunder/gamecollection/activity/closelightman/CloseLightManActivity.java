/*
 * Hosts the game view, which it builds in code rather than from a layout. It reads the mode extra,
 * falling back to MODE_CLASSIC when the extra is absent, passes it to the view, starts a game, and
 * only then makes the view the content.
 */
package com.dratalix.cfuture.thunder.gamecollection.activity.closelightman;

import android.app.Activity;
import android.os.Bundle;

import com.dratalix.cfuture.thunder.gamecollection.game.GameConstant;
import com.dratalix.cfuture.thunder.gamecollection.util.ApplicationUtil;

/**
 * 
 * CloseLightManActivity.java
 * Descp: 关掉灯的Activity
 *
 */
public class CloseLightManActivity extends Activity{
	
	private CloseLightManView mCloseLightManView = null;
	private int mode = 0;	//经典模式和关卡模式，默认为经典模式

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		ApplicationUtil.getInstance().addActivity(this);
	}
	
	private void init() {
		// setMode has to run before newGame, because newGame branches on the mode and uses the
		// score manager that setMode creates.
		mCloseLightManView = new CloseLightManView(this, null);
		//获得游戏的模式：经典模式和关卡模式
		mode = getIntent().getIntExtra(GameConstant.CloseLightMan.GameMode.MODE, GameConstant.CloseLightMan.GameMode.MODE_CLASSIC);
		//把游戏的模式告诉GameView
		mCloseLightManView.setMode(mode);
		//开始游戏
		mCloseLightManView.newGame();
		//设置屏幕内容
		setContentView(mCloseLightManView);
	}
}
