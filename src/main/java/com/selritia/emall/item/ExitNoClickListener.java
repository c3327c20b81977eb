/*
 * Sends each click on the exit dialog's no button to its callback's onCancel.
 */
package com.selritia.emall.item;

import android.view.View;

class ExitNoClickListener implements View.OnClickListener{
	final UserExitDialog dialog;
	
	ExitNoClickListener(UserExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.callback.onCancel();
	}
}
