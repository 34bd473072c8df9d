/*
 * Lazily created singleton that collects activities as they are added and, on exit, finishes each
 * one that is not already finishing and then forgets them all.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开过的Activity, 退出时逐一关闭
 */
public class ApplicationUtil {

	private static ApplicationUtil instance = null;

	private List<Activity> activityList = new LinkedList<Activity>();

	private ApplicationUtil() {
	}

	/**
	 * Synchronized so two threads calling at the same moment cannot each create their own
	 * instance.
	 */
	public static synchronized ApplicationUtil getInstance() {
		if (instance == null) {
			instance = new ApplicationUtil();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Dropping the references means a later exit will not visit these activities again.
		activityList.clear();
	}
}
