/*
 * Opens the merchant page for a tapped recently browsed row, passing the entry's id to
 * ProductActivity as the "MERCHANT_ID" extra.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritia.emall.models.ProductFilter;
import com.selritia.emall.util.UiUtils;

class RecentlyBrowseItemClickListener implements AdapterView.OnItemClickListener {
    final RecentlyBrowseActivity recentlyBrowseActivity;
    RecentlyBrowseItemClickListener(RecentlyBrowseActivity activity){
        recentlyBrowseActivity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // The page opens only when checkNetworkAndRedirect returns false; on true the tap does
        // nothing here.
        if (!UiUtils.checkNetworkAndRedirect(recentlyBrowseActivity)) {
            // The item is taken from the adapter through the parent, so it is the ProductFilter at
            // that position.
            ProductFilter filter = (ProductFilter)parent.getItemAtPosition(position);
            Intent intent = new Intent(recentlyBrowseActivity, ProductActivity.class);
            intent.putExtra("MERCHANT_ID", filter.getId());
            UiUtils.startActivityWithAnim(recentlyBrowseActivity, intent);
        }
    }
}
