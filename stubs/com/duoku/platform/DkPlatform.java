// Stand-in of the Duoku game platform SDK (a sign-in and billing service), not the real SDK. Its public
// fields let a run play the platform's part.
package com.duoku.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.entry.DkBaseUserInfo;

import java.util.UUID;

public class DkPlatform {
	private static final DkPlatform instance = new DkPlatform();

	public DkPlatformSettings settings;
	public int screenOrientation;
	public DkProCallbackListener.OnLoginPageDestroyedListener loginPageDestroyedListener;
	public DkProCallbackListener.OnSessionInvalidListener sessionInvalidListener;
	public DkProCallbackListener.OnUserLogoutLister userLogoutListener;
	public DkProCallbackListener.OnExitChargeCenterListener exitPlatformListener;
	public DkProCallbackListener.OnAppVersionUpdateListener<Integer> appVersionUpdateListener;
	private DkBaseUserInfo userInfo;

	public static DkPlatform getInstance() {
		return instance;
	}

	public void init(Context context, DkPlatformSettings settings) {
		this.settings = settings;
	}

	public void dkSetScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}

	public void dkSetOnLoginPageDestroyedListener(DkProCallbackListener.OnLoginPageDestroyedListener listener) {
		loginPageDestroyedListener = listener;
	}

	public void dkSetSessionInvalideListener(DkProCallbackListener.OnSessionInvalidListener listener) {
		sessionInvalidListener = listener;
	}

	public void dkSetOnUserLogoutListener(DkProCallbackListener.OnUserLogoutLister listener) {
		userLogoutListener = listener;
	}

	public void dkSetExitPlatformListener(DkProCallbackListener.OnExitChargeCenterListener listener) {
		exitPlatformListener = listener;
	}

	public void dkLogin(Activity activity, DkProCallbackListener.OnLoginProcessListener listener) {
		userInfo = new DkBaseUserInfo("1", UUID.randomUUID().toString());
		listener.onLoginProcess(1021);
		if (loginPageDestroyedListener != null) loginPageDestroyedListener.onLoginPageDestroyed();
	}

	public DkBaseUserInfo dkGetMyBaseInfo(Context context) {
		return userInfo;
	}

	public void dkAccountManager(Context context) {
		Log.d("DkPlatform", "account page opened");
	}

	public void dkUniPayForCoin(Activity activity, String ratio, String coinName, String cooOrderSerial,
			String amount, String description) {
		Log.d("DkPlatform", "order " + ratio + "," + coinName + "," + cooOrderSerial + "," + amount + "," + description);
		// unpaid: the charge centre closes at once
		if (exitPlatformListener != null) exitPlatformListener.onPlatformBackground();
	}

	public void dkAppVersionUpdate(Activity activity, DkProCallbackListener.OnAppVersionUpdateListener<Integer> listener) {
		appVersionUpdateListener = listener;
		// response 0, no new version
		listener.callback(0, 0);
	}
}
