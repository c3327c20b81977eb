/*
 * ListView that always measures to the height of all its rows, so it shows everything at once
 * instead of scrolling inside a scrolling parent.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomNotScrollListView extends ListView {

	public CustomNotScrollListView(Context context) {
		super(context);
	}

	public CustomNotScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomNotScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within the bits a MeasureSpec reserves for size;
		// with AT_MOST the list takes whatever height its rows add up to.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
