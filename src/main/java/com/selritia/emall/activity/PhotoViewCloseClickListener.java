package com.selritia.emall.activity;

import android.view.View;

/**
 * The close button asks for confirmation instead of finishing directly.
 */
class PhotoViewCloseClickListener implements android.view.View.OnClickListener {

	PhotoViewCloseClickListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}

	final PhotoViewActivity activity;
}
