/*
 * Item click handler for NotConsumedOrdersFragment's list. After the network check, it reads the
 * tapped Order's id and its coupon snapshot's merchant id. It opens the order detail screen with
 * them as the ORDER_ID and MERCHANT_ID extras.
 */
package com.selritia.emall.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.R;
import com.selritia.emall.activity.MyOrderDetailActivity;
import com.selritia.emall.models.Order;
import com.selritia.emall.util.UiUtils;

class NotConsumedOrderItemClickListener implements AdapterView.OnItemClickListener {
    final NotConsumedOrdersFragment fragment;

    NotConsumedOrderItemClickListener(final NotConsumedOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (UiUtils.checkNetworkAndRedirect(fragment.getActivity())) {
            return;
        }
        // The adapter must supply Order objects; any other item type fails this cast. The same
        // position is read twice, once for each extra.
        String mOrderId = ((Order) parent.getItemAtPosition(position)).getId();
        String mMerchantId = ((Order) parent.getItemAtPosition(position)).getCouponSnapshot().getMerchantId();
        Intent intent = new Intent(fragment.getActivity(), MyOrderDetailActivity.class);
        intent.putExtra("ORDER_ID", mOrderId);
        intent.putExtra("MERCHANT_ID", mMerchantId);
        // Starting from the fragment with request code 2 sends the detail screen's result to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 2);
        fragment.getActivity().overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
    }
}
