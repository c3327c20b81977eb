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

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.models.Comment;
import com.selritia.emall.util.UiUtils;

/**
 * Comment rows read straight from activity.unusedList, so it must be set before the list shows.
 * Changing it needs notifyDataSetChanged.
 */
class ProductCommentAdapter extends BaseAdapter {

	ProductCommentAdapter(ProductActivity activity) {
		// Avatar loading options, with separate default images.
		displayOptions = (new f_2())
		.b(R.drawable.user_defult_picture)
		.c(R.drawable.user_login_defult_picture)
		.a(true)
		.b(true)
		.c(true)
		.a(Bitmap.Config.RGB_565)
		.a(new com.b.a.b.c.b_2(160))
		.a();
		this.activity = activity;
	}

	public Comment getComment(int position) {
		return (Comment) activity.unusedList.get(position);
	}

	@Override
	public int getCount() {
		return activity.unusedList.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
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
		// The URL depends on the target view.
		String imageUrl = ImageUrls.toUrlForView(comment.getAvatarImageKey(), headImage);
		g_2.a().a(imageUrl, headImage, displayOptions);

		// 昵称
		TextView nickname = (TextView) view.findViewById(R.id.comment_item_nickname);
		nickname.setText(comment.getNickname());

		// 星级
		LinearLayout starLinearLayout = (LinearLayout) view.findViewById(R.id.comment_item_star);
		// Recycled rows still hold the previous comment's stars, which would pile up without
		// clearing.
		starLinearLayout.removeAllViews();
		UiUtils.addRatingStars(activity, comment.getRate(), starLinearLayout);

		// 评论内容
		TextView commentContent = (TextView) view.findViewById(R.id.comment_item_content);
		commentContent.setText(comment.getContent());

		// 评论图片
		GridView commentImages = (GridView) view.findViewById(R.id.comment_item_image_gridView);
		// A new adapter and listener are bound on every call, so a recycled row shows this
		// comment's images, not the last one's.
		commentImages.setAdapter(new ProductImageAdapter(activity, comment.getImageKeys(), activity));

		commentImages.setOnItemClickListener(new ProductCommentImageClickListener(this, comment));
		
		return view;
	}

	private d_2 displayOptions;

	final ProductActivity activity;
}
