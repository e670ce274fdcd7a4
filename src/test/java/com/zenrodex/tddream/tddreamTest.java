/*
 * Robolectric tests that drive the tddream activity and check its dialogs, toasts, started intents
 * and log lines. DkPlatform is one shared instance, so tests read the listeners the activity left
 * on it and call them to play the platform's part. LoginServer answers the login request, and
 * checks on log lines read what DkPlatform and Cocos2dxActivity's handler write under their own
 * tags.
 */
package com.zenrodex.tddream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.zenrodex.net.HoyoDialog;
import com.zenrodex.server.LoginServer;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class tddreamTest {
	/**
	 * The instance every test and activity shares, so values and listeners left by one test remain
	 * until a later start replaces them.
	 */
	private final DkPlatform platform = DkPlatform.getInstance();

	/**
	 * Drives a new activity through create, start and resume with no launch intent, as on a first
	 * launch.
	 */
	private tddream start() {
		return Robolectric.buildActivity(tddream.class).setup().get();
	}

	/**
	 * Reads the android.R.id.message view that alert-style dialogs hold; a dialog without that
	 * view gives null, and getText then throws.
	 */
	private static CharSequence message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	@Test
	public void startInitialisesPlatformAndGoesOnWithoutUpdate() {
		// Clears values left by earlier tests so the checks below prove this start set them; -1
		// differs from SCREEN_ORIENTATION_LANDSCAPE, which is 0.
		platform.settings = null;
		platform.screenOrientation = -1;
		tddream activity = start();
		DkPlatformSettings settings = platform.settings;
		assertEquals(DkPlatformSettings.GameCategory.ONLINE_Game, settings.gameCategory);
		assertEquals(Constant.appId, settings.appid);
		assertEquals(Constant.appKey, settings.appkey);
		assertEquals(Constant.appSecret, settings.appSecret);
		assertEquals(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE, platform.screenOrientation);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("正在加载...", message(loading));
		// Already hidden when setup returns, with dkAppVersionUpdate having answered response 0,
		// update code 0 during start.
		assertFalse(loading.isShowing());
		assertFalse(activity.isFinishing());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void updateCodesFourAndNineFinishAndFailureToasts() {
		for (int updateCode : new int[] {4, 9}) {
			tddream activity = start();
			// Response 0 with update code 4 or 9 must finish the activity; each code gets a fresh
			// start, because the stored listener belongs to the latest activity.
			platform.appVersionUpdateListener.callback(0, updateCode);
			assertTrue(activity.isFinishing());
		}
		tddream activity = start();
		// Response 1 counts as a failed check: a toast reports the network error and the activity
		// stays.
		platform.appVersionUpdateListener.callback(1, 0);
		assertEquals("网络异常，无法获取更新信息！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void relaunchSkipsUpdateCheck() {
		// Nulled first because dkAppVersionUpdate stores its listener, so a field still null
		// proves this relaunch never asked for an update.
		platform.appVersionUpdateListener = null;
		Intent intent = new Intent().putExtra("checkUpdate", false);
		Robolectric.buildActivity(tddream.class, intent).setup();
		assertNull(platform.appVersionUpdateListener);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void logoutRelaunchesWithoutUpdateCheck() {
		tddream activity = start();
		platform.userLogoutListener.onUserLogout();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(tddream.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The default is true, so a missing extra fails the check; the relaunch must carry
		// checkUpdate set to false.
		assertFalse(next.getBooleanExtra("checkUpdate", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sessionExpirySignsInAgain() {
		start();
		platform.sessionInvalidListener.onSessionInvalid();
		assertTrue(ShadowToast.showedToast("sessionid失效通知"));
		// The expiry notice must have shown, and the last toast must be the sign-in success text.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginIsVerifiedByServer() throws Exception {
		// Started before the activity so the login request to Constant.loginUrl is answered;
		// stopped in finally so its port is free for later tests.
		LoginServer server = new LoginServer();
		try {
			tddream activity = start();
			activity.toLogin(0);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("验证用户信息", message(dialog));
			assertFalse(shadowOf(dialog).isCancelable());
			// Polls up to 100 times 50 ms, about 5 s, for the background request; idling the main
			// looper runs the work that request posts to the UI thread.
			for (int i = 0; i < 100 && dialog.isShowing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(dialog.isShowing());
			// dkLogin made this user, uid "1" with a random session id, and the server must have
			// received both values decoded.
			DkBaseUserInfo user = platform.dkGetMyBaseInfo(activity);
			assertEquals(user.getUid(), server.login.get("uid"));
			assertEquals(user.getSessionId(), server.login.get("sessionid"));
			assertEquals("adnroid", server.login.get("platform"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void userCentreOpensAccountPage() {
		start().toUserCenter(0);
		// toUserCenter must reach dkAccountManager, which logs this line; Robolectric clears
		// ShadowLog between tests, so index 0 is this test's first DkPlatform entry.
		assertEquals("account page opened", ShadowLog.getLogsForTag("DkPlatform").get(0).msg);
	}

	@Test
	public void payOrdersCoinWithNewSerial() {
		tddream activity = start();
		activity.toPayByInfo(0, 1001, "bob", 10, 3, 6, 2, "", "");
		activity.toPayByInfo(0, 1001, "bob", 10, 3, 6, 2, "", "");
		List<ShadowLog.LogItem> orders = ShadowLog.getLogsForTag("DkPlatform");
		// Expected line: ratio 10, coin 元宝, a 32-digit lowercase hex serial, amount 0, then the
		// 5th, 2nd, 7th and 3rd arguments joined as 3|1001|2|bob.
		assertTrue(orders.get(0).msg.matches("order 10,元宝,[0-9a-f]{32},0,3\\|1001\\|2\\|bob"));
		// Both calls pass the same arguments, so unequal lines mean each order gets its own
		// serial.
		assertNotEquals(orders.get(0).msg, orders.get(1).msg);
	}

	@Test
	public void infoAndDialogShowAlerts() {
		tddream activity = start();
		activity.showInfos("info");
		assertEquals("info", message(ShadowDialog.getLatestDialog()));
		activity.showDialog("msg");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("msg", message(dialog));
		assertEquals(activity.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
	}

	@Test
	public void netDialogShowsUntilEnded() {
		tddream activity = start();
		// Ending when no net dialog is showing must not throw.
		activity.endNetDialog();
		activity.showNetDialog("wait");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("wait", message(dialog));
		assertFalse(shadowOf(dialog).isCancelable());
		activity.endNetDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void messagesReachEngine() {
		tddream activity = start();
		activity.dealMessage("a");
		activity.getMessage("b");
		// The messages go to the engine handler on the main looper; idling delivers them, and the
		// handler logs "what result", here with what codes 3 and 4.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Cocos2dxActivity");
		assertEquals("3 a", messages.get(0).msg);
		assertEquals("4 b", messages.get(1).msg);
	}

	@Test
	public void setupNewVersionInstallsApk() {
		tddream activity = start();
		activity.toSetupNewVersion("");
		// An empty or a null path must start nothing.
		activity.toSetupNewVersion(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.toSetupNewVersion("/sdcard/game.apk");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("file:///sdcard/game.apk", intent.getDataString());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The flags must be exactly NEW_TASK, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void callUrlViewsIt() {
		tddream activity = start();
		activity.toCallUrl("http://example.com/");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}

	@Test
	public void webViewsShowOneAtATimeNewestFirst() {
		tddream activity = start();
		Dialog loading = ShadowDialog.getLatestDialog();
		activity.addWebView("");
		// An empty URL opens no dialog, so the loading dialog is still the latest.
		assertSame(loading, ShadowDialog.getLatestDialog());
		activity.addWebView("http://a/");
		HoyoDialog first = (HoyoDialog) ShadowDialog.getLatestDialog();
		activity.addWebView("http://b/");
		activity.addWebView("http://c/");
		// b and c arrive while the first is open, so no new dialog appears yet.
		assertSame(first, ShadowDialog.getLatestDialog());
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Each side is 80% of the display, multiplied before the integer division: 1280 * 8 / 10 =
		// 1024.
		assertEquals(display.getWidth() * 8 / 10, first.getWindow().getAttributes().width);
		assertEquals(display.getHeight() * 8 / 10, first.getWindow().getAttributes().height);
		// Dismissing runs HoyoDialog's onClosed callback; idling then lets the next dialog show.
		first.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		HoyoDialog next = (HoyoDialog) ShadowDialog.getLatestDialog();
		assertTrue(next.isShowing());
		ViewGroup content = next.findViewById(android.R.id.content);
		// The next dialog loads c rather than b, so the newest waiting URL comes first; the
		// WebView is the content's first child through setContentView.
		assertEquals("http://c/", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
