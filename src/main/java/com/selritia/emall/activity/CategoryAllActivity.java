/*
 * Shows the full category list under a shared header. onCreate starts CityLoadTask and then sets
 * up the header; initList reads categoryData to build the list, so it can only run once that field
 * holds data.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CategoryAllActivity extends Activity {

	CityConfig categoryData;

	/**
	 * Expands the 全部 tag to a concrete category by list position: 1 美食, 2 酒店, 3 购物, 4 景点, and any
	 * other position, including 0, gives 美食. Any other tag is returned unchanged, and filterTag
	 * must not be null. Example: (全部, 3) gives 购物, (酒店, 1) gives 酒店.
	 */
	final String resolveCategory(String filterTag, int position) {
		String tag = filterTag;
		if (tag.equals("全部")) {
			switch (position) {
			case 1:
				tag = "美食";
				break;
			case 2:
				tag = "酒店";
				break;
			case 3:
				tag = "购物";
				break;
			case 4:
				tag = "景点";
				break;
			default:
				tag = "美食";
				break;
			}
		}
		return tag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_all);
		// Loading starts before the header is wired; the list itself is filled later through
		// initList.
		new CityLoadTask(this).execute();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/** 初始化页面组件 */
	private void initViews() {
		RelativeLayout categoryListTop = (RelativeLayout) findViewById(R.id.category_list_top);
		TextView title = (TextView) categoryListTop.findViewById(R.id.head_title);
		title.setText(R.string.business_list_category);
		LinearLayout backView = (LinearLayout) categoryListTop.findViewById(R.id.head_back);
		backView.setOnClickListener(new CategoryBackListener(this));
	}

	final void initList() {
		ListView categoryListView = (ListView) findViewById(R.id.category_all_listview);
		CategoryAdapter categoryAdapter = new CategoryAdapter(this, categoryData.getCategories());
		categoryListView.setAdapter(categoryAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("AAAA", "categoryAll onresume");
	}

}
