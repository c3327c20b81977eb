/*
 * Opens the product screen for a tapped merchant, passing its id as MERCHANT_ID. It only proceeds
 * when UiUtils.checkNetworkAndRedirect returns false.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.Merchant;
import com.selritia.emall.util.UiUtils;

class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!UiUtils.checkNetworkAndRedirect(this.activity)) {
            Intent intent = new Intent(this.activity, ProductActivity.class);

            // The list's items must be Merchant objects; any other item type fails this cast.
            Merchant merchant = (Merchant) parent.getItemAtPosition(position);

            intent.putExtra("MERCHANT_ID", merchant.getId());
            UiUtils.startActivityWithAnim(this.activity, intent);
        }
    }

    final BusinessListActivity activity;

    MerchantItemClickListener(BusinessListActivity activity) {
        this.activity = activity;
    }
}
