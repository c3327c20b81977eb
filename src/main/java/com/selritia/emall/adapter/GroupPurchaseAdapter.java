/*
 * Fills list rows from Coupon items. The image loads asynchronously through the shared
 * ImageLoader, with store_default_img shown while loading, for an empty URI and on failure. The
 * row then gets the coupon's name, usage rule, price, struck-through original price and sold
 * count. Rows are reused when the list passes a convertView, and every field is overwritten on
 * each bind.
 */
package com.selritia.emall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.models.Coupon;

import java.util.List;

public class GroupPurchaseAdapter extends ArrayAdapter {
	/**
	 * Cached in memory and on disk and honouring EXIF orientation. These options match
	 * NearbyAdapter's, but this adapter builds its own copy for each instance.
	 */
	private DisplayImageOptions displayOptions = new Builder().showImageOnLoading(R.drawable.store_default_img)
			.showImageForEmptyUri(R.drawable.store_default_img)
			.showImageOnFail(R.drawable.store_default_img).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public GroupPurchaseAdapter(Context context, List objects) {
		super(context, 0, objects);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false applies the parent's layout params without attaching the
			// row, since the list adds the returned view itself.
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.group_purchase_listview_item, parent, false);
		}

		// Items must be Coupon objects, or this cast throws ClassCastException.
		Coupon coupon = (Coupon) getItem(position);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.group_purchase_img);
		// The string returned by coupon.getImageUrl(imageView) is the URL passed on with the display
		// options.
		ImageLoader.getInstance().displayImage(coupon.getImageUrl(imageView), imageView, displayOptions);
		TextView titleText = (TextView) convertView
				.findViewById(R.id.group_purchase_title);
		titleText.setText(coupon.getName());

		TextView summeryText = (TextView) convertView
				.findViewById(R.id.group_purchase_summery);
		summeryText.setText(coupon.getUsageRule());

		TextView priceText = (TextView) convertView
				.findViewById(R.id.group_purchase_discount_money);
		// The value is appended after the ￥ sign by string concatenation, with no number
		// formatting applied here.
		priceText.setText("￥" + coupon.getPrice());

		TextView originalPriceText = (TextView) convertView
				.findViewById(R.id.group_purchase_money);
		originalPriceText.setText("￥" + coupon.getOriginalPrice());
		// Strike-through is added to the paint's other flags, such as anti-aliasing.
		originalPriceText.getPaint().setFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		Log.d("AAAA", " couponAdapter coupon.getSellCount()="
				+ coupon.getQuantity());
		TextView soldText = (TextView) convertView
				.findViewById(R.id.group_purchase_sale_count);
		// The 已售 label shows getQuantity, the same value logged above.
		soldText.setText("已售:" + coupon.getQuantity());

		return convertView;

	}
}
