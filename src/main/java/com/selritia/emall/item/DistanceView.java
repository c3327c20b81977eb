/*
 * View with no drawing or behaviour of its own; the two-argument constructor lets it be inflated
 * from XML and passes default style 0.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DistanceView  extends View {
	public DistanceView(Context c, AttributeSet att) {
		this(c, att, 0);
	}

	public DistanceView(Context c, AttributeSet att, int defStyle) {
		super(c, att, defStyle);

	}

}
