/*
 * Abstract base for game threads, adding a stopThread hook alongside the required run.
 */
package com.dratalix.cfuture.thunder.gamecollection.game.holdsmallrect.thread;

/**
 * 游戏中所有线程的基类
 */

public abstract class ThreadBase extends Thread{

	public abstract void stopThread();
	
	@Override
	public abstract void run();
}
