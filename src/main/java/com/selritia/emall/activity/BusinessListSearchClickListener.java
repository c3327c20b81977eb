/*
 * Click handler for the business list screen that opens the home search screen, then finishes the
 * list activity so it is removed from the back stack.
 */
package com.selritia.emall.activity;

import android.content.Intent;
import android.view.View;

class BusinessListSearchClickListener implements android.view.View.OnClickListener {

	BusinessListSearchClickListener(BusinessListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, HomeSearchActivity.class);
		activity.startActivity(i);
		activity.finish();
	}

	final BusinessListActivity activity;
}
