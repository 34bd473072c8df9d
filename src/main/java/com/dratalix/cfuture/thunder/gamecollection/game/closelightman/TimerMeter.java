/*
 * Measures seconds since start; e.g. 2500 ms elapsed returns 2.5.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

public class TimerMeter {
	
	private long timeStart;

	public float getTimeBySecond() {
		return (System.currentTimeMillis() - timeStart) / 1000f;
	}
	
	public void start() {
		timeStart = System.currentTimeMillis();
	}
}
