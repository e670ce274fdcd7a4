package com.zenrodex.tddream;

public class Constant {
	
	public static final boolean DEBUG = false; 
	
	/**
	 * These values are passed to DkPlatformSettings in initApp before the platform is initialized.
	 */
	public static final String appId = "YOUR_APP_ID";
	public static final String appKey = "YOUR_APP_KEY";
	public static final  String appSecret = "YOUR_APP_SECRET";
}
