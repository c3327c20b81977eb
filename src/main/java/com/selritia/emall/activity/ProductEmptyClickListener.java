package com.selritia.emall.activity;

import android.view.View;

/**
 * Clicks do nothing.
 */
class ProductEmptyClickListener implements android.view.View.OnClickListener {

	ProductEmptyClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

	final ProductActivity activity;
}
