// Stand-in of the Duoku game platform SDK (sign-in and billing), not the real SDK.
package com.duoku.platform;

public class DkPlatformSettings {
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;

	public enum GameCategory {
		ONLINE_Game
	}

	public GameCategory gameCategory;
	public String appid;
	public String appkey;
	public String appSecret;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setmAppid(String appid) {
		this.appid = appid;
	}

	public void setmAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setmApp_secret(String appSecret) {
		this.appSecret = appSecret;
	}
}
