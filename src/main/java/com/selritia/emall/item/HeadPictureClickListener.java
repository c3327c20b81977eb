/*
 * Click listener for the head dialog's album button that forwards the tap to onPickPicture.
 */
package com.selritia.emall.item;

import android.view.View;

class HeadPictureClickListener implements View.OnClickListener {
	final UserHeadDialog dialog;

	HeadPictureClickListener(UserHeadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onPickPicture();
	}
}
