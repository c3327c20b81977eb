/*
 * Click listener for the head dialog's camera button that forwards the tap to onTakePhoto.
 */
package com.selritia.emall.item;

import android.view.View;

class HeadPhotoClickListener implements View.OnClickListener {
	final UserHeadDialog dialog;

	HeadPhotoClickListener(UserHeadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onTakePhoto();
	}
}
