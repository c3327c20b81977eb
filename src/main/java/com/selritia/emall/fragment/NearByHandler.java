/*
 * Handler for FragmentNewNearBy that answers message 20 by showing the selected group's children;
 * every other message is ignored.
 */
package com.selritia.emall.fragment;

import android.os.Handler;
import android.os.Message;

class NearByHandler extends Handler {
	
	final FragmentNewNearBy fragment;
	
	NearByHandler(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			fragment.showBusinessChildren();
			break;
		default:
			break;
		}
	};
}
