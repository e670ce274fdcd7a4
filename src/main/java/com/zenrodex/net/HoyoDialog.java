/*
 * Shows a WebView loading the given URL as the dialog's whole content, and calls the listener's
 * onClosed whenever the dialog is dismissed. setWidth and setHeight each change one window size
 * and keep the other by reading it back from the window's current attributes.
 */
package com.zenrodex.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

public class HoyoDialog extends Dialog {

	public HoyoDialog(Context context, String url, final HoyoListener listener) {
		super(context);
		WebView webView = new WebView(context);
		webView.loadUrl(url);
		setContentView(webView);
		// The back key and dismiss both end here.
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onClosed();
			}
		});
	}

	public void setWidth(int width) {
		getWindow().setLayout(width, getWindow().getAttributes().height);
	}

	public void setHeight(int height) {
		getWindow().setLayout(getWindow().getAttributes().width, height);
	}
}
