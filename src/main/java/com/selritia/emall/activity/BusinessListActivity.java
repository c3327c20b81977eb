/*
 * Lists merchants filtered by a category tag or a search word received in the launching Intent.
 * onCreate reads both values, measures the screen, wires the header, sort button and search bar,
 * then starts BusinessLoadTask. Its task and listener classes call back into the package-visible
 * methods to query merchants, build the list, page further and show the side category popup. Every
 * merchant query starts at offset 0; paging grows the requested size rather than advancing the
 * offset.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.GroupAdapter;
import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.models.CityConfig;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.List;

public class BusinessListActivity extends Activity  {

	CityConfig categoryData;

	Handler handler = new ChildListHandler(this);
	private RelativeLayout topLayout;
	private String filterTag;// 从前一个页面传递过来的分类过滤值
	private String searchWord;// 从前一个页面传递过来的搜索关键字

	View footerView;
	
	View popupView = null;// 浮出层需要使用的view
	PopupWindow popupWindow = null;// 浮出层对象
	/**
	 * Set by MerchantCountTask; the methods here always request from offset 0.
	 */
	int merchantCount;

	/**
	 * Row count used by loadMore requests, starting at 15 and raised by 10 on each call.
	 */
	int pageSize = 15;
	List businessList;
	NearbyAdapter businessAdapter;
	GroupAdapter groupAdapter;



	ProgressDialog progressDialog;
	ListView listView;

	TextView clickText;

	/**
	 * These are static, so the last measured screen size is shared by every instance;
	 * initPopuWindow sizes the popup from them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 接收前一个页面的过滤分类值或搜索内容值
		super.onCreate(savedInstanceState);
		searchWord = getIntent().getStringExtra("searchWord");
		// Either extra may be absent and so null; the title text and getFilterIndex prefer
		// filterTag over searchWord, while the queries apply both.
		filterTag = getIntent().getStringExtra("FILTER_TAG");
		Log.d("BusinessListActivity", "BusinessListActivity 传递过来的  searchWord=" + searchWord + ", filterTag="
				+ filterTag);

		setContentView(R.layout.activity_business_list);
		// 读屏幕尺寸
		readScreenSize();
		// 初始化页面
		initAndLoad();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("AAAA", "businessListActivity 的 onActivityResult request code=" + requestCode + ", result code="
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/** 重要的方法在这里 */
	private void initAndLoad() {
		// 展示顶部导航
		initTopBar();
		// 展示分类选项
		initSortClick();
		// 展示搜索选项
		initSearchBar();
		// 加载具体的列表内容
		new BusinessLoadTask(this).execute();
	}

	/**
	 * Must run before showPopWindow, since the popup takes its width and height from the static
	 * fields set here.
	 */
	private void readScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	/** 设置分类选项 */
	private void initSortClick() {
		LinearLayout sortBtn = (LinearLayout) findViewById(R.id.business_category_sort);
		sortBtn.setOnClickListener(new BusinessListClickListener(this, sortBtn));
	}

	/** 设置导航栏 */
	private void initTopBar() {
		progressDialog = new ProgressDialog(this);
		// 初始化title
		topLayout = (RelativeLayout) findViewById(R.id.business_list_top);
		TextView title = (TextView) topLayout.findViewById(R.id.head_title);
		title.setText(R.string.business_list);

		clickText = (TextView) findViewById(R.id.business_click_text);
		// If both values are empty the click text keeps its layout default; a search word alone
		// shows the generic 分类 label.
		if (StringUtils.isNotEmpty(filterTag)) {
			clickText.setText(filterTag);
		} else if (StringUtils.isNotEmpty(searchWord)) {
			clickText.setText("分类");
		}

		LinearLayout backImageView = (LinearLayout) topLayout.findViewById(R.id.head_back);
		backImageView.setOnClickListener(new BusinessListBackListener(this));
	}

	/** 设置搜索条 */
	private void initSearchBar() {
		TextView searchOptions = (TextView) findViewById(R.id.business_search_content);
		searchOptions.setOnClickListener(new BusinessListSearchClickListener(this));
		// 顶部导航搜索按钮
		TextView topRight = (TextView) topLayout.findViewById(R.id.head_image);
		topRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_top_right_search));
		topRight.setOnClickListener(new BusinessSearchClickListener(this));
		
		LinearLayout searchLay = (LinearLayout)findViewById(R.id.business_search_content_layout);
		// The search row keeps its layout visibility unless a search word arrived, in which case
		// it is shown and prefilled with that word.
		if (StringUtils.isNotEmpty(searchWord)) {
			searchLay.setVisibility(View.VISIBLE);
			searchOptions.setText(searchWord);
		}
	}

	/**
	 * Maps the active filter (filterTag, else searchWord) to a row in the category popup: 美食 0, 酒店
	 * 1, 购物 2, 景点 3. Anything else, including 全部, an empty value or an arbitrary search word,
	 * falls back to 0; starting from an empty string keeps null out of the switch.
	 */
	private int getFilterIndex() {
		int position = 0;
		String businessType = "";
		if (StringUtils.isNotEmpty(filterTag)) {
			businessType = filterTag;
		} else if (StringUtils.isNotEmpty(searchWord)) {
			businessType = searchWord;
		}
		switch (businessType) {
		case "美食":
			position = 0;
			break;
		case "酒店":
			position = 1;
			break;
		case "购物":
			position = 2;
			break;
		case "景点":
			position = 3;
			break;
		}
		return position;
	}

	/** 展示具体的列表内容 */
	final void loadBusinessList() {

		MerchantFilter filter = new MerchantFilter(this);
		// 全部 means no tag restriction, so the tag filter is set only for a specific category, and
		// the search word is applied independently of it.
		if (filterTag != null && !filterTag.equals("全部")) {
			filter.setTags(filterTag);
		}
		if ((searchWord != null) && (searchWord.length() > 0)) {
			filter.setName(searchWord);
		}
		filter.setPaging(0, 15);
		Log.d("AAAA", "businessListActivity filterTag=" + filterTag);
		new MerchantQueryTask(this).execute(filter);
	}

	final void loadCategoryList() {
		MerchantFilter filter = new MerchantFilter(this);
		// Nothing is queried when filterTag is null or 全部; otherwise the tag becomes a category
		// filter for a count request.
		if (filterTag != null && !filterTag.equals("全部")) {
			filter.setCategory(filterTag);
			new MerchantCountTask(this).execute(filter);
		}
	}

	private void initGroupList() {
		// Guava's Lists.transform returns a lazy view, so CategoryNameMapper runs on each element
		// access by the adapter; categoryData and popupView must already be set.
		List groupDataList = com.google.common.collect.Lists.transform(categoryData.getTagFilters(), new CategoryNameMapper(this));
		ListView groupListView = (ListView) popupView.findViewById(R.id.business_group_listview);
		groupAdapter = new GroupAdapter(this, groupDataList);
		groupListView.setOnItemClickListener(new CategoryItemClickListener(this));
		groupListView.setAdapter(groupAdapter);
	}

	final void initListView() {
		listView = (ListView) findViewById(R.id.business_listview);
		listView.setEmptyView(findViewById(R.id.business_listview_empty));
		// With no data only the empty view is attached; the adapter, footer and listeners are
		// skipped entirely.
		if (businessList != null) {
			// 创建这个列表对应的数据集合
			businessAdapter = new NearbyAdapter(BusinessListActivity.this,businessList);

			footerView = getLayoutInflater().inflate(R.layout.business_listview_footer, listView, false);
			// The footer is added before setAdapter, as older platform versions require, and stays
			// hidden until loadMore shows it.
			listView.addFooterView(footerView);
			listView.setFooterDividersEnabled(false);
			footerView.setVisibility(View.GONE);

			// 给这个ListView设置对应的数据集合
			listView.setAdapter(businessAdapter);
			listView.setOnItemClickListener(new MerchantItemClickListener(this));
			listView.setOnScrollListener(new BusinessScrollListener(this));
		}
	}

	/** 加载更多的商家的关键方法 */
	final void loadMore() {
		// Rather than fetching the next page, this re-requests everything from offset 0 with a
		// limit 10 larger: the first call asks for 25 rows, the second for 35. footerView must
		// exist, so this only works after initListView has built the list.
		pageSize += 10;
		footerView.setVisibility(View.VISIBLE);
		MerchantFilter filter = new MerchantFilter(this);
		if (filterTag != null && !filterTag.equals("全部")) {
			filter.setTags(filterTag);
		}
		if ((searchWord != null) && (searchWord.length() > 0)) {
			filter.setName(searchWord);
		}
		filter.setPaging(0, pageSize);
		Log.d("AAAA", "businessListActivity filterTag=" + filterTag);
		new MerchantLoadMoreTask(this).execute(filter);
	}

	public void initPopuWindow(View parent) {
		// The popup is focusable and outside-touchable with a background drawable set, the
		// combination PopupWindow needs to dismiss on taps outside it.
		popupWindow = new PopupWindow(parent, screenWidth, screenHeight);
		popupWindow.update();
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 侧边选项栏 */
	public void showPopWindow(View v) {
		// The popup and its view are created once and reused, while the category list and its
		// adapter are rebuilt on every show.
		if (popupWindow == null) {
			popupView = LayoutInflater.from(this).inflate(R.layout.business_left_menu, null);
			initPopuWindow(popupView);
		}
		initGroupList();
		groupAdapter.setSelectedPosition(getFilterIndex());
		// Message code 20 carries the selected category row in arg1 to the handler.
		Message msg = new Message();
		msg.what = 20;
		msg.arg1 = getFilterIndex();
		handler.sendMessage(msg);
		TextView dismisssView = (TextView) popupView.findViewById(R.id.business_pop_shadow);
		dismisssView.setOnClickListener(new DismissClickListener(this));
		// Drops down from the clicked view, shifted 15dp left and 4dp up.
		popupWindow.showAsDropDown(v, -DimensionUtils.dipToPx(15), -DimensionUtils.dipToPx(4));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
