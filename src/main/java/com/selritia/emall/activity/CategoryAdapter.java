/*
 * Fills the all-categories list, where each row shows a category's icon, its name and a nested
 * GridView of that category's item names. getView reuses rows through a CategoryViewHolder kept in
 * the view's tag and picks the icon from the category's type string. It then gives the inner grid
 * a fresh CategoryGridAdapter and a CategoryGridItemClickListener that carries the outer row
 * position, so a tap inside the grid is resolved against the right category.
 */
package com.selritia.emall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.models.Category;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
	final CategoryAllActivity activity;

	private List<Category> categories;

	public CategoryAdapter(CategoryAllActivity activity, List<Category> categories) {
		this.activity = activity;
		this.categories = categories;
	}

	public Category getCategory(int position) {
		return this.categories.get(position);
	}

	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return this.categories != null ? this.categories.size() : 0;
	}

	public Object getItem(int position) {
		return getCategory(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		// Only a freshly inflated row looks up its subviews; recycled rows get them back from the
		// tag, which is why setTag must run before the row is returned.
		if (view == null) {
			viewHolder = new CategoryViewHolder(this.activity);
			view = LayoutInflater.from(this.activity).inflate(R.layout.category_listview_item, parent, false);

			viewHolder.iconView = ((TextView) view.findViewById(R.id.category_listview_img));
			viewHolder.nameView = ((TextView) view.findViewById(R.id.category_listview_name));
			viewHolder.gridView = ((GridView) view.findViewById(R.id.category_all_gridView));
			view.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) view.getTag();
		}
		Category category;
		// A null type would throw NullPointerException in this string switch, and a type outside
		// the five cases sets no background.
		switch (getCategory(position).getType()) {
			case "hot":
				viewHolder.iconView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.category_hot));
				break;
			case "cate":
				viewHolder.iconView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.category_food));
				break;
			case "hotel":
				viewHolder.iconView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.category_hotel));
				break;
			case "shop":
				viewHolder.iconView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.category_shop));
				break;
			case "scenic":
				viewHolder.iconView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.category_sight));
				break;
		}
		category = getCategory(position);
		viewHolder.nameView.setText(category.getName());
		CategoryGridAdapter adapter;
		// The recommended group shows its items as they are; other groups get the extra "all" option
		if (category.getName().equals("热门推荐")) {
			adapter = new CategoryGridAdapter(this.activity, getCategory(position).getItems());
		} else {
			adapter = new CategoryGridAdapter(this.activity, com.selritia.emall.util.UiUtils.withAllOption(getCategory(position).getItems()));
		}
		// The grid adapter and listener are replaced on every bind, because a recycled row would
		// otherwise keep the previous row's items and position.
		viewHolder.gridView.setAdapter(adapter);

		viewHolder.gridView.setOnItemClickListener(new CategoryGridItemClickListener(this, position));

		return view;
	}
}
