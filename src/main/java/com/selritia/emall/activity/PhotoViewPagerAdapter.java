package com.selritia.emall.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

class PhotoViewPagerAdapter extends PagerAdapter {

	public PhotoViewPagerAdapter(PhotoViewPagerActivity activity, ArrayList imageIds) {
		this.activity = activity;
		// store_default is passed for all three slots, so one drawable shows whatever the load
		// state.
		displayOptions = activity.buildOptions(R.drawable.store_default, R.drawable.store_default, R.drawable.store_default);
		imageKeys = imageIds;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageKeys.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return this.createPhotoView(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity comparison matches the view returned
		// by instantiateItem.
		return view == object;
	}

	public View createPhotoView(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// Keys must be Strings; they become URLs through ImageUrls.getImageUrl.
		ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl((String) imageKeys.get(position)), photoView, displayOptions);
		photoView.setOnViewTapListener(new PhotoViewPagerTapListener(this));
		photoView.setOnPhotoTapListener(new PhotoViewPagerPhotoTapListener(this));
		container.addView(photoView, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		return photoView;
	}

	DisplayImageOptions displayOptions;

	private ArrayList imageKeys;

	final PhotoViewPagerActivity activity;

}
