package com.selritia.emall.activity;

import android.view.View;

/**
 * Shows the merchant's location; merchant must be loaded.
 */
class ProductLocationClickListener implements android.view.View.OnClickListener {

	ProductLocationClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMerchantMap();
	}

	final ProductActivity activity;
}
