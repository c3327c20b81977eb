/*
 * Calls AppStart.launchNextScreen when a message with what 100 arrives and ignores every other
 * message.
 */
package com.selritia.emall;

import android.os.Handler;
import android.os.Message;

class AppStartHandler extends Handler{

	final AppStart appStart;
	
	AppStartHandler(AppStart context) {
		this.appStart = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			appStart.launchNextScreen();
			break;
		}
	}
	
	
}
