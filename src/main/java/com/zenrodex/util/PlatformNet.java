/*
 * Reports a platform sign-in to the game's login server through one process-wide instance.
 * requestDkLogin builds a GET query from the URL-encoded uid, session id and platform. On a new
 * thread it reads the first line of the answer and only logs it. Whether the request succeeds or
 * fails, it then posts the activity's toStop to the UI thread.
 */
package com.zenrodex.util;

import android.util.Log;

import com.zenrodex.tddream.Constant;
import com.zenrodex.tddream.tddream;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.cocos2dx.lib.HoyoSdk;

public class PlatformNet {
	private static PlatformNet instance;

	public static synchronized PlatformNet getInstance() {
		if (instance == null) {
			instance = new PlatformNet();
		}
		return instance;
	}

	public void requestDkLogin(final String uid, final String sessionId, final String platform) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(Constant.loginUrl + "?uid=" + URLEncoder.encode(uid, "UTF-8")
							+ "&sessionid=" + URLEncoder.encode(sessionId, "UTF-8")
							+ "&platform=" + URLEncoder.encode(platform, "UTF-8"));
					Scanner scanner = new Scanner(url.openStream(), "UTF-8");
					HoyoUtil.showLog(Log.DEBUG, "PlatformNet", "requestDkLogin result = " + scanner.nextLine());
					scanner.close();
				} catch (Exception e) {
					HoyoUtil.showLog(Log.DEBUG, "PlatformNet", "requestDkLogin failed: " + e);
				}
				// HoyoSdk.init must have run before this, or activity is null and runOnUiThread
				// throws on the request thread.
				final tddream activity = HoyoSdk.getActivity();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						activity.toStop();
					}
				});
			}
		}).start();
	}
}
