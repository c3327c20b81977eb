/*
 * Back button handler for the nickname screen: a click closes ChangeNickNameActivity through
 * UiUtils.finishWithAnim.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class NickNameBackListener implements View.OnClickListener {
	final ChangeNickNameActivity activity;

	NickNameBackListener(ChangeNickNameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		UiUtils.finishWithAnim(this.activity);
	}
}
