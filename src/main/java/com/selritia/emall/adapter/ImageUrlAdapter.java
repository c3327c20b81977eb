/*
 * Backs an image list or grid from a list of URL strings. Each cell is an 80 by 80 dp ImageView
 * cropped to fill, created when no view is supplied and reused otherwise. Each URL is passed
 * through ImageUrls.getImageUrl with its view and then handed to the shared ImageLoader.
 */
package com.selritia.emall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageUrlAdapter extends BaseAdapter {

	/**
	 * store_default is passed to showImageOnLoading, showImageForEmptyUri and showImageOnFail
	 * alike. RGB_565 uses 2 bytes per pixel instead of 4.
	 */
	private DisplayImageOptions displayOptions = new Builder()
	.showImageOnLoading(R.drawable.store_default)
	.showImageForEmptyUri(R.drawable.store_default)
	.showImageOnFail(R.drawable.store_default)
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();

	/**
	 * The constructor replaces this with the caller's list, which is kept by reference, so the
	 * caller's later edits show after a refresh. A null list makes getCount throw
	 * NullPointerException.
	 */
	private List<String> items = new ArrayList<String>();
	private Context context;

	public ImageUrlAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to size-1.
	 */
	public String getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id shifts when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ImageView imageView = null;
		// A recycled view is cast straight to ImageView, which holds because getView only ever
		// returns ImageViews.
		if (view == null) {
			imageView = new ImageView(context);
			// Both sides are dipToPx(80), giving square cells, and CENTER_CROP fills the square
			// and trims the overflow.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(DimensionUtils.dipToPx(80), DimensionUtils.dipToPx(80));
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		} else {
			imageView = (ImageView)view;
		}
		// Each URL goes through ImageUrls.getImageUrl with the target view before it is loaded.
		String finalUrl = ImageUrls.getImageUrl(getItemAt(position), imageView);

		ImageLoader.getInstance().displayImage(finalUrl, imageView, displayOptions);
		return imageView;
	}
}
