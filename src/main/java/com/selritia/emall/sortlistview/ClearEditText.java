/*
 * Text field with a clear icon at its right end. The icon is the right compound drawable set in
 * XML or, failing that, a system icon sized to 1.5 times the text size. onTextChanged shows the
 * icon only while there is text, and a touch released over it empties the field.
 */
package com.selritia.emall.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点击图标清空文字
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Compound drawables come as left, top, right, bottom, so index 2 is the right one.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
			// setCompoundDrawables uses the drawable's own bounds, so they must be set here: a 32
			// px text size gives a 48 × 48 icon.
			int size = (int) (getTextSize() * 1.5f);
			clearDrawable.setBounds(0, 0, size, size);
		}
		setClearIconVisible(length() > 0);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Text set from XML can reach onTextChanged during the superclass constructor, before
		// clearDrawable is assigned; the constructor then sets the icon itself.
		if (clearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip runs from where the right compound padding begins to the plain right
		// padding, i.e. over the icon at any height. The event still goes to super, so focus and
		// cursor handling go on.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
