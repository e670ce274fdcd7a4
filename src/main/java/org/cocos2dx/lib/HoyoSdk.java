/*
 * Static holder for the game activity: init stores it and getActivity returns it, or null until
 * init has run.
 */
package org.cocos2dx.lib;

import com.zenrodex.tddream.tddream;

public class HoyoSdk {
	private static tddream activity;

	public static void init(tddream context) {
		activity = context;
	}

	public static tddream getActivity() {
		return activity;
	}
}
