/*
 * Builds one text tab per page from the ViewPager adapter's titles inside a horizontal scroll
 * view. Below the tabs it draws a moving indicator and a full-width underline, with dividers
 * between tabs. setViewPager must come first, because notifyDataSetChanged reads
 * pager.getAdapter(). Clicks and page changes go to TabClickListener and TabPageChangeListener,
 * both of which receive this strip. The package-private position fields, refreshTabs and
 * scrollToChild are the state and calls those same-package helpers can use.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.StyleableIds;

/**
 * 与 ViewPager 绑定的标签栏：每页一个标签，下方画出随翻页移动的指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * The tab the indicator starts from. currentPositionOffset is the fraction toward the next
	 * tab, and onDraw interpolates only while it is above 0.
	 */
	int currentPosition;
	float currentPositionOffset;
	/**
	 * The tab that refreshTabs styles with the selected text size and colour.
	 */
	int selectedPosition;
	ViewPager.OnPageChangeListener delegatePageListener;
	ViewPager pager;
	LinearLayout tabsContainer;

	/**
	 * setViewPager installs this on the pager, and setOnPageChangeListener keeps a single
	 * listener, so any listener set there earlier is replaced.
	 */
	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int tabCount;
	private int indicatorColor;
	private int underlineColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackgroundResId;
	private boolean shouldExpand;
	private boolean textAllCaps;
	private float tabTextSize;
	private int tabTextColor;
	private float selectedTabTextSize;
	private int selectedTabTextColor;
	/**
	 * The last x passed to scrollTo, so repeated requests for the same target skip scrolling.
	 */
	private int lastScrollX;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Each attribute falls back to a default, such as an 8 dp indicator, a 2 dp underline and
		// 24 dp tab padding. The selected size and colour default to tabTextSize and
		// indicatorColor, so those two must be read first.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);
		indicatorColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
		underlineColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
		dividerPaint.setColor(a.getColor(StyleableIds.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000));
		indicatorHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsIndicatorHeight, dp(8));
		underlineHeight = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsUnderlineHeight, dp(2));
		dividerPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsDividerPadding, dp(12));
		tabPadding = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(24));
		scrollOffset = a.getDimensionPixelSize(StyleableIds.PagerSlidingTabStrip_pstsScrollOffset, dp(52));
		tabBackgroundResId = a.getResourceId(StyleableIds.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(StyleableIds.PagerSlidingTabStrip_pstsShouldExpand, false);
		textAllCaps = a.getBoolean(StyleableIds.PagerSlidingTabStrip_pstsTextAllCaps, true);
		tabTextSize = a.getDimension(StyleableIds.PagerSlidingTabStrip_zmsTabTextSize,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		tabTextColor = a.getColor(StyleableIds.PagerSlidingTabStrip_zmsTabTextColor, 0xFF666666);
		selectedTabTextSize = a.getDimension(StyleableIds.PagerSlidingTabStrip_zmsSelectedTabTextSize, tabTextSize);
		selectedTabTextColor = a.getColor(StyleableIds.PagerSlidingTabStrip_zmsSelectedTabTextColor, indicatorColor);
		a.recycle();
		dividerPaint.setStrokeWidth(dp(1));
	}

	/**
	 * Converts dp to whole pixels by truncation: 8 dp at density 1.5 gives 12, and 1 dp at 0.75
	 * gives 0.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Clears the old tabs so a rebuild never duplicates them. selectedPosition is kept, and if
		// it is now past the last tab, no tab is styled as selected.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			// Each tab gets its own listener carrying its index.
			tab.setOnClickListener(new TabClickListener(this, i));
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setAllCaps(textAllCaps);
			if (tabBackgroundResId != 0) {
				tab.setBackgroundResource(tabBackgroundResId);
			}
			// With shouldExpand, tabs get zero width and equal weight so they share the strip
			// evenly; otherwise each tab wraps its text.
			tabsContainer.addView(tab, i, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		refreshTabs();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/**
	 * Text sizes are set in raw pixels because they were read as pixel dimensions in the
	 * constructor.
	 */
	void refreshTabs() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == selectedPosition ? selectedTabTextSize : tabTextSize);
			tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
		}
	}

	/**
	 * Scrolls so the tab's left edge plus offset sits scrollOffset pixels in from the left. Only
	 * the first tab with no offset scrolls to its own edge. Example: tab left 300, offset 40 and
	 * scrollOffset 78 give scrollX 262.
	 */
	void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// Mid-swipe, the indicator slides linearly toward the next tab, but never past the last
		// one. With the current tab at 0..100, the next at 100..250 and an offset of 0.4, it spans
		// 40..160.
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft += currentPositionOffset * (nextTab.getLeft() - lineLeft);
			lineRight += currentPositionOffset * (nextTab.getRight() - lineRight);
		}
		rectPaint.setColor(indicatorColor);
		// The indicator fills the bottom indicatorHeight pixels. The underline is drawn after it,
		// so it paints over the indicator where they overlap.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		rectPaint.setColor(underlineColor);
		// The underline spans tabsContainer's full width, including the tabs scrolled out of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// Puts a divider on the right edge of every tab except the last, inset by dividerPadding
		// at the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}
}
