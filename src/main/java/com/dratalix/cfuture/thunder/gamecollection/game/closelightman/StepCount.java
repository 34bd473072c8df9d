/*
 * Counts the moves in a run; resetStep sets the count back to zero.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.closelightman;

public class StepCount {

	private int step = 0;
	
	public void add() {
		step++;
	}
	
	public int getStep() {
		return step;
	}
	
	public void resetStep() {
		step = 0;
	}
	
	
}
