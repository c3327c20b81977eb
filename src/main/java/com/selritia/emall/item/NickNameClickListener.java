/*
 * Click listener for the head dialog's nickname row that forwards the tap to onEditNickName.
 */
package com.selritia.emall.item;

import android.view.View;

class NickNameClickListener implements View.OnClickListener {
	final UserHeadDialog dialog;

	NickNameClickListener(UserHeadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onEditNickName();
	}
}
