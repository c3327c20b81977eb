/*
 * Sends each click on the exit dialog's yes button to its callback's onConfirm.
 */
package com.selritia.emall.item;

import android.view.View;

class ExitYesClickListener implements View.OnClickListener{
	final UserExitDialog dialog;
	
	ExitYesClickListener(UserExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.callback.onConfirm();
	}
}
