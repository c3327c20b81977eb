/*
 * Caches a row's TextView so that ChildItemAdapter can reuse it.
 */
package com.selritia.emall.adapter;

import android.widget.TextView;

class ChildViewHolder {
	TextView textView;
}
