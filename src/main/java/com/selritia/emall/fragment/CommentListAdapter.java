/*
 * Adapts a list of CommentItem into comment rows. Each row shows the item's image, merchant name
 * and Chinese name, and its detail button gets a fresh CommentDetailClickListener bound to that
 * item. Rows are recycled through convertView, and every field and the listener are reset on each
 * call, so a reused row shows only its new item. The list is stored by reference, not copied.
 */
package com.selritia.emall.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;

import java.util.ArrayList;
import java.util.List;

class CommentListAdapter extends BaseAdapter {
	final HaveCommentsFragment commentsFragment;
	/**
	 * 数据源
	 * */
	private List<CommentItem> comments = new ArrayList<CommentItem>();

	/**
	 * 构造方法
	 * */
	public CommentListAdapter(HaveCommentsFragment fragment,
			List<CommentItem> comments) {
		this.commentsFragment=fragment;
		this.comments = comments;
	}

	/**
	 * 根据 position 获取对应项
	 * */
	public CommentItem getComment(int position) {
		return comments.get(position);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent but not attached, so the row's layout params come from
			// the parent while the ListView adds the row itself.
			convertView = LayoutInflater.from(commentsFragment.getActivity()).inflate(
					R.layout.myorder_comment_listitem, parent, false);
		}
		// 获取对应项
		CommentItem commentItem = getComment(position);

		// 显示图片
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.myOrder_comment_item_img);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(
				ImageUrls.getImageUrl(commentItem.getImageUrl(),
						imageView), imageView, HaveCommentsFragment.imageOptions);

		// 显示名称
		((TextView) convertView.findViewById(R.id.myOrder_comment_item_title))
				.setText(commentItem.getMerchantName());
		// 显示中文名称
		((TextView) convertView
				.findViewById(R.id.myOrder_comment_item_chinese_title))
				.setText(commentItem.getChineseName());

		// 详情按钮
		TextView detailBtn = (TextView) convertView
				.findViewById(R.id.myOrder_comment_item_button);
		detailBtn.setOnClickListener(new CommentDetailClickListener(this, commentItem));
		return convertView;
	}

}
