package com.selritia.emall.bannerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selritia.emall.StyleableIds;

/**
 * 轮播图下方的圆点指示器，当前页的圆点为实心
 */
public class CircleFlowIndicator extends View implements Runnable {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private int fadeOut;
	private ViewFlow viewFlow;
	private int currentScroll;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CircleFlowIndicator);
		activePaint.setColor(a.getColor(StyleableIds.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		inactivePaint.setColor(a.getColor(StyleableIds.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		radius = a.getDimension(StyleableIds.CircleFlowIndicator_radius, 4 * density);
		activeRadius = a.getDimension(StyleableIds.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(StyleableIds.CircleFlowIndicator_circleSeparation,
				2 * radius + 6 * density);
		centered = a.getBoolean(StyleableIds.CircleFlowIndicator_centered, false);
		fadeOut = a.getInt(StyleableIds.CircleFlowIndicator_fadeOut, 0);
		inactivePaint.setStyle(a.getInt(StyleableIds.CircleFlowIndicator_inactiveType, STYLE_STROKE) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		activePaint.setStyle(a.getInt(StyleableIds.CircleFlowIndicator_activeType, STYLE_FILL) == STYLE_FILL
				? Paint.Style.FILL : Paint.Style.STROKE);
		a.recycle();
	}

	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	public void onScrolled(int h, int v, int oldh, int oldv) {
		currentScroll = h;
		if (fadeOut > 0) {
			setVisibility(View.VISIBLE);
			removeCallbacks(this);
			postDelayed(this, fadeOut);
		}
		invalidate();
	}

	public void onSwitched(View view, int position) {
		if (viewFlow != null) {
			currentScroll = position * viewFlow.getWidth();
		}
		invalidate();
	}

	@Override
	public void run() {
		setVisibility(View.INVISIBLE);
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxRadius = Math.max(radius, activeRadius);
		int count = getCount();
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * maxRadius
				+ Math.max(0, count - 1) * circleSeparation + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * maxRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		float maxRadius = Math.max(radius, activeRadius);
		float left = getPaddingLeft() + maxRadius;
		if (centered) {
			left = (getWidth() - (count - 1) * circleSeparation) / 2;
		}
		float cy = getPaddingTop() + maxRadius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, inactivePaint);
		}
		int width = viewFlow.getWidth();
		int active = width == 0 ? 0 : ((currentScroll + width / 2) / width) % count;
		canvas.drawCircle(left + active * circleSeparation, cy, activeRadius, activePaint);
	}
}
