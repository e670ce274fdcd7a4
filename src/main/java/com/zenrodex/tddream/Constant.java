package com.zenrodex.tddream;

public class Constant {
	
	public static final boolean DEBUG = false; 
	
	/**
	 * These values are passed to DkPlatformSettings in initApp before the platform is initialized.
	 */
	public static final String appId = "YOUR_APP_ID";
	public static final String appKey = "YOUR_APP_KEY";
	public static final  String appSecret = "YOUR_APP_SECRET";

	/**
	 * The game's login server, on this machine by default.
	 */
	public static final String loginUrl = "http://127.0.0.1:8090/login";
}
