/*
 * Background task that fetches the followed merchants with the fragment's access token and writes
 * them to attentionList. Rows are shown when there are any; otherwise the empty view is shown.
 */
package com.selritia.emall.fragment;

import android.os.AsyncTask;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;

import java.util.List;

class MyAttentionLoadTask extends AsyncTask<String, Void, List> {
	
	final FragmentMyAttention attention;
	
	MyAttentionLoadTask(FragmentMyAttention attention) {
		this.attention = attention;
	}

	@Override
	protected List doInBackground(String... params) {
		// Runs on the worker thread right before the request, so the token sent is the one stored
		// at that moment.
		attention.loadAccessToken();
		MerchantRepository repository = new MerchantRepository();
		List<Merchant> merchants = null;
		try {
			// Stays null when the request throws, and onPostExecute treats that the same as an
			// empty result.
			merchants = repository.getConcernedMerchants(attention.accessToken);
		} catch (NetworkException e) {
			// The failure message is kept in errorMessage. When it contains a comma, the second
			// comma-separated field is parsed as an int into errorStatus, e.g. "msg,401" gives
			// 401.
			attention.errorMessage = e.getMessage();
			if(attention.errorMessage.split(",").length > 1){
				attention.errorStatus = Integer.parseInt(attention.errorMessage.split(",")[1]);
			}
		}
		return merchants;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List list) {
		super.onPostExecute(list);
		attention.attentionList = list;
		// A null result after a failure and an empty list both end in showEmptyList.
		if (attention.attentionList != null && attention.attentionList.size() > 0) {
			attention.showAttentionList(attention.attentionList);
		} else {
			attention.showEmptyList();
		}
	}

}
