/*
 * Pages a fixed list of prebuilt Views in a ViewPager, using each View itself as the page key.
 */
package com.selritia.emall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
	
	private List pages;
	
	public BannerPagerAdapter(List pages) {
		this.pages = pages;
	}

	/**
	 * 将一个pager加入容器并显示
	 * */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returning the same View as the key lets isViewFromObject match by identity.
		container.addView((View) pages.get(position), 0);
		return pages.get(position);
	}
	
	/**
	 * 将一个pager从容器中移除
	 * */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}
	

	/**
	 * 判断是否把视图对象和返回的对象相关联
	 * true用于pager显示
	 * false将影响返回值而使其不存在
	 * */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero pages.
		return pages != null ? pages.size() : 0;
	}

}
