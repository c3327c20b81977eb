/*
 * Starts the avatar upload chain. It fetches an upload token off the main thread and, if one came
 * back, hands it to AvatarUploadTask. A null token ends the chain with a failure toast.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.UserHeadImageRepository;

/**
 * 从服务器获取上传图片的证书
 * */
class CertificateFetchTask extends AsyncTask<Void, Void, String> {
	final FragmentUser userFragment;

	CertificateFetchTask(FragmentUser fragmentUser) {
		this.userFragment=fragmentUser;
	}

	@Override
	protected String doInBackground(Void... params) {
		 String uploadToken = null;
		try {
			// A NetworkException is swallowed, so a failure reaches onPostExecute as null. An
			// empty but non-null token still goes on to the upload.
			uploadToken = new UserHeadImageRepository().getUploadToken();
		} catch (NetworkException e) {
		}
		return uploadToken;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(result != null){
			Log.d("FragmentUser", "用户界面获取的上传的证书是="+result);
			// 获得用来上传图片的证书后，把图片上传
					new AvatarUploadTask(userFragment).execute(result);
		}else{
			Log.d("FragmentUser", "  用户界面获取证书失败！"); 
			Toast.makeText(userFragment.getActivity(), "上传失败！", Toast.LENGTH_SHORT) .show();
		}
	
	}

}
