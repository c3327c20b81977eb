/*
 * Listens for item clicks on ProductAllActivity's list and keeps the activity it was constructed
 * with.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.AdapterView;

class ProductAllItemClickListener implements AdapterView.OnItemClickListener {
    final ProductAllActivity productAllActivity;
    ProductAllItemClickListener(ProductAllActivity productAllActivity) {
        this.productAllActivity = productAllActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
