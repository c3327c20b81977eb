package com.selritia.emall.activity;

import android.app.Activity;

import com.selritia.emall.item.ExitDialogCallback;

class PhotoViewDialogListener implements ExitDialogCallback {

	PhotoViewDialogListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The dialog is dismissed before finishing; -1 equals Activity.RESULT_OK.
		activity.deleteDialog.dismiss();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onCancel() {
		// Cancel only closes the dialog and leaves the viewer open.
		activity.deleteDialog.dismiss();
	}

	final PhotoViewActivity activity;
}
