/*
 * Callback that HoyoDialog runs from its dismiss listener once the dialog has closed.
 */
package com.zenrodex.net;

public interface HoyoListener {
	void onClosed();
}
