/*
 * Back button handler for the all-categories screen: a click closes CategoryAllActivity through
 * UiUtils.finishWithAnim.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class CategoryBackListener implements View.OnClickListener {
	final CategoryAllActivity activity;

	CategoryBackListener(CategoryAllActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UiUtils.finishWithAnim(this.activity);
	}
}
