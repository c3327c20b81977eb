/*
 * Opens the detail screen for a tapped order. Unless the network check redirects, it reads the
 * order's ID and its coupon snapshot's merchant ID from the adapter. It passes them as the
 * ORDER_ID and MERCHANT_ID extras and starts MyOrderDetailActivity for a result with the slide-in
 * animation.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.R;
import com.selritia.emall.models.Order;
import com.selritia.emall.util.UiUtils;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderActivity activity;

    MyOrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!UiUtils.checkNetworkAndRedirect(this.activity)) {
			// Every order in the list needs a non-null getCouponSnapshot(), or building the intent
			// throws.
			String orderId = ((Order) parent.getItemAtPosition(position)).getId();
			String merchantId = ((Order) parent.getItemAtPosition(position)).getCouponSnapshot().getMerchantId();
			Intent intent = new Intent(this.activity, MyOrderDetailActivity.class);
			intent.putExtra("ORDER_ID", orderId);
			intent.putExtra("MERCHANT_ID", merchantId);
			// Starting for a result lets this screen receive what the detail screen sets, e.g. 1
			// after a delete.
			this.activity.startActivityForResult(intent, 0);
			this.activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
		}
	}
}
