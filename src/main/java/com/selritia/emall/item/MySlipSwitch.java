/*
 * The switch draws nothing until setImageResources has supplied all three bitmaps. A click flips
 * the state, redraws and reports the new state to the listener. setSwitchState changes the state
 * silently, without calling the listener. The on bitmap alone fixes the view's size.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，滑块在开时靠右、关时靠左
 */
public class MySlipSwitch extends View {

	private Bitmap onBackground;
	private Bitmap offBackground;
	private Bitmap knob;
	private boolean isOn;
	private SelectionListener listener;

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	/**
	 * Decodes all three bitmaps. requestLayout is needed because onMeasure takes the view's size
	 * from the on bitmap.
	 */
	public void setImageResources(int onId, int offId, int knobId) {
		onBackground = BitmapFactory.decodeResource(getResources(), onId);
		offBackground = BitmapFactory.decodeResource(getResources(), offId);
		knob = BitmapFactory.decodeResource(getResources(), knobId);
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean on) {
		isOn = on;
		invalidate();
	}

	public void setOnSwitchListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips and the listener runs before super.performClick, so the listener already
		// sees the new state when any OnClickListener is called.
		isOn = !isOn;
		invalidate();
		if (listener != null) {
			listener.onSelectedChanged(isOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without bitmaps, normal measuring applies. Once they are set, the measure specs are
		// ignored and the view is exactly as large as the on bitmap.
		if (onBackground == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(onBackground.getWidth(), onBackground.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap background = isOn ? onBackground : offBackground;
		if (background == null || knob == null) {
			return;
		}
		canvas.drawBitmap(background, 0, 0, null);
		// Example: a 120-pixel-wide background and a 50-pixel knob put the knob's left edge at 70
		// when on and at 0 when off. The vertical centring uses whichever background is current.
		float knobLeft = isOn ? background.getWidth() - knob.getWidth() : 0;
		canvas.drawBitmap(knob, knobLeft, (background.getHeight() - knob.getHeight()) / 2f, null);
	}
}
