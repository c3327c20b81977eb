package com.selritia.emall.sortlistview;

public interface OnLetterChangedListener {
	/**
	 * Called with the letter under the finger each time it changes on the side bar.
	 */
	void scrollToSection(String letter);
}
