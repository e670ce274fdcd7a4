// Stand-in of the Cocos2d-x engine's Java side, not the engine: its handler logs each message in place
// of the engine's native side.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
	protected Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			Log.d("Cocos2dxActivity", msg.what + " " + msg.getData().getString("result"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
