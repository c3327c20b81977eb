/*
 * Contract that the process dialog's cancel button calls on each tap.
 */
package com.selritia.emall.item;

public interface CancelCallback {

	public void onCancel();
}
