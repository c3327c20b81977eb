package com.selritia.emall.activity;

import android.view.View;

/**
 * Opens the merchant map.
 */
class ProductRefreshClickListener implements android.view.View.OnClickListener {

	ProductRefreshClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMerchantMap();
	}

	final ProductActivity activity;
}
