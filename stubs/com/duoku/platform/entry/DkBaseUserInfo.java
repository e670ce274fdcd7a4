// Stand-in of the Duoku game platform SDK (sign-in and billing), not the real SDK.
package com.duoku.platform.entry;

public class DkBaseUserInfo {
	private String uid;
	private String sessionId;

	public DkBaseUserInfo(String uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public String toString() {
		return "DkBaseUserInfo uid = " + uid + " ,sessionId = " + sessionId;
	}
}
