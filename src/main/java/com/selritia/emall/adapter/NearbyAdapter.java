/*
 * Fills nearby-list rows from Merchant items. Each inflated row keeps a NearbyViewHolder as its
 * tag, and every bind rewrites or hides each field so a recycled row keeps nothing from its last
 * merchant. The Chinese name, average price and distance appear only when they have a value. The
 * rate fills both a number and a star row, only the first image key is loaded, and up to two tags
 * fill place and cookingStyle.
 */
package com.selritia.emall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.List;

public class NearbyAdapter extends ArrayAdapter {
	/**
	 * Static, so it is built once and shared by every NearbyAdapter.
	 */
	private static DisplayImageOptions displayOptions = new Builder()
			.showImageOnLoading(R.drawable.store_default_img)
			.showImageForEmptyUri(R.drawable.store_default_img)
			.showImageOnFail(R.drawable.store_default_img).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public NearbyAdapter(Context context, List objects) {
		// Resource id 0 is passed because getView inflates nearby_listview_item itself.
		super(context, 0, objects);

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder holder;
		// The findViewById lookups run only when a row is first inflated, and later binds read
		// them from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.nearby_listview_item, parent, false);

			holder = new NearbyViewHolder();// 保存到holder中
			holder.image = (ImageView) convertView
					.findViewById(R.id.nearby_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.nearby_title);
			holder.starCount = (TextView) convertView
					.findViewById(R.id.nearby_star_count);
			holder.money = (TextView) convertView
					.findViewById(R.id.nearby_money);
			holder.place = (TextView) convertView
					.findViewById(R.id.nearby_place);
			holder.cookingStyle = (TextView) convertView
					.findViewById(R.id.nearby_cooking_style);
			holder.distance = (TextView) convertView
					.findViewById(R.id.nearby_distance);
			holder.distanceImage = (TextView) convertView
					.findViewById(R.id.nearby_distance_img);
			holder.chineseName = (TextView) convertView
					.findViewById(R.id.nearby_chinese_name);
			convertView.setTag(holder);
		} else {

			holder = (NearbyViewHolder) convertView.getTag();
		}

		Merchant merchant = (Merchant) getItem(position);
		holder.title.setText(merchant.getName());

		String chineseName = merchant.getChnName();

		// A Chinese name shows with 8 dp of top padding on nearby_content. Without one, the view
		// is hidden and the padding is reset to 0, so spacing from an earlier merchant does not
		// carry over.
		if (StringUtils.isNotEmpty(chineseName)) {
			holder.chineseName.setVisibility(View.VISIBLE);
			holder.chineseName.setText(chineseName);
			convertView.findViewById(R.id.nearby_content).setPadding(0,
					DimensionUtils.dipToPx(8), 0, 0);
		} else {
			holder.chineseName.setVisibility(View.GONE);
			convertView.findViewById(R.id.nearby_content).setPadding(0, 0, 0, 0);
		}

		// Only a price above zero is shown. Double.toString makes 45 read as 人均:￥45.0.
		if (merchant.getAvPrice() > 0) {
			holder.money.setVisibility(View.VISIBLE);
			holder.money.setText("人均:￥" + Double.toString(merchant.getAvPrice()));
		} else
			holder.money.setVisibility(View.GONE);

		// The text is set even when the distance is hidden below.
		holder.distance.setText("＜" + merchant.getDistance() + "km");

		// A zero or negative distance hides both the text and its icon view together.
		if (merchant.getDistance() <= 0) {
			holder.distance.setVisibility(View.GONE);
			holder.distanceImage.setVisibility(View.GONE);
		} else {
			holder.distance.setVisibility(View.VISIBLE);
			holder.distanceImage.setVisibility(View.VISIBLE);
		}

		// Double.toString gives 4.5 for a rate of 4.5 and 4.0 for a rate of 4.
		holder.starCount.setText(Double.toString(merchant.getRate()));

		List<String> images = merchant.getImageKeys();
		// Null or empty image keys leave imageUrl empty and skip ImageUrls. Otherwise only the
		// first key is used, resolved against the target view.
		String imageUrl = "";
		if (images != null && images.size() > 0) {
			imageUrl = images.get(0);
			imageUrl= ImageUrls.getImageUrl(imageUrl, holder.image);
		} 
		ImageLoader.getInstance().displayImage(imageUrl, holder.image, displayOptions);
		// At most two tags are shown: the first in place and the second in cookingStyle. Tags must
		// be CharSequence. Both are cleared first, so a recycled row keeps no tag of an earlier merchant.
		holder.place.setText("");
		holder.cookingStyle.setText("");
		if (merchant.getTags() != null && merchant.getTags().size() > 0) {
			if (merchant.getTags().size() < 2) {
				holder.place.setText((CharSequence) merchant.getTags().get(0));
			} else {
				holder.place.setText((CharSequence) merchant.getTags().get(0));
				holder.cookingStyle.setText((CharSequence) merchant.getTags().get(1));
			}
		}

		LinearLayout starLayout = (LinearLayout) convertView
				.findViewById(R.id.business_star_layout);
		// Clearing first keeps views from an earlier bind out of the layout before
		// UiUtils.addRatingStars receives it with this rate.
		starLayout.removeAllViews();
		UiUtils.addRatingStars(getContext(),
				merchant.getRate(), starLayout);
		return convertView;
	}
}
