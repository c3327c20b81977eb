/*
 * Drives banner auto-scroll: each message moves the flow one screen forward and reposts itself
 * after the flow's delay.
 */
package com.selritia.emall.bannerview;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	final ViewFlow viewFlow;

	AutoScrollHandler(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	@Override
	public void handleMessage(Message msg) {
		// The screen index wraps around: on screen 3 of 4 children, (3+1)%4 gives screen 0.
		viewFlow.scrollToScreen((viewFlow.currentScreen + 1) % viewFlow.getChildCount());
		sendMessageDelayed(viewFlow.autoScrollHandler.obtainMessage(0),
				viewFlow.autoScrollDelay);
	}
}
