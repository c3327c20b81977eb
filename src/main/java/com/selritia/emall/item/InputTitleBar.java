/*
 * Title bar holding one single-line auto-complete input on a white background. The constructor
 * scales the fixed sizes by the screen scale factor and adds the input as the only child.
 * onMeasure gives the bar the full offered width and a fixed height, and fixes the input at two
 * thirds of the screen width. onLayout places the input at the left padding and centres it
 * vertically. The remaining methods forward text, hint, colours and background straight to the
 * input.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.selritia.emall.cache.ScreenUtil;

/**
 * 输入框作为标题栏
 * 
 */
public class InputTitleBar extends ViewGroup {
	private AutoCompleteTextView inputView;

	/**
	 * Starts as 36 dp; scaleDimens overwrites it with the pixel value, so it must be scaled only
	 * once.
	 */
	private int heightDp = 36;
	private int heightPx;
	private int paddingStart = 9;
	private int textSize = 14;

	public InputTitleBar(Context c, AttributeSet attr) {
		super(c, attr);
		setBackgroundColor(Color.WHITE);
		// Without this a ViewGroup skips its own onDraw.
		setWillNotDraw(false);
		scaleDimens();
		createInputView();
	}

	/**
	 * With scale 3.0, the height becomes 36 * 3.0 = 108 pixels and the padding 9 * 3.0 = 27
	 * pixels; the casts drop fractions.
	 */
	private void scaleDimens() {
		float scale = ScreenUtil.getScale();
		heightDp = (int) (heightDp * scale); // 高度属于Dp要乘缩放系数
		heightPx = heightDp;
		paddingStart = (int) (paddingStart * scale);
	}

	private void createInputView() {
		inputView = new AutoCompleteTextView(getContext());
		// The single-argument setTextSize takes scaled pixels, so 14 follows the user's font size
		// setting rather than this scale factor.
		inputView.setTextSize(textSize);
		inputView.setSingleLine(true);
		addView(inputView);
	}

	/**
	 * 获取输入框
	 */
	public AutoCompleteTextView getInpuTextView() {
		return inputView;
	}

	public String getText() {
		// Leading and trailing whitespace is removed, so input of only spaces returns an empty
		// string.
		return inputView.getText().toString().trim();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0 + paddingStart;
		// Centring uses the measured heights, and both are the same fixed height, so top is
		// normally 0.
		int top = (getMeasuredHeight() - inputView.getMeasuredHeight()) / 2;
		inputView.layout(left, top, left + inputView.getMeasuredWidth(),
				top + inputView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec from the parent is ignored; the bar is always the scaled fixed height.
		int height = heightDp;
		int heightSpec = MeasureSpec.makeMeasureSpec(heightPx,
				MeasureSpec.EXACTLY);
		// With a screen width of 1080 this gives 1080 / 3 * 2 = 720 pixels, whatever width the bar
		// itself gets.
		int inputWidth = ScreenUtil.getScreenWidth() / 3 * 2;
		inputView.measure(MeasureSpec.makeMeasureSpec(inputWidth,
				MeasureSpec.EXACTLY), heightSpec);
		setMeasuredDimension(width, height);
	}

	public void setHint(String hint) {
		inputView.setHint(hint);
	}

	/**
	 * 设置输入框背景
	 * 
	 * @param resId
	 */
	public void setInputBackground(int resId) {
		inputView.setBackgroundResource(resId);
	}

	public void setInputHintTextColor(int color) {
		inputView.setHintTextColor(color);
	}

	public void setInputTextColor(int color) {
		inputView.setTextColor(color);
	}

	/**
	 * 设置输入框默认显示文字
	 * 
	 */
	public void setText(String text) {
		inputView.setText(text);
	}
}
