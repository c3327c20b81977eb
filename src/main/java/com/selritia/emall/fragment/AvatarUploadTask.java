/*
 * Runs the second step of the avatar change. It takes an upload token as its first parameter and
 * sends the fragment's head image file for the fragment's user off the main thread. On success it
 * starts UpdateAvatarTask with the returned key. CertificateFetchTask starts this task once it has
 * a token.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;
import com.selritia.emall.util.StringUtils;

/**
 * 上传图片到服务器
 * 
 * */
class AvatarUploadTask extends AsyncTask<String, Void, String> {
	final FragmentUser userFragment;

	AvatarUploadTask(FragmentUser fragmentUser) {
		this.userFragment=fragmentUser;
	}

	@Override
	protected String doInBackground(String... params) {
		String avatarImageKey = null;
		try {
			// A NetworkException is caught here and leaves the key null, which is the value
			// onPostExecute checks.
			avatarImageKey = new UserHeadImageRepository().uploadAvatar(
					params[0], userFragment.userId, userFragment.headImageFile);
		} catch (NetworkException e) {
		}
		return avatarImageKey;
	}

	@Override
	protected void onPostExecute(String avatarImageKey) {
		super.onPostExecute(avatarImageKey);
		if (StringUtils.isEmpty(avatarImageKey)) {
			Toast.makeText(userFragment.getActivity(), "上传失败！", Toast.LENGTH_SHORT).show();
		} else{
			Log.d("FragmentUser", "上传的 avatarImageKey=" + avatarImageKey);
			// The returned image key is passed on to UpdateAvatarTask as its only parameter.
			new UpdateAvatarTask(userFragment).execute(avatarImageKey);
		}
	}

}
