/*
 * Turns a list of Merchant objects into StoreItemView rows showing the name, average price, first
 * image and a five-slot star rating. Images load through Universal Image Loader with one shared
 * set of options.
 */
package com.selritia.emall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.item.StoreItemView;
import com.selritia.emall.models.Merchant;

import java.util.List;

public class StoreAdapter extends BaseAdapter {

	private List stores;
	private Activity activity;

	public StoreAdapter(List stores, Activity activity) {
		this.stores = stores;
		this.activity = activity;
	}

	public Merchant getStore(int position) {
		return (Merchant) stores.get(position);
	}

	@Override
	public int getCount() {
		return stores == null ? 0 : stores.size();
	}

	@Override
	public Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reset and cleared, but a new StoreItemView is built on every call.
		if (view != null) {
			StoreItemView tempView = (StoreItemView) view;
			tempView.resetState();
			tempView.clearViews();
		}
		// 每次都创建新的条目视图
		view = new StoreItemView(activity);
		StoreItemView itemView = (StoreItemView) view;
		Merchant store = getStore(position);
		itemView.setStroeTitle(store.getName());
		itemView.setPrice(store.getAvPrice());
		// 加载店铺图片
		List<String> picNames = store.getImageKeys();
		// Only the first image key is used; with no keys the empty URI makes the loader show the
		// default store image.
		String generalPhotoPath = (picNames != null && picNames.size() > 0) ? ImageUrls.getImageUrl(picNames.get(0), itemView.getThumbnailImg()) : "";
		ImageLoader.getInstance().displayImage(generalPhotoPath, itemView.getThumbnailImg(),imageOptions);
		// 加载店铺评分
		String rateStr = String.valueOf(store.getRate());
		// The rate's text form is split at the decimal point: the integer part is the count of
		// full stars, and any nonzero digits after the point add one half star at index
		// fullNumber. Example: 3.5 shows full stars 0 to 2, a half star at 3 and an empty star at
		// 4.
		int fullNumber = Integer.parseInt(rateStr.split("\\.")[0]);
		Long halfNumber = Long.parseLong(rateStr.split("\\.")[1]);
		for (int i = 0; i < fullNumber; i++) {
			((ImageView) itemView.getFullStarList().get(i)).setVisibility(View.VISIBLE);
		}
		if (halfNumber != 0) {
			((ImageView) itemView.getHalfStarList().get(fullNumber)).setVisibility(View.VISIBLE);
		}
		// emptyStart is the first slot after the full and half stars. "4.0" gives emptyStart=4, so
		// only index 4 shows an empty star.
		int emptyStart = (halfNumber != 0) ? fullNumber + 1 : fullNumber;
		for (int i = emptyStart; i < 5; i++) {
			((ImageView) itemView.getEmptyStarList().get(i)).setVisibility(View.VISIBLE);
		}
		itemView.setDistanceVisible(false);
		return view;
	}
	
	/**
	 * Shared by all rows: the default store image covers loading, an empty URI and failure, and
	 * images are cached in memory and on disk. EXIF orientation is honoured, and RGB_565 uses half
	 * the memory per pixel of ARGB_8888.
	 */
	private static DisplayImageOptions imageOptions = new Builder().showImageOnLoading(R.drawable.store_default_img)
				.showImageForEmptyUri(R.drawable.store_default_img)
				.showImageOnFail(R.drawable.store_default_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build()
				;

}
