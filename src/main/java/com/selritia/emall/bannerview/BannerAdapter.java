/*
 * Supplies the banner's pages as full-size ImageViews by mapping each position to an index into
 * imageUrls. Non-empty entries are resolved through ImageUrls and loaded by the image loader.
 * Tapping a loaded image hands the adapter, position and holder to BannerClickListener, which
 * reads links and descriptions at the same index. With infinite looping on, the adapter reports
 * Integer.MAX_VALUE items and folds each position back into range with a modulo of the size taken
 * at construction. Views are recycled through a BannerViewHolder stored as the view's tag.
 */
package com.selritia.emall.bannerview;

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
import com.selritia.emall.util.StringUtils;

import java.util.List;

/**
 * 轮播图适配器：按图片地址显示图片，点击后打开对应的网页
 */
public class BannerAdapter extends BaseAdapter {

	// 数据源
	private List imageUrls;
	/**
	 * Size of imageUrls taken at construction; stays 0 when imageUrls is null. It is the divisor used when
	 * positions loop.
	 */
	private int itemCount; // 图片轮数目

	/**
	 * Indexed by real position like imageUrls; BannerClickListener reads links and descriptions from
	 * here.
	 */
	List links;
	List descriptions;

	/**
	 * Serves as the Context for new ImageViews and is used by BannerClickListener to check the
	 * network and start the web page activity.
	 */
	Activity activity;

	// 图片显示配置，加载中、地址为空或失败时显示默认图
	private DisplayImageOptions displayOptions = new Builder().showImageOnLoading(R.drawable.store_default)
			.showImageForEmptyUri(R.drawable.store_default).showImageOnFail(R.drawable.store_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Starts false in the constructor; setInfiniteLoop switches it, which changes both getCount
	 * and toRealPosition.
	 */
	private boolean infiniteLoop;

	public BannerAdapter(Activity activty, List imageUrls, List links,
			List descriptions) {
		this.activity = activty;
		this.imageUrls = imageUrls;
		// itemCount is fixed here, so the looping modulo keeps this size even if the list later
		// changes, while the non-looping getCount reads imageUrls.size() on every call.
		if (imageUrls != null) {
			itemCount =imageUrls.size();
		}

		this.links = links;
		this.descriptions = descriptions;
		infiniteLoop = false;
	}



	/**
	 * get real position of item in the data source
	 */
	int toRealPosition(int position) {
		if (infiniteLoop) {
			// Example: with 5 images, adapter position 12 maps to 12 % 5 = 2; without looping, the
			// position is returned unchanged.
			position = position % itemCount;
		}
		return position;
	}
	/**
	 * 设置是否无限循环
	 * 
	 * @return 返回当前的BannerAdapter。
	 */
	public BannerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		// Returns this so the call can be chained right after the constructor.
		return this;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the pager keep scrolling forward while toRealPosition wraps each
		// position back onto the real images.
		return infiniteLoop ? Integer.MAX_VALUE : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw adapter position rather than the image address.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerViewHolder viewholder = null;
		// A new ImageView is built only when no recycled view is offered; otherwise the holder
		// kept in the view's tag is reused.
		if (convertView == null) {
			viewholder = new BannerViewHolder();

			convertView = new ImageView(activity);
			viewholder.imageView = (ImageView) convertView;
			viewholder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// FIT_XY stretches the picture to fill the whole banner whatever its aspect ratio.
			viewholder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			convertView.setTag(viewholder);
		} else {
			viewholder = (BannerViewHolder) convertView.getTag();
		}

		// 有图片地址时加载图片并设置点击跳转，否则显示默认图
		if (StringUtils.isNotEmpty((String) imageUrls.get(toRealPosition(position)))) {

			// Re-enables the view, because a recycled view may have been disabled for an empty
			// entry or by the click listener.
			viewholder.imageView.setEnabled(true);
			final String imageUrl = ImageUrls.getImageUrl((String) imageUrls
					.get(toRealPosition(position)));
			ImageLoader.getInstance().displayImage(imageUrl, viewholder.imageView, displayOptions);
			// The listener keeps the adapter position, not the real index, and converts it again
			// when clicked.
			viewholder.imageView.setOnClickListener(new BannerClickListener(
					this, position, viewholder));

		} else {
			// With an empty address the view is disabled so it takes no clicks, and the empty URI
			// makes the loader show the default picture set for empty URIs.
			viewholder.imageView.setEnabled(false);
			ImageLoader.getInstance().displayImage("", viewholder.imageView, displayOptions);
		}

		return convertView;
	}

}
