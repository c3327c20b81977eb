/*
 * Builds a store list row with a thumbnail on the left and, to its right, a title, an optional
 * summary, a price, a five-slot star row, a distance icon and a distance or review count. The
 * constructor creates every child once. onMeasure gives each child a fixed size from dip constants
 * scaled by density, onLayout places them by hand from those sizes, and onDraw adds a bottom
 * divider. The three star lists each hold five views, all hidden at first, stacked on the same
 * five slots. Their getters expose them so visibility can be set per slot.
 */
package com.selritia.emall.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.cache.ScreenUtil;
import com.selritia.emall.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreItemView extends ViewGroup {
	private ImageView distanceIcon;
	private ImageView thumbnailImg;
	private TextView titleText;
	private TextView summaryText;
	private TextView priceText;
	private TextView distanceText;
	private TextView reviewCountText;
	/**
	 * Raw Lists, so every get() result is cast to View or ImageView; index i of each list shares
	 * slot i of the star row.
	 */
	private List fullStars = new ArrayList();
	private List halfStars = new ArrayList();
	private List emptyStars = new ArrayList();
	private int lineColor = 0xffdedede;
	/**
	 * Static and read once when the class loads, so every row shares one density value.
	 */
	private static float density = ScreenUtil.getDensity();
	/**
	 * Created by the first instance and shared by every row; onDraw resets its color before each
	 * use.
	 */
	private static Paint paint;

	/**
	 * Spacing in pixels: each value is a dip amount times density, truncated by the int cast; e.g.
	 * 10 dip at density 1.5 gives 15 px, and 11.2 dip gives 16 px.
	 */
	private int marginLeft = (int) (10f * density);
	private int marginTop = (int) (10f * density);
	private int gap = (int) (20f * density);
	private int titleTop = (int) (15f * density);
	private int smallGap = (int) (5f * density);
	private int starTop = (int) (35f * density);
	private int contentHeight = (int) (92f * density);
	
	private int bottomPadding = (int)(18f*density);
	private int thumbWidth = (int) (90f * density);
	private int thumbHeight = (int) (90f * density);
	private int textHeight = ScreenUtil.getTextHeight();
	private int iconWidth = (int) (11.2 * density);
	private int iconHeight = (int) (14f * density);
	private int starSize = (int) (14f * density);
	private int textWidth = (int) (100f * density);

	public StoreItemView(Context context) {
		super(context);
		initViews(context);
		// ViewGroup skips onDraw by default; clearing that flag lets the divider line draw.
		setWillNotDraw(false);
	}

	public static final int measureSpecSize(int measureSpec) {
		return MeasureSpec.getSize(measureSpec);
	}

	private void initViews(Context context) {
		// Only the first instance builds the paint, with a 1 px stroke for the divider.
		if (paint == null) {
			paint = new Paint();
			paint.setStrokeWidth(1);
		}

		// Children are added in a fixed order. Every star starts GONE, and the summary stays GONE
		// until setSummery.
		thumbnailImg = new ImageView(context);
		thumbnailImg.setImageDrawable(getResources().getDrawable(
				R.drawable.store_default_img));
		thumbnailImg.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(thumbnailImg);
		titleText = new TextView(context);
		titleText.setTextColor(getResources().getColor(R.color.nearby_title_font));
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		titleText.setTextSize(15);
		addView(titleText);
		summaryText = new TextView(context);
		summaryText.setTextColor(getResources().getColor(R.color.nearby_sub_font));
		summaryText.setSingleLine();
		summaryText.setEllipsize(TextUtils.TruncateAt.END);
		summaryText.setTextSize(13);
		summaryText.setVisibility(View.GONE);
		addView(summaryText);
		priceText = new TextView(context);
		priceText.setLines(1);
		priceText.setEllipsize(TextUtils.TruncateAt.END);
		priceText.setTextSize(17);
		priceText.setTextColor(Color.RED);
		addView(priceText);
		// Five full stars; the next two loops build the half and empty stars the same way.
		for (int i = 0; i < 5; i++) {
			ImageView fullStar = new ImageView(context);
			fullStar.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_red_full_star));
			fullStar.setVisibility(View.GONE);
			addView(fullStar);
			fullStars.add(fullStar);
		}
		for (int i = 0; i < 5; i++) {
			ImageView halfStar = new ImageView(context);
			halfStar.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_red_half_star));
			halfStar.setVisibility(View.GONE);
			addView(halfStar);
			halfStars.add(halfStar);
		}
		for (int i = 0; i < 5; i++) {
			ImageView emptyStar = new ImageView(context);
			emptyStar.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_red_empty_star));
			emptyStar.setVisibility(View.GONE);
			addView(emptyStar);
			emptyStars.add(emptyStar);
		}
		distanceIcon = new ImageView(context);
		distanceIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.home_icon_distance));
		addView(distanceIcon);
		distanceText = new TextView(context);
		distanceText.setTextColor(getResources().getColor(R.color.distance_color));
		distanceText.setTextSize(12);
		addView(distanceText);
		reviewCountText = new TextView(context);
		reviewCountText.setTextColor(getResources().getColor(R.color.distance_color));
		reviewCountText.setTextSize(12);
		addView(reviewCountText);
	}

	/**
	 * Detaches every child, though the fields and star lists still hold them.
	 */
	public void clearViews() {
		removeAllViews();
	}

	public void resetState() {
	}

	/**
	 * Returns the live list, so a visibility change on one of its views acts on this row directly.
	 */
	public List getEmptyStarList() {
		return emptyStars;
	}

	public List getFullStarList() {
		return fullStars;
	}

	public List getHalfStarList() {
		return halfStars;
	}

	public ImageView getThumbnailImg() {
		return thumbnailImg;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Line one pixel above the bottom edge, inset by marginLeft at both ends; e.g. a width of
		// 720 with marginLeft 15 runs from x 15 to 705.
		paint.setColor(lineColor);
		paint.setAntiAlias(true);
		canvas.drawLine(marginLeft, getMeasuredHeight() - 1, getMeasuredWidth()
				- marginLeft, getMeasuredHeight() - 1, paint);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The text column starts gap plus the thumbnail's width from the left; at density 1 the
		// thumbnail spans 10 to 100 and the text starts at 110.
		DimensionUtils.layoutView(thumbnailImg, marginLeft, marginTop);
		DimensionUtils.layoutView(titleText, gap + thumbnailImg.getWidth(),
				titleTop);
		DimensionUtils.layoutView(summaryText, gap + thumbnailImg.getWidth(),
				titleTop + titleText.getHeight());
		// While the summary shows, the price moves down by the summary's height. With the summary
		// GONE, the price's top is the title height plus one text height plus smallGap.
		if (summaryText.getVisibility() == View.VISIBLE)
			DimensionUtils.layoutView(priceText, gap + thumbnailImg.getWidth(),
					titleText.getHeight() + summaryText.getHeight()
							+ ScreenUtil.getTextHeight() + smallGap);
		else
			DimensionUtils.layoutView(priceText, gap + thumbnailImg.getWidth(),
					titleText.getHeight() + ScreenUtil.getTextHeight() + smallGap);
		// All three star sets share starLeft and starTopCoord, so slot i of each set overlaps;
		// visibility decides which one appears.
		int starLeft = gap + thumbnailImg.getWidth();
		int starTopCoord = starTop + titleText.getHeight() + priceText.getHeight();
		// Slot i sits at starLeft plus i star widths plus 5i raw pixels, not scaled by density;
		// e.g. with 14 px stars, slot 3 is at starLeft + 42 + 15.
		DimensionUtils.layoutView((View) fullStars.get(0), starLeft,
				starTopCoord);
		DimensionUtils.layoutView((View) fullStars.get(1), starLeft
				+ ((ImageView) fullStars.get(0)).getWidth() + 5, starTopCoord);
		DimensionUtils.layoutView((View) fullStars.get(2), starLeft
				+ ((ImageView) fullStars.get(0)).getWidth() * 2 + 10,
				starTopCoord);
		DimensionUtils.layoutView((View) fullStars.get(3), starLeft
				+ ((ImageView) fullStars.get(0)).getWidth() * 3 + 15,
				starTopCoord);
		DimensionUtils.layoutView((View) fullStars.get(4), starLeft
				+ ((ImageView) fullStars.get(1)).getWidth() * 4 + 20,
				starTopCoord);
		DimensionUtils.layoutView((View) halfStars.get(0), starLeft,
				starTopCoord);
		DimensionUtils.layoutView((View) halfStars.get(1), starLeft
				+ ((ImageView) halfStars.get(0)).getWidth() + 5, starTopCoord);
		DimensionUtils.layoutView((View) halfStars.get(2), starLeft
				+ ((ImageView) halfStars.get(0)).getWidth() * 2 + 10,
				starTopCoord);
		DimensionUtils.layoutView((View) halfStars.get(3), starLeft
				+ ((ImageView) halfStars.get(0)).getWidth() * 3 + 15,
				starTopCoord);
		DimensionUtils.layoutView((View) halfStars.get(4), starLeft
				+ ((ImageView) halfStars.get(0)).getWidth() * 4 + 20,
				starTopCoord);
		DimensionUtils.layoutView((View) emptyStars.get(0), starLeft,
				starTopCoord);
		DimensionUtils.layoutView((View) emptyStars.get(1), starLeft
				+ ((ImageView) emptyStars.get(0)).getWidth() + 5, starTopCoord);
		DimensionUtils.layoutView((View) emptyStars.get(2), starLeft
				+ ((ImageView) emptyStars.get(0)).getWidth() * 2 + 10,
				starTopCoord);
		DimensionUtils.layoutView((View) emptyStars.get(3), starLeft
				+ ((ImageView) emptyStars.get(0)).getWidth() * 3 + 15,
				starTopCoord);
		DimensionUtils.layoutView((View) emptyStars.get(4), starLeft
				+ ((ImageView) emptyStars.get(0)).getWidth() * 4 + 20,
				starTopCoord);
		// Starts four star widths right of starLeft; the icon adds 120 dip, and the distance text
		// and the review count, of which only one shows, add the icon width plus 125 dip and sit
		// 2 px higher.
		int distanceLeft = starLeft
				+ ((ImageView) fullStars.get(0)).getWidth() * 4;
		DimensionUtils.layoutView(distanceIcon,
				distanceLeft + DimensionUtils.dipToPx(120), starTopCoord);
		DimensionUtils
				.layoutView(distanceText, distanceLeft + distanceIcon.getWidth()
						+ DimensionUtils.dipToPx(125), starTopCoord - 2);
		DimensionUtils
				.layoutView(reviewCountText, distanceLeft + distanceIcon.getWidth()
						+ DimensionUtils.dipToPx(125), starTopCoord - 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the size part of the spec is read and its mode is ignored, so the given width is
		// always taken as the row width.
		int width = measureSpecSize(widthMeasureSpec);
		DimensionUtils.measureView(thumbnailImg, thumbWidth, thumbHeight);
		// Each text view gets the row width minus thumbWidth and gap; e.g. 720 px at density 1.5
		// gives 720 - 135 - 30 = 555 px.
		DimensionUtils.measureView(titleText, width - thumbWidth - gap, textHeight);
		DimensionUtils
				.measureView(summaryText, width - thumbWidth - gap, textHeight);
		DimensionUtils.measureView(priceText, width - thumbWidth - gap, textHeight);
		// All fifteen star views get starSize squares whatever their visibility.
		for (int i = 0; i < 5; i++) {
			DimensionUtils.measureView((View) fullStars.get(i), starSize,
					starSize);
			DimensionUtils.measureView((View) halfStars.get(i), starSize,
					starSize);
			DimensionUtils.measureView((View) emptyStars.get(i), starSize,
					starSize);
		}
		DimensionUtils.measureView(distanceIcon, iconWidth, iconHeight);
		DimensionUtils.measureView(distanceText, textWidth, textHeight);
		DimensionUtils.measureView(reviewCountText, textWidth, textHeight);
		// The row height is fixed at 92 + 18 = 110 dip, whatever the children hold.
		setMeasuredDimension(width, contentHeight+bottomPadding);
	}
	
	/**
	 * Shows reviewCount with the review suffix and hides the distance text, so only one of the two
	 * appears.
	 */
	public void setReviewCount(int reviewCount) {
		distanceText.setVisibility(View.GONE);
		reviewCountText.setText(reviewCount+"个评价");
	}
	
	/**
	 * Hides the review count and shows the meters after a less-than sign, followed by a suffix. It
	 * leaves distanceText's visibility as it is, so after setReviewCount it is
	 * setDistanceVisible(true) that shows the text again.
	 */
	public void setDistance(long meters) {
		reviewCountText.setVisibility(View.GONE);
		distanceText.setText("＜"+meters+"米");
	}
	
	/**
	 * Toggles the icon and the distance text together; the review count's visibility is left
	 * unchanged.
	 */
	public void setDistanceVisible(boolean visible){
		if(visible){
			distanceIcon.setVisibility(View.VISIBLE);
			distanceText.setVisibility(View.VISIBLE);
		}else{
			distanceIcon.setVisibility(View.GONE);
			distanceText.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses Java's default double-to-string, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
	 */
	public void setPrice(double price) {
		priceText.setText("￥"+price);
	}

	public void setStroeTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * Once visible, the summary pushes the price down by its height on the next layout pass.
	 */
	public void setSummery(String summery) {
		summaryText.setVisibility(View.VISIBLE);
		summaryText.setText(summery);
		invalidate();
	}

	/**
	 * Loads the drawable from a resource id; the overload below takes a ready Bitmap.
	 */
	public void setThumNailImg(int imgRes) {
		thumbnailImg.setImageDrawable(getResources().getDrawable(imgRes));
	}

	public void setThumNailImg(Bitmap imgBmp) {
		thumbnailImg.setImageBitmap(imgBmp);
	}
}
