// Stand-in for ExpandableTextView (com.ms.square.android.expandabletextview): a vertical LinearLayout
// whose child TextView @id/expandable_text shows at most 8 lines; the child ImageButton
// @id/expand_collapse, shown only when the text is longer, expands and collapses it.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	/**
	 * Fixed at 8 here; the library reads it from its maxCollapsedLines attribute, default 8, and
	 * animates expand and collapse, which this stub does at once.
	 */
	private static final int MAX_COLLAPSED_LINES = 8;

	private TextView textView;

	private ImageButton button;

	private boolean collapsed = true;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		textView = (TextView) findViewById(childId("expandable_text"));
		button = (ImageButton) findViewById(childId("expand_collapse"));
		button.setOnClickListener(this);
	}

	private int childId(String name) {
		return getResources().getIdentifier(name, "id", getContext().getPackageName());
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		button.setVisibility(GONE);
		textView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		button.setVisibility(VISIBLE);
		if (collapsed) {
			textView.setMaxLines(MAX_COLLAPSED_LINES);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
