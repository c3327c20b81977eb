/*
 * Notified with the new checked state whenever a selection changes.
 */
package com.selritia.emall.item;

public abstract interface SelectionListener {
	public abstract void onSelectedChanged(boolean check);
}
