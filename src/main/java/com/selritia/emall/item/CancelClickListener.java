/*
 * Forwards each click to the cancel callback of the CustomProcessDialog it was built with.
 */
package com.selritia.emall.item;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	
	final CustomProcessDialog dialog;
	
	CancelClickListener(CustomProcessDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.callback.onCancel();
	}
}
