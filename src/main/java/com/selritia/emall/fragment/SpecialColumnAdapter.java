/*
 * Adapts Guide entries into column rows of title, subtitle and image. Each row opens the guide's
 * URL with its title through FragmentHome.createNavClickListener. Row views are looked up once and
 * kept in a GuideViewHolder tag, and every field and the click listener are reset on each call, so
 * a recycled row shows its new guide. Image loading shares one set of display options built in the
 * constructor.
 */
package com.selritia.emall.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.models.Guide;

import java.util.List;

class SpecialColumnAdapter extends ArrayAdapter<Guide> {
	final FragmentHome homeFragment;

	/**
	 * 显示控制
	 * */
	private DisplayImageOptions displayOptions;

	public SpecialColumnAdapter(FragmentHome fragment, List<Guide> guides) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// ArrayAdapter default.
		super(fragment.getActivity(), 0, guides);
		this.homeFragment=fragment;
		displayOptions = homeFragment.buildImageOptions(R.drawable.store_default,
				R.drawable.store_default, R.drawable.store_default, 160);
		Log.d("FragmentHome", "专栏总数 [" + guides.size() + "]");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideViewHolder holder;
		if (convertView == null) {
			holder = new GuideViewHolder(homeFragment);
			convertView = homeFragment.getActivity().getLayoutInflater().inflate(
					R.layout.home_guide_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.guide_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.guide_subtitle);
			holder.image = (ImageView) convertView.findViewById(R.id.guide_image);
			holder.bottomLine = (TextView) convertView.findViewById(R.id.guide_bottom_line);
			convertView.setTag(holder);
		} else {
			holder = (GuideViewHolder) convertView.getTag();
		}
		Guide item = getItem(position);

		holder.title.setText(item.getTitle());
		holder.subtitle.setText(item.getSubtitle());
		//当底部大于第一行和第二行的时候，就将底部边框隐藏
		if(position>1){
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		// 加载图片
		String guideImageUrl = item.getImageUrl(holder.image);
		ImageLoader.getInstance().displayImage(guideImageUrl, holder.image, displayOptions);

		convertView.setOnClickListener(FragmentHome.createNavClickListener(
				homeFragment.getActivity(), item.getTitle(), item.getUrl()));
		Log.d("FragmentHome", "初始化专栏 [" + item.getTitle() + "] position [" + position + "]");
		return convertView;
	}
}
