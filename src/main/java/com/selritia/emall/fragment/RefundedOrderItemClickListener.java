/*
 * Reads the tapped Order's id and coupon snapshot merchant id and passes them to the detail screen
 * as the ORDER_ID and MERCHANT_ID extras. Nothing is launched when the network check returns true.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.R;
import com.selritia.emall.activity.MyOrderDetailActivity;
import com.selritia.emall.models.Order;
import com.selritia.emall.util.UiUtils;

/**
 * Opens the order detail screen for the tapped order in RefundedOrdersFragment's refunded list.
 */
class RefundedOrderItemClickListener implements AdapterView.OnItemClickListener {
    final RefundedOrdersFragment fragment;

    RefundedOrderItemClickListener(final RefundedOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UiUtils.checkNetworkAndRedirect(fragment.getActivity())) {
            return;
        }
        // Items must be Order instances; the tapped position is looked up once for each extra.
        String mOrderId = ((Order) parent.getItemAtPosition(position)).getId();
        String mMerchantId = ((Order) parent.getItemAtPosition(position)).getCouponSnapshot().getMerchantId();
        Intent intent = new Intent(fragment.getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", mOrderId);
        intent.putExtra("MERCHANT_ID", mMerchantId);
        // Request code 2 returns the result to RefundedOrdersFragment.onActivityResult, where
        // resultCode 1 reloads the refunded list.
        fragment.startActivityForResult(intent, 2);
        // Follows the start call, so the custom animation applies to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
    }
}
