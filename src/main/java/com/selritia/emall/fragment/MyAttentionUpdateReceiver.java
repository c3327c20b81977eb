/*
 * Broadcast receiver that makes its FragmentMyAttention reload its list on one of two actions.
 */
package com.selritia.emall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//我的关注更新广播
class MyAttentionUpdateReceiver extends BroadcastReceiver {
	
	final FragmentMyAttention attention;
	
	MyAttentionUpdateReceiver(FragmentMyAttention attention) {
		this.attention = attention;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only these two action strings trigger refreshAttention; any other action is ignored.
		if (intent.getAction().equals(
				"emall.android.UPDATE_MYATTENTION_LIST")
				|| intent.getAction().equals(
						"emall.android.UPDATE_USER_INFO")) {
			attention.refreshAttention();
		}
	}
}
