/*
 * Lists every product of one merchant and lets the user re-sort the list. onCreate starts
 * ProductAllLoadTask with the MERCHANT_ID extra and sets up the header and an empty list;
 * setupList is package-visible and binds products to a ProductAllAdapter. The sort button opens a
 * popup whose rows call sortBy, which sorts products in place and refreshes that adapter.
 * setupList must therefore have run with data before a sort on two or more items, or
 * productAdapter is still null.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductAllActivity extends Activity implements View.OnClickListener{
	
	private LinearLayout backView;
	
	private ListView listView;
	/**
	 * Raw list whose elements are cast to models.Product. It is the same list the adapter shows,
	 * so sorting it reorders the rows.
	 */
	List products;
	private com.selritia.emall.adapter.StoreAdapter adapter;	//产品展示的
	
	private LinearLayout defaultSortView; 	//默认排序的View
	private PopupWindow sortPopup;
	private View popupView;					//弹出框
	private ProductAllAdapter productAdapter;// 产品具体展示
	private Comparator comparator; 					// default sort types
	
	/**	初始化页面**/
	private void initViews(){
			RelativeLayout headerView = (RelativeLayout) findViewById(R.id.product_all_top);
			TextView titleTextiew = (TextView) headerView.findViewById(R.id.head_title);
			titleTextiew.setText(R.string.product_all);
			backView = (LinearLayout) headerView.findViewById(R.id.head_back);
			backView.setOnClickListener(this);
		
			listView = (ListView) findViewById(R.id.product_all_listview);	
			// A placeholder adapter with no data, so the list is empty until setupList replaces
			// the adapter.
			adapter = new com.selritia.emall.adapter.StoreAdapter(null, this) ;
			listView.setAdapter(adapter);
			defaultSortView = (LinearLayout) findViewById(R.id.product_defaut_sort);
			defaultSortView.setOnClickListener(this);
	}
	@SuppressLint({ "NewApi", "InflateParams" })
	private void showSortPopup(View anchor){
		// The popup and its view are inflated once and reused; the settings and click listeners
		// below are applied again on every show.
		if (sortPopup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    popupView = inflater.inflate(R.layout.custom_popwindow_view, null);
	    	sortPopup = new PopupWindow(popupView, com.selritia.emall.cache.ScreenUtil.getScreenWidth(),com.selritia.emall.cache.ScreenUtil.getScreenHeight());
		}
		sortPopup.setFocusable(true);
		sortPopup.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		int screenWidth = wm.getDefaultDisplay().getWidth();
        // Centers the popup horizontally: with a 1080 px screen and an 800 px popup this gives
        // 140. Half of that value is then used as the drop-down offset.
        int popupViewLeftWidth =  screenWidth/2-sortPopup.getWidth()/2;
        sortPopup.showAsDropDown(anchor, popupViewLeftWidth/2, com.selritia.emall.util.DimensionUtils.dipToPx(11)); 	//11 right 居中
        RelativeLayout sort_name = (RelativeLayout)popupView.findViewById(R.id.product_sort_name);
        RelativeLayout sort_asc = (RelativeLayout)popupView.findViewById(R.id.product_sort_asc);
        RelativeLayout sort_desc = (RelativeLayout)popupView.findViewById(R.id.product_sort_desc);
        TextView ll_shadow_bottom = (TextView)popupView.findViewById(R.id.product_pop_shadow);
        sort_name.setOnClickListener(this);
        sort_asc.setOnClickListener(this);
        sort_desc.setOnClickListener(this);
        ll_shadow_bottom.setOnClickListener(this);
	}
	
	private void sortBy(final String type){
		//1.如果集合比较小 则不做处理
		if(products!=null && products.size()>1){
			// Zero prices sort last in both price orders. For example, prices 0, 5, 3 become 3, 5,
			// 0 ascending and 5, 3, 0 descending. Null names sort last in name order.
			comparator = new Comparator(){
				@Override
				public int compare(Object o1, Object o2) {
					com.selritia.emall.models.Product m1 = (com.selritia.emall.models.Product) o1;
					com.selritia.emall.models.Product m2 = (com.selritia.emall.models.Product) o2;
					if("name".equalsIgnoreCase(type)){//按名字 a-z排序
						// Products without a name sort after named ones, and two of them are equal.
						if (m1.getName() == null) return m2.getName() == null ? 0 : 1;
						if (m2.getName() == null) return -1;
						return m1.getName().compareTo(m2.getName());
					}else if("asc".equalsIgnoreCase(type)){//价格从低到高
						// A price of 0 counts as unknown and sorts last in both price
						// orders; two such prices are equal.
						if(m1.getPrice()==0)return m2.getPrice()==0 ? 0 : 1;
						if(m2.getPrice()==0)return -1;
						return Double.compare(m1.getPrice(), m2.getPrice());
					}else if ("desc".equalsIgnoreCase(type)) {//价格从高到低
						if(m1.getPrice()==0)return m2.getPrice()==0 ? 0 : 1;
						if(m2.getPrice()==0)return -1;
						return Double.compare(m2.getPrice(), m1.getPrice());
					}else{  //(默认和 name字段保持一样 将名字置空的结尾)
						if (m1.getName() == null) return m2.getName() == null ? 0 : 1;
						if (m2.getName() == null) return -1;
						return m1.getName().compareTo(m2.getName());
					}
				}
			};
			// Collections.sort is stable, so products that compare equal keep their earlier
			// relative order.
			Collections.sort(products, comparator);
			productAdapter.notifyDataSetChanged();   // adapter 必须和 排序使用同一个数据源 否则单独排序 对于adapter是无效果的
		}
		/** 隐藏popupWindow**/
		if(sortPopup!=null){
			sortPopup.dismiss();
		}
	}
	
	final void setupList(){
		ListView listView = (ListView) findViewById(R.id.product_all_listview);	
		// With no products the placeholder StoreAdapter stays in place and no item click handling
		// is attached.
		if(products!=null && products.size()>0){
			productAdapter = new ProductAllAdapter(ProductAllActivity.this, products);
			listView.setAdapter(productAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!com.selritia.emall.util.UiUtils.isFastClick()) {
						// 进入商品详情
						Intent intent = new Intent(ProductAllActivity.this, ProductCommodityActivity.class);
						// Each row is a Product. Its id is sent as the commodity id.
						com.selritia.emall.models.Product item = (com.selritia.emall.models.Product) parent.getItemAtPosition(position);
						intent.putExtra("COMMODITY", item.getId());
						// The merchant id is forwarded from this activity's own intent, not from
						// the product row.
						intent.putExtra("MERCHANT_ID", getIntent().getStringExtra("MERCHANT_ID"));
						startActivity(intent);
						overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
					}
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			com.selritia.emall.util.UiUtils.finishWithAnim(this);
			break;
		// The sort view is passed as the anchor, so the popup drops down beneath it.
		case R.id.product_defaut_sort:
			showSortPopup(v);
			break;
		case R.id.product_sort_name: 	//名称
			sortBy("name");
			break;
		case R.id.product_sort_asc: 	//价格 升序
			sortBy("asc");
			break;
		case R.id.product_sort_desc:	//价格 降序
			sortBy("desc");
			break;
		// Tapping the shadow area below the options only dismisses the popup.
		case R.id.product_pop_shadow: 	// 按下了阴影部分  关闭
			if(sortPopup!=null){
				sortPopup.dismiss();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_all);
		String currentMerchantId = getIntent().getStringExtra("MERCHANT_ID");
		// The load starts before the views are set up in initViews.
		new ProductAllLoadTask(this).execute(currentMerchantId);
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
