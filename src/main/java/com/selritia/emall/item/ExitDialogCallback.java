/*
 * Receives the exit dialog's yes and no taps, one method for each.
 */
package com.selritia.emall.item;

public interface ExitDialogCallback {

	public void onConfirm();
	public void onCancel();
}
