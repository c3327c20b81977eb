/*
 * Logs out in the background with the fragment's access token. It then clears the saved user name,
 * access token and user id, hides the signed-in controls, and resets the avatar and name to the
 * logged-out state. Last, it runs the fragment's state listener.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.remote.UserExitRepository;

/**
 * 退出登录异步任务
 * 
 * */
class LogoutTask extends AsyncTask<Void, Void, Void> {
	final FragmentUser userFragment;

	LogoutTask(FragmentUser fragmentUser) {
		this.userFragment=fragmentUser;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Any return value of the logout call is not used; onPostExecute clears local state
		// without checking the server outcome.
		new UserExitRepository().logout(userFragment.accessToken);
		return null;

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// These are three separate edits, each applied on its own. The keys are set to empty
		// strings rather than removed.
		PreferenceManager.getDefaultSharedPreferences(userFragment.getActivity()).edit()
				.putString("USER_NAME", "").apply();
		PreferenceManager.getDefaultSharedPreferences(userFragment.getActivity()).edit()
				.putString("ACCESS_TOKEN", "").apply();
		PreferenceManager.getDefaultSharedPreferences(userFragment.getActivity()).edit()
				.putString("USER_ID", "").apply();

		// 隐藏退出文字和修改密码布局
		userFragment.exitText.setVisibility(View.GONE);
		 
		Log.d("FragmentUser", "设置图片 ");
		ImageLoader.getInstance().displayImage("", userFragment.headImage, FragmentUser.displayOptions);
		userFragment.nameText.setText(R.string.user_not_login);
		userFragment.changePasswordLayout.setVisibility(View.GONE);

		userFragment.stateListener.run();

	}

}
