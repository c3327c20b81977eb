package com.selritia.emall.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item clicks do nothing.
 */
class ProductEmptyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	ProductEmptyItemClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	final ProductActivity activity;
}
