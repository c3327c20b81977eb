/*
 * GridView that always measures tall enough to show every row, so it never scrolls on its own and
 * can sit inside a scrolling parent.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context) {
		super(context);
	}
	public CustomGridView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	public CustomGridView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
		// Integer.MAX_VALUE >> 2 is the largest size that fits the 30 size bits of a MeasureSpec;
		// AT_MOST lets the grid grow to its full content height.
		int expandSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
