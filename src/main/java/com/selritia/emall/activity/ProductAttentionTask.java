package com.selritia.emall.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

class ProductAttentionTask extends AsyncTask<String, Void, Void> {

	ProductAttentionTask(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		// resetError runs before the request. onPostExecute treats any non-null errorMessage as
		// failure.
		activity.resetError();
		try {
			(new MerchantRepository()).addAttention(params[0], activity.accessToken);
		} catch (NetworkException e) {
			activity.errorMessage = e.getMessage();
			// Messages look like "text,code". For "failed,401", errorStatus becomes 401 and
			// leads to login.
			if (activity.errorMessage.split(",").length > 1) {
				activity.errorStatus = Integer.parseInt(activity.errorMessage.split(",")[1]);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// 如果有错误信息
		if (null != activity.errorMessage) {
			Log.e("ProductActivity", "关注商户的错误信息 errorMessage=" + activity.errorMessage);
			// Any other error status is only logged; the icon and attentionState stay as they
			// were.
			if ((activity.errorStatus == 400) || (activity.errorStatus == 401)) {
				activity.gotoLogin();
			}
		} else {
			Log.d("ProductActivity", "关注商户 setAttentionBackground ");
			activity.attentionState = true;
			// 设置点击关注后的图标
			activity.updateAttentionIcon(true);
			// 发送广播，更新我的关注列表
			Intent updateIntent = new Intent("emall.android.UPDATE_MYATTENTION_LIST");
			activity.sendBroadcast(updateIntent);
		}
	}

	final ProductActivity activity;

}
