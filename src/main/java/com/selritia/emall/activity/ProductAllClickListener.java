package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

import com.selritia.emall.util.UiUtils;

class ProductAllClickListener implements android.view.View.OnClickListener {

	ProductAllClickListener(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing opens when the network check redirects; activity.merchant must already be set,
		// since its id goes into the extra.
		if (UiUtils.checkNetworkAndRedirect(activity)) {
			return;
		}

		// 跳转到全部产品页面
		Intent i = new Intent(activity, ProductAllActivity.class);
		i.putExtra("MERCHANT_ID", activity.merchant.getId());
		UiUtils.startActivityWithAnim(activity, i);
	}

	final ProductActivity activity;

}
