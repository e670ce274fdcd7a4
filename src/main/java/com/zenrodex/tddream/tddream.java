/*
 * Hosts a Cocos2d-x game activity that loads the native "game" library and connects it to the
 * DkPlatform SDK for login, account management, payment and version update. onCreate initializes
 * HoyoSdk and the platform with the credentials in Constant, registers the login-page, session and
 * logout listeners, then runs an update check behind a loading dialog. The public methods expose
 * login, user center, payment, URL opening, APK install and queued web view dialogs. Two progress
 * dialogs are tracked separately: netDialog during login verification, and progressDialog for the
 * loading state.
 */
package com.zenrodex.tddream;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.DkProCallbackListener;
import com.duoku.platform.entry.DkBaseUserInfo;
import com.zenrodex.net.HoyoDialog;
import com.zenrodex.net.HoyoListener;
import com.zenrodex.net.Util;
import com.zenrodex.util.HoyoUtil;
import com.zenrodex.util.PlatformNet;

import java.util.Stack;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.HoyoSdk;

public class tddream extends Cocos2dxActivity{
	/**
	 * URLs waiting to be shown, created lazily by addWebView and popped by toOpenWebView, so the
	 * most recently added URL opens first.
	 */
	private Stack<String> webViewUrls;
	/**
	 * True while a HoyoDialog is on screen; it stops toOpenWebView from opening a second dialog
	 * until onClosed clears it.
	 */
	private boolean isWebViewShown;
	private ProgressDialog netDialog;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Whether onCreate runs the SDK version check; read from the launching intent's "checkUpdate"
	 * extra and true by default.
	 */
	private boolean mCheckUpdate;
	/**
	 * Loading dialog owned by showLoading and hideLoading; hideLoading sets it to null, so a
	 * second hide does nothing.
	 */
	private ProgressDialog progressDialog;

	static {
		// Loaded in the static initializer so the native library is in place before any instance
		// of the activity is created.
		System.loadLibrary("game");
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化SDK
		HoyoSdk.init(this);
		// initApp configures the platform singleton before the listener registrations and the
		// update check below use it.
		initApp();
		initTestEnv();

		isWebViewShown = false;
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		HoyoUtil.showLog(Log.VERBOSE, "tddream-oncreate ", "screenWidth = " + screenWidth
				+ " ,screenHeight = " + screenHeight);

		Intent intent = getIntent();
		mCheckUpdate = true;
		// With no intent the value stays true, and a missing extra also yields true, so only an
		// explicit false, as put by the logout listener, skips the check.
		mCheckUpdate = (intent == null) ? mCheckUpdate : intent
				.getBooleanExtra("checkUpdate", true);

		DkPlatform.getInstance().dkSetOnLoginPageDestroyedListener(new DkProCallbackListener.OnLoginPageDestroyedListener() {
			
			@Override
			public void onLoginPageDestroyed() {
				Log.d("DKDemo", "onLoginPageDestroyed()");
			}
		});

		DkPlatform.getInstance().dkSetSessionInvalideListener(new DkProCallbackListener.OnSessionInvalidListener() {
			
			@Override
			public void onSessionInvalid() {
				Toast.makeText(tddream.this, "sessionid失效通知", Toast.LENGTH_LONG).show();
				// When the session becomes invalid, a toast is shown and login starts again; here
				// a response code of 1021 only shows a second toast and every other code is
				// ignored.
				DkPlatform.getInstance().dkLogin(tddream.this, new DkProCallbackListener.OnLoginProcessListener() {
					
					@Override
					public void onLoginProcess(int responseCode) {
						switch (responseCode) {
						case 1021:
							Toast.makeText(tddream.this, "登录成功", Toast.LENGTH_SHORT).show();
							
							break;
						default:
							break;
						}
					}
				});
			}
		});
		
		DkPlatform.getInstance().dkSetOnUserLogoutListener(new DkProCallbackListener.OnUserLogoutLister() {
			
			@Override
			public void onUserLogout() {
				// restart the launch activity without the update check
				Intent i = getPackageManager().getLaunchIntentForPackage(
						getPackageName());
				// CLEAR_TOP drops activities above the launch activity in the task, and the false
				// extra makes the restarted onCreate skip the version request.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("checkUpdate", false);
				startActivity(i);
				finish();
			}
		});
		
		// Runs last, after all platform setup, so its loading dialog covers only the update check.
		updateCheck();
	}
	
	private void initApp(){
		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);
		appInfo.setmAppid(Constant.appId);
		appInfo.setmAppkey(Constant.appKey);
		appInfo.setmApp_secret(Constant.appSecret);
		DkPlatform.getInstance().init(getApplicationContext(), appInfo);
		DkPlatform.getInstance().dkSetScreenOrientation(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
	}

	private void accountLogin(){
		DkPlatform.getInstance().dkLogin(tddream.this, new DkProCallbackListener.OnLoginProcessListener() {

			@Override
			public void onLoginProcess(int responseCode) {
				switch (responseCode) {
				// Only code 1021 continues: the uid and session id are read from the platform and
				// sent through PlatformNet while the net dialog is up, and toStop is the call that
				// closes that dialog.
				case 1021 :
					DkBaseUserInfo userInfo = DkPlatform.getInstance().dkGetMyBaseInfo(tddream.this);
					HoyoUtil.showLog(Log.DEBUG, tddream.this.getClass().getSimpleName(),  userInfo.toString());
					showNetDialog("验证用户信息");
					PlatformNet.getInstance().requestDkLogin(userInfo.getUid(), userInfo.getSessionId(), "adnroid");
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// tddream should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public void toStop(){
		this.endNetDialog();
	}
	
	public void showInfos(final String info) {
		Util.alert(this, info);
	}

	/**
	 * platformid is not used, so every call starts the same DkPlatform login.
	 */
	public void toLogin(int platformid) {
		accountLogin();
	}

	public void toUserCenter(int platformid) {
		DkPlatform.getInstance().dkAccountManager(this);
	}

	public void loginGames(int _playerid,int _serverid){
		
	}
	
	public void toPayByInfo(int platformid, int userid, String username, int userLevel, int serverid, int money, int type, String name, String sname) {
		DkPlatform.getInstance().dkSetExitPlatformListener(new DkProCallbackListener.OnExitChargeCenterListener() {
			
			@Override
			public void onPlatformBackground() {
			}
		});
		// Builds the pay description as serverid|userid|type|username; for example, server 3, user
		// 42, type 1 and name "bob" give "3|42|1|bob".
		StringBuffer sb = new StringBuffer();
		sb.append(serverid);	//区ID
		sb.append("|");
		sb.append(userid);		//玩家ID
		sb.append("|");
		sb.append(type);		//梦幻币id
		sb.append("|");
		sb.append(username);	//玩家昵称
		// A random UUID with its hyphens removed gives a 32-character hex order serial that is new
		// on each call.
		String cooOrderSerial = UUID.randomUUID().toString();
		cooOrderSerial = cooOrderSerial.replace("-", "");
		HoyoUtil.showLog(Log.DEBUG, this.getClass().getSimpleName(),  "desc = " + sb.toString());
		DkPlatform.getInstance().dkUniPayForCoin(tddream.this, "10", "元宝", cooOrderSerial, "0", sb.toString());
	}

	private void djRoleToPay(int playerid,String username,int playerlevel,int serverid,int amount,int tangkeid,String tangkiname){
		
	}

	public void stopWaitting() {
	}

	private void ucRoleToPay(int playerid,String username,int playerLevel,int serverid,int amount,int lingshibaoshi){
		
	}

	public void setOldLoginResult(boolean isSuccess,String _username,String _pwd,String _sid) {
		
	}

	public void showNetDialog(String msg){
		// ProgressDialog.show already displays the dialog, and the field keeps the latest instance
		// so that endNetDialog can dismiss it.
		netDialog = ProgressDialog.show(tddream.this,"", msg, true);
		netDialog.setCancelable(false);
		netDialog.show();
	}
	
	public void endNetDialog(){
		if(netDialog != null)netDialog.dismiss();
	}
	private void initTestEnv() {
	}

	public void showDialog(String msg){
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(tddream.this);
		alertdialog.setMessage(msg);
		alertdialog.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertdialog.show();
	}

	/**
	 * Posts a message with what 3 and the text under "result" to mHandler, which this class
	 * inherits; getMessage does the same with what 4.
	 */
	public  void dealMessage(String message) {
		Message msg = new Message();
		msg.what = 3;
		Bundle bundle = new Bundle();
		bundle.putString("result", message);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public  void getMessage(String message) {
		Message msg = new Message();
		msg.what = 4;
		Bundle bundle = new Bundle();
		bundle.putString("result", message);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	public void toSetupNewVersion(String filePath) {
		// Null or empty paths are ignored; any other path is passed as a file URI with the APK
		// MIME type to a VIEW intent in a new task.
		if(filePath != null && "".equals(filePath) == false){
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + filePath),"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	public void toCallUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	public void toOpenWebView(){
		// Opens a dialog only when none is showing and the stack is not empty; a null or empty
		// entry that is popped is dropped.
		if(webViewUrls != null && isWebViewShown == false && webViewUrls.size()>0){
			String url = webViewUrls.pop();
			if(url != null && "".equals(url) == false){
				HoyoDialog dialog = new HoyoDialog(tddream.this, url, new HoyoListener() {
					
					@Override
					public void onClosed() {
						// The flag is cleared before the recursive call, so the next queued URL
						// can open as soon as this one closes and the stack empties one dialog at
						// a time.
						isWebViewShown = false;
						toOpenWebView();
					}
				});
				// The dialog spans 80 percent of each screen dimension; for example, a 1280x720
				// screen gives 1024x576.
				dialog.setWidth(screenWidth*8/10);
				dialog.setHeight(screenHeight*8/10);
				dialog.show();
				isWebViewShown = true;
			}
			
		}
		
	}
	
	/**
	 * A null or empty URL is ignored; any other URL is pushed and an open is tried at once, and it
	 * waits if a dialog is already showing.
	 */
	public void addWebView(String url){
		if(url != null && "".equals(url) == false){
			if(webViewUrls == null){
				webViewUrls = new Stack<String>();
			}
			webViewUrls.push(url);
			toOpenWebView();
		}
	}
	
	private void updateCheck() {
		// The loading dialog is shown in both branches; without an update check it is hidden at
		// once, and otherwise the update callback hides it.
		showLoading();
		if (mCheckUpdate) {
			update();
		} else {
			hideLoading();
		}
	}

	private void update() {
		DkPlatform.getInstance().dkAppVersionUpdate(tddream.this, new DkProCallbackListener.OnAppVersionUpdateListener<Integer>() {
			
			@Override
			public void callback(int responseCode, Integer updateCode) {

				// Loading is hidden before the result is handled. With response code 0, update
				// codes 4 and 9 finish the activity; any other response code shows a network error
				// toast.
				hideLoading();
				if (responseCode == 0) {

					switch (updateCode) {
					case 4:
						finish();
						break;

					case 9:
						finish();
						break;

					default:
						break;
					}
				} else {
					Toast.makeText(tddream.this, "网络异常，无法获取更新信息！",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	protected void showLoading() {
		// Each call creates a new dialog and overwrites the field, so hideLoading cancels only the
		// most recent one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Works like showLoading but with a message supplied by the caller.
	 */
	protected void showLoading(String tips) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(tips);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void hideLoading() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

}
