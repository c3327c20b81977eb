/*
 * Lists the entries written by ProductActivity.saveRecentlyBrowsed, in reverse of their stored
 * order. initViews copies the shared ImageStorage.recentlyBrowsed list reversed and binds it to a
 * RecentlyBrowseAdapter. Tapping a row opens ProductActivity with that entry's id as MERCHANT_ID.
 * When the list is empty, the ListView shows the empty-state layout instead.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.selritia.emall.R;

import java.util.ArrayList;
import java.util.List;

public class RecentlyBrowseActivity extends Activity {
	/**
	 * Shared by all instances and built once when the class loads, with store_default_img for
	 * loading, empty and failed images, memory and disk caching, and RGB_565 decoding.
	 */
	static DisplayImageOptions displayOptions = null;
	static {
		displayOptions = new Builder().showImageOnLoading(R.drawable.store_default_img)
				.showImageForEmptyUri(R.drawable.store_default_img).showImageOnFail(R.drawable.store_default_img).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	/**
	 * 集合的逆转,这个才是最近浏览的效果集合
	 * 目前没有适配器 来处理 反转集合的问题
	 */
	private List reverseList(List products){
		// Returns a new list and leaves the shared list untouched. For example, stored A, B, C
		// gives C, B, A, and an empty input gives an empty list. A null input throws
		// NullPointerException at size().
		List result = null;
		if(products.size()>0){
			result = new ArrayList();
			for(int i=products.size()-1;i>=0;i--){
				result.add(products.get(i));
			}
		}else{
			result = new ArrayList();
		}
		return result;
	}
	private void initViews(){
		RelativeLayout headerView = (RelativeLayout)findViewById(R.id.browse_top);
		TextView titleTextiew = (TextView) headerView.findViewById(R.id.head_title);
		titleTextiew.setText(R.string.user_browse);
		LinearLayout backView = (LinearLayout) headerView.findViewById(R.id.head_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				com.selritia.emall.util.UiUtils.finishWithAnim(RecentlyBrowseActivity.this);
			}
		});
		
		ListView listView = (ListView)findViewById(R.id.recent_listView); 
		LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.recent_empty_view_layout);  //设置无数据情况下的view
		// The ListView shows this layout by itself whenever the adapter has no rows.
		listView.setEmptyView(emptyLayout);
		// Read once when the screen is created, so entries added while it is open do not show
		// until it is recreated.
		List storeProductsList = com.selritia.emall.cache.ImageStorage.recentlyBrowsed;
		List reverseStoreProductsList = reverseList(storeProductsList);
		RecentlyBrowseAdapter adapter = new RecentlyBrowseAdapter(RecentlyBrowseActivity.this,reverseStoreProductsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long arg3) {
					Intent intent = new Intent(RecentlyBrowseActivity.this, ProductActivity.class);
					// Each row's item is a ProductFilter whose id is a merchant id,
					// as saved by ProductActivity.saveRecentlyBrowsed.
					com.selritia.emall.models.ProductFilter item = (com.selritia.emall.models.ProductFilter) parent.getItemAtPosition(position);
					// saveRecentlyBrowsed stores the merchant id in id, so ProductActivity gets a
					// valid MERCHANT_ID.
					intent.putExtra("MERCHANT_ID", item.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
				}
		});
		Log.d("RecentlyBrowseActivity", " 最近浏览的数目="+reverseStoreProductsList.size());
		//测试 chinese_title
		if(reverseStoreProductsList.size()>0){ 
			Log.d("RecentlyBrowseActivity", " RecentViewMerchant name="+((com.selritia.emall.models.ProductFilter)reverseStoreProductsList.get(0)).getName()+",chinese name="+((com.selritia.emall.models.ProductFilter)reverseStoreProductsList.get(0)).getImageKey());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recently_browse_layout);
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back finishes with the custom animation and returns false; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			com.selritia.emall.util.UiUtils.finishWithAnim(this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
