package com.zenrodex.util;

import android.util.Log;

public class HoyoUtil {

	/**
	 * level is Android's log priority, such as Log.VERBOSE or Log.DEBUG.
	 */
	public static void showLog(int level, String tag, String msg) {
		Log.println(level, tag, msg);
	}
}
