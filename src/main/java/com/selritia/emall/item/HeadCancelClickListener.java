/*
 * Click listener for the head dialog's cancel button that forwards the tap to the listener's
 * onCancel.
 */
package com.selritia.emall.item;

import android.view.View;

class HeadCancelClickListener implements View.OnClickListener {
	final UserHeadDialog dialog;

	HeadCancelClickListener(UserHeadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onCancel();
	}
}
