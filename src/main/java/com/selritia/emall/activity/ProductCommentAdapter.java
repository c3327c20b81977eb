package com.selritia.emall.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.models.Comment;
import com.selritia.emall.util.UiUtils;

/**
 * Comment rows read straight from activity.comments, so it must be set before the list shows.
 * Changing it needs notifyDataSetChanged.
 */
class ProductCommentAdapter extends BaseAdapter {

	ProductCommentAdapter(ProductActivity activity) {
		// Avatars are cached in memory and on disk, decoded as RGB_565 to use half the pixel
		// memory of ARGB_8888, and drawn with a 160-pixel corner radius.
		displayOptions = (new Builder())
		.showImageForEmptyUri(R.drawable.user_defult_picture)
		.showImageOnFail(R.drawable.user_login_defult_picture)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160))
		.build();
		this.activity = activity;
	}

	public Comment getComment(int position) {
		return (Comment) activity.comments.get(position);
	}

	@Override
	public int getCount() {
		return activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list changes.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.comment_listview_item, parent, false);
		} else {
			view = convertView;
		}
		Comment comment = getComment(position);
		// 头像
		ImageView headImage = (ImageView) view.findViewById(R.id.comment_head_image);
		String imageUrl = ImageUrls.getImageUrl(comment.getAvatarImageKey(), headImage);
		ImageLoader.getInstance().displayImage(imageUrl, headImage, displayOptions);

		// 昵称
		TextView nickname = (TextView) view.findViewById(R.id.comment_item_nickname);
		nickname.setText(comment.getNickname());

		// 星级
		LinearLayout starLinearLayout = (LinearLayout) view.findViewById(R.id.comment_item_star);
		// A recycled row still holds its previous stars, so they are cleared before this comment's
		// rating is added.
		starLinearLayout.removeAllViews();
		UiUtils.addRatingStars(activity, comment.getRate(), starLinearLayout);

		// 评论内容
		TextView commentContent = (TextView) view.findViewById(R.id.comment_item_content);
		commentContent.setText(comment.getContent());

		// 评论图片
		GridView commentImages = (GridView) view.findViewById(R.id.comment_item_image_gridView);
		// A new image adapter and click listener are created on each bind so that the grid and its
		// taps follow the comment now shown in the recycled row.
		commentImages.setAdapter(new ProductImageAdapter(activity, comment.getImageKeys(), activity));

		commentImages.setOnItemClickListener(new ProductCommentImageClickListener(this, comment));
		
		return view;
	}

	private DisplayImageOptions displayOptions;

	final ProductActivity activity;
}
