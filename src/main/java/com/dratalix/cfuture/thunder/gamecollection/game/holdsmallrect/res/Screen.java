/*
 * Describes one level of the hold-small-rect game: its block list, whose first entry is the middle
 * block, a time limit, the block speed, how often the speed is raised, and the bottom line. It
 * only stores what callers set and checks nothing. The time limit and speed-up interval are
 * shorts, so neither can hold a value above 32767, and every field stays null or zero until its
 * setter is called.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res;

import com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.res.impl.BottomLine;

import java.util.List;

/**
 * 按住小矩形游戏的一个关卡
 */
public class Screen {

	// 关卡中的方块, 第一个是中间方块
	private List<BitmapBase> rects;
	// 关卡时间限制
	private short timeLimit;
	// 方块移动速度
	private float speed;
	// 多久加速一次
	private short timeToPulsSpeed;
	// 底线
	private BottomLine bottomLine;

	public List<BitmapBase> getRects() {
		return rects;
	}

	public void setRects(List<BitmapBase> rects) {
		this.rects = rects;
	}

	public short getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(short timeLimit) {
		this.timeLimit = timeLimit;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public short getTimeToPulsSpeed() {
		return timeToPulsSpeed;
	}

	public void setTimeToPulsSpeed(short timeToPulsSpeed) {
		this.timeToPulsSpeed = timeToPulsSpeed;
	}

	public BottomLine getBottomLine() {
		return bottomLine;
	}

	public void setBottomLine(BottomLine bottomLine) {
		this.bottomLine = bottomLine;
	}
}
