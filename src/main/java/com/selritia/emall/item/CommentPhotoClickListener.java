/*
 * Click listener for the dialog's camera button that forwards the tap to the listener's
 * onTakePhoto.
 */
package com.selritia.emall.item;

import android.view.View;

class CommentPhotoClickListener implements View.OnClickListener {
	final CommentImageDialog dialog;

	CommentPhotoClickListener(CommentImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onTakePhoto();
	}
}
