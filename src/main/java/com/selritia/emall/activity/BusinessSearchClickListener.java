/*
 * Handles the search button on the business list. It opens the home search screen with a
 * "BUSSINESS_TAG" extra of "business", then finishes the list activity so back does not return to
 * it.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class BusinessSearchClickListener implements View.OnClickListener {
    final BusinessListActivity businessListActivity;

    BusinessSearchClickListener(BusinessListActivity activity){
        businessListActivity=activity;
    }

    @Override
    public void onClick(View view) {
        Log.d("AAAA", "searchButton");
        Intent intent = new Intent(businessListActivity, HomeSearchActivity.class);
        intent.putExtra("BUSSINESS_TAG", "business");
        businessListActivity.startActivity(intent);
        businessListActivity.finish();
    }
}
