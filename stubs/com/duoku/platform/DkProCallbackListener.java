// Stand-in of the Duoku game platform SDK (sign-in and billing), not the real SDK.
package com.duoku.platform;

public class DkProCallbackListener {

	public interface OnLoginPageDestroyedListener {
		void onLoginPageDestroyed();
	}

	public interface OnSessionInvalidListener {
		void onSessionInvalid();
	}

	public interface OnUserLogoutLister {
		void onUserLogout();
	}

	public interface OnLoginProcessListener {
		void onLoginProcess(int responseCode);
	}

	public interface OnExitChargeCenterListener {
		void onPlatformBackground();
	}

	public interface OnAppVersionUpdateListener<T> {
		void callback(int responseCode, T updateCode);
	}
}
