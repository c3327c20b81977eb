package com.selritia.emall.activity;

import android.view.View;

/**
 * Opens the merchant map.
 */
class ProductMapClickListener implements android.view.View.OnClickListener {

	ProductMapClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMerchantMap();
	}

	final ProductActivity activity;
}
