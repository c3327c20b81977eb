/*
 * Holds a category row's icon, name and grid views so that recycled rows skip findViewById.
 */
package com.selritia.emall.activity;

import android.widget.GridView;
import android.widget.TextView;

class CategoryViewHolder {
	final CategoryAllActivity activity;

	TextView iconView;
	TextView nameView;
	GridView gridView;

	CategoryViewHolder(CategoryAllActivity activity) {
		this.activity = activity;
	}
}
