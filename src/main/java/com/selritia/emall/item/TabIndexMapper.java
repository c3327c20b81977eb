/*
 * Maps a position to a tab index; each implementation chooses the mapping.
 */
package com.selritia.emall.item;

public abstract interface TabIndexMapper {
	public abstract int getTabIndexFor(int position);
}
