/*
 * Click listener for the dialog's album button that forwards the tap to the listener's
 * onPickPicture.
 */
package com.selritia.emall.item;

import android.view.View;

class CommentPictureClickListener implements View.OnClickListener {
	final CommentImageDialog dialog;

	CommentPictureClickListener(CommentImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onPickPicture();
	}
}
