/*
 * Handles the update-user-info broadcast, but only when the network is available. It reloads the
 * user fragment's data and shows the logout text and change-password layout again, undoing what
 * LogoutTask hides.
 */
package com.selritia.emall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selritia.emall.util.UiUtils;

/**
 * update user info 广播接受者
 * 
 * */
class UserInfoReceiver extends BroadcastReceiver {
	
	final FragmentUser userFragment;
	
	 UserInfoReceiver(FragmentUser fragmentUser) {
		 this.userFragment=fragmentUser;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果获取的是更新用户状态的广播
		if (intent.getAction().equals("emall.android.UPDATE_USER_INFO")) {
			if (UiUtils.isNetworkAvailable(userFragment.getActivity())) {
				Log.e("FragmentUser", "FragmentUser onReceive 监听到广播了，刷新数据");
				userFragment.initUserData();
				userFragment.exitText.setVisibility(View.VISIBLE);
				userFragment.changePasswordLayout.setVisibility(View.VISIBLE);
			}
		}
		
	}
}
