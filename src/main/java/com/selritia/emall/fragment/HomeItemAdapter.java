/*
 * Adapts NavItem entries into home rows, each showing a title, an icon and a bottom line, with the
 * item's own click listener on the whole row. Views are looked up once per row and cached in a
 * HomeViewHolder tag. The holder's item and every shown field are reassigned on each call, so a
 * recycled row shows its new position's item.
 */
package com.selritia.emall.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.R;

import java.util.ArrayList;
import java.util.List;

class HomeItemAdapter
		extends BaseAdapter {
	final FragmentHome homeFragment;
	/**
	 * 数据源
	 * */
	private List<NavItem> items = new ArrayList<NavItem>();

	private Context context;

	/**
	 * 
	 * 构造函数
	 * */
	public HomeItemAdapter(FragmentHome fragmentHome, List<NavItem> homeItems,
			Context context) {
		this.homeFragment = fragmentHome;
		this.items = homeItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder holder;
		if (convertView == null) {
			// 获取对应的布局视图
			convertView = LinearLayout.inflate(context, R.layout.home_item,
					null);
			holder = new HomeViewHolder(homeFragment);
			// 初始化nameView
			holder.titleView = (TextView) convertView
					.findViewById(R.id.home_item_title);
			// 初始化imageView
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.home_item_img);
			// 初始化底部边框
			holder.bottomLine = (TextView) convertView
					.findViewById(R.id.home_item_line);
			convertView.setTag(holder);

		} else {
			holder = (HomeViewHolder) convertView.getTag();

		}
		// A recycled row takes the item of its new position.
		holder.item = items.get(position);
		// 位置大于4时隐藏底部边框
		if (position > 4) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		holder.titleView.setText(holder.item.getTitle());
		holder.imageView.setImageResource(holder.item.getIconResId());
		convertView.setOnClickListener(holder.item.getClickListener());
		return convertView;
	}

}
