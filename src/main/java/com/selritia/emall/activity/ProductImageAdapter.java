package com.selritia.emall.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductImageAdapter extends BaseAdapter {

	/**
	 * The context is used to create image views and the activity supplies the display options;
	 * ProductCommentAdapter passes the product activity for both.
	 */
	public ProductImageAdapter(ProductActivity activity, List imageKeys, Context context) {
		displayOptions = activity.buildDisplayOptions(R.drawable.store_default, R.drawable.store_default, R.drawable.store_default);
		this.activity = activity;
		this.imageKeys = new ArrayList();
		this.imageKeys = imageKeys;
		this.context = context;
	}

	public String getImageKey(int position) {
		// Keys must be Strings; any other element type throws ClassCastException here.
		return (String) imageKeys.get(position);
	}

	@Override
	public int getCount() {
		return imageKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return getImageKey(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		if (convertView == null) {
			imageView = new ImageView(context);
			// Width follows the image, height is fixed at 60dp.
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, DimensionUtils.dipToPx(60)));
			// CENTER_CROP fills the 60dp cell and trims the overflow rather than leaving empty
			// bands.
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			imageView = (ImageView) convertView;
		}
		String imageUrl = getImageKey(position);
		imageUrl = ImageUrls.getImageUrl(imageUrl);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions);
		return imageView;
	}

	private List imageKeys;

	private DisplayImageOptions displayOptions;

	private Context context;

	final ProductActivity activity;
}
