/*
 * Draws A–Z and "#" evenly stacked down the view and reports the letter under the finger.
 * onTouchEvent turns the touch's y into a row index, and on down or move it highlights a newly
 * reached row, calls the listener and shows the letter in the optional dialog TextView. Up or
 * cancel clears the highlight, the tinted background and the dialog. choose holds the highlighted
 * row, -1 for none, and onDraw reads it.
 */
package com.selritia.emall.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：手指经过的字母通过监听器回调，并显示在中间的提示框里
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;
	private TextView textDialog;
	private OnLetterChangedListener listener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// There are 27 rows, so a 540 px bar gives 20 px per row.
		float singleHeight = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			paint.setFakeBoldText(i == choose);
			// The baseline sits half of (row height + text size) below the row's top: 20 px rows
			// with 12 px text put row 0's baseline at 16.
			canvas.drawText(LETTERS[i], getWidth() / 2f, singleHeight * i + (singleHeight + paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// y 100 on a 540 px bar gives 100 / 540 × 27 = 5, i.e. "F". A touch just above the top
		// truncates to 0 and counts as "A"; indexes of 27 or more are ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundColor(0x22000000);
			// The listener fires only when the row changes, so holding a finger on one letter
			// calls it once.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.scrollToSection(LETTERS[index]);
				}
				if (textDialog != null) {
					textDialog.setText(LETTERS[index]);
					textDialog.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		invalidate();
		// Returning true claims the gesture, so move and up events keep arriving.
		return true;
	}
}
