/*
 * ProgressBar that paints its current percentage as white text centred over the bar. Each
 * setProgress call first rebuilds the text from the new value and the bar's maximum, then hands
 * the value to the base class. onDraw draws the base bar and then centres the stored text on it.
 */
package com.selritia.emall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProcessBar extends ProgressBar {

	private String text;
	private Paint paint;

	public CustomProcessBar(Context context) {
		super(context);
		initPaint();
	}

	public CustomProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CustomProcessBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	private void initPaint() {
		this.paint = new Paint();
		paint.setColor(Color.WHITE);
		// Text size is in pixels, so it does not scale with screen density.
		paint.setTextSize(26);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	private void setText(int progress) {
		// Integer arithmetic truncates, e.g. progress 37 with max 200 gives 3700 / 200 = 18, shown
		// as "18%". getMax() must not be zero.
		this.text = String.valueOf(progress * 100 / this.getMax()) + "%";
	}

	// 在进度条中央绘制百分比文字
	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect r = new Rect();
		paint.getTextBounds(this.text, 0, this.text.length(), r);
		// Bounds are measured from the baseline, so subtracting their centre puts the text's
		// middle at the view's middle; centerY is negative because glyphs sit above the baseline.
		int textX = (this.getWidth() / 2) - r.centerX();
		int textY = (this.getHeight() / 2) - r.centerY();
		canvas.drawText(this.text, textX, textY, paint);
	}

	@Override
	public synchronized void setProgress(int progress) {
		// The text is updated before the base call so the redraw that the new progress triggers
		// already shows the new percentage.
		setText(progress);
		super.setProgress(progress);
	}

}
