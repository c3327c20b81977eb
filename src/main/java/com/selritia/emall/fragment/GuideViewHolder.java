/*
 * Caches a guide row's views; SpecialColumnAdapter stores it as the row's tag for reuse.
 */
package com.selritia.emall.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
	final FragmentHome fragment;

	TextView title;
	TextView subtitle;
	ImageView image;
	TextView bottomLine;
	GuideViewHolder(FragmentHome fragment) {
		this.fragment=fragment;
	}
}
