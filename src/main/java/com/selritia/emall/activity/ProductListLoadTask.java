package com.selritia.emall.activity;

import android.os.AsyncTask;

import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.remote.PageParams;

import java.util.List;

class ProductListLoadTask extends AsyncTask<String, Void, List> {

	ProductListLoadTask(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(String... params) {
		List commodities = null;
		try {
			MerchantRepository merchantRepository = new MerchantRepository();
			commodities = merchantRepository.getMerchantCommodities(params[0], new PageParams(0, 5));
		} catch (NetworkException e) {
		}
		return commodities;
	}

	@Override
	protected void onPostExecute(List commodities) {
		super.onPostExecute(commodities);
		// Unlike the comment loader, this passes a failed load on as null, so showCommodities also
		// runs with a null list after a network error.
		activity.commodities = commodities;
		activity.showCommodities();
	}

	final ProductActivity activity;

}
