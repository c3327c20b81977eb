/*
 * Shows merchants near the device's position in a pull-to-refresh list, with popups that narrow
 * the list by distance or by business category. onCreateView inflates the layout, wires the sort
 * headers, empty panel and refresh frame, then seeds mapLocation from the last GPS fix or falls
 * back to network positioning with periodic updates. updateCityData stores the city code and
 * category sections and calls loadNearby, which builds a query from mapLocation and runs
 * NearByMerchantLoadTask when the network is up. The distance popup filters the cached merchants
 * list in memory and redraws through showMerchants, while its "all" entry fetches again from the
 * server. Location updates stop in onDestroy.
 */
package com.selritia.emall.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.selritia.emall.R;
import com.selritia.emall.adapter.ChildItemAdapter;
import com.selritia.emall.adapter.GroupAdapter;
import com.selritia.emall.adapter.NearbyAdapter;
import com.selritia.emall.cache.ScreenUtil;
import com.selritia.emall.models.LocationInfo;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.models.Section;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for the distance popup entries and as the AMap location listener that
 * keeps mapLocation current.
 */
public class FragmentNewNearBy extends Fragment implements View.OnClickListener,AMapLocationListener{

	private View rootView;        //界面布局
	
	PtrClassicFrameLayout refreshLayout;
	
	private TextView emptyText;
	
	private LinearLayout emptyLayout;
	
	
	/**
	 * Static, so every instance shares the last measured size; initScreenSize fills both, and
	 * createBusinessPopup sizes the category popup from them, so they must be set before that
	 * popup is first built.
	 */
	public static int screenWidth = 0;// 屏幕宽度
	public static int screenHeight = 0;// 屏幕高度
	
	private NearbyAdapter merchantAdapter;  //附近门店的适配器
	
	ListView listView;
	
	/**
	 * Read-only source for filterByDistance and filterByKeyword; each filter copies matches into a
	 * new list, so repeated filters always start from the full set, and null is treated as empty.
	 */
	List merchants;  // 附近门店数据
	
	private View businessPopupView = null;	// 分类下拉框
	
	private View distancePopupView = null; // 距离分类的视图
	
	PopupWindow businessPopup = null;	// 分类视图
	
	private PopupWindow distancePopup = null;	// 距离弹出框
	
	String cityCode;  // 城市编码
	
	/**
	 * Replaced wholesale by updateCityData; the popup's group list is derived from it in this
	 * order, so a group row's position is also the index of its Section here.
	 */
	List businessCategories = new ArrayList(); // 分类跟新数据
	
	GroupAdapter businessGroupAdapter;
	
	private LocationManagerProxy locationProxy;
	
	/**
	 * Created in initLocation before any location listener is registered, so location callbacks
	 * find it non-null; it keeps its previous coordinates whenever a fix fails.
	 */
	private LocationInfo mapLocation;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.e("FragmentNewNearBy", "FagmentNewNeraby onCreateView ");
		
		rootView = inflater.inflate(R.layout.fragment_new_nearby, container, false);

		
		// Binds refreshLayout, emptyLayout and emptyText, which loadNearby and showMerchants write
		// to, so it has to run before any data or network check arrives.
		initViews();
		
		initLocation();
		
		return rootView;
	}

	
	@Override
	public void onResume() {
		super.onResume();
		if (rootView != null) {

			Log.e("FragmentNewNearBy", "FagmentNewNeraby onResume ");

		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Removes this listener and destroys the proxy so no further AMap callbacks write into
		// mapLocation after the fragment is gone.
		stopLocation();
	}


	/**
	 * Bound to this fragment; showBusinessPopup posts to it instead of filling the category
	 * children directly.
	 */
	Handler handler = new NearByHandler(this);


	/**
	 * Keeps merchants whose getDistance() is at most the limit, inclusive: with a limit of 500, a
	 * merchant at 500 is kept and one at 501 is dropped. Returns an empty list when no data is
	 * loaded, which showMerchants renders as the empty state.
	 */
	private List filterByDistance(Double distance){
		List merchants = null;
		if(this.merchants == null){
			merchants = new ArrayList();
		}else{
			merchants = new ArrayList();
			Iterator iterator = this.merchants.iterator();
			while(iterator.hasNext()){
				Merchant merchant = (Merchant)iterator.next();
				if(merchant.getDistance() <= distance){
					merchants.add(merchant);
				}
			}
		}
		return merchants;
	}


	/**
	 * Keeps merchants whose getTags() contains the keyword; like filterByDistance it returns a
	 * fresh list and leaves the cached field untouched.
	 */
	List filterByKeyword(String keyword){
		List merchants = null;
		if(this.merchants == null){
			merchants = new ArrayList();
		}else{
			merchants = new ArrayList();
			Iterator iterator = this.merchants.iterator();
			while(iterator.hasNext()){
				Merchant merchant = (Merchant)iterator.next();
				if(merchant.getTags().contains(keyword))
					merchants.add(merchant);
			}
		}
		return merchants;
	}


	void showMerchants(List merchants){
		// Looks the list up again on each call and installs a new NearbyAdapter each time rather
		// than updating the old one. A non-empty list shows the refresh frame; an empty one hides
		// it and shows the no-data text in a tappable empty panel.
		listView = (ListView) rootView.findViewById(R.id.fragment_newNearby_listview);
		Log.d("FragmentNewNearBy", " 附近 merchantsListView size= " + merchants.size());
		if(merchants != null && merchants.size() > 0){
			refreshLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			
			merchantAdapter = new NearbyAdapter(getActivity(),merchants);
			listView.setAdapter(merchantAdapter);
			listView.setOnItemClickListener(new NearByMerchantClickListener(this));
			
		}else{
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.nearby_no_data);  
			emptyLayout.setOnClickListener(new NearByRefreshClickListener(this));
		}
	}
	
	
	private void initViews() {
		
		// 排序的操作
		LinearLayout businessCategory = (LinearLayout)rootView.findViewById(R.id.fragment_newNearby_category_sort);
		
		// Both sort headers get listener objects holding this fragment; the distance header leads
		// to showDistancePopup and its entries come back through onClick.
		businessCategory.setOnClickListener(new NearByBusinessClickListener(this));
		
		LinearLayout distanceSort = (LinearLayout)rootView.findViewById(R.id.fragment_newNearby_distance_sort);
		
		distanceSort.setOnClickListener(new NearByDistanceClickListener(this));
		
		// 没有数据的显示的内容
		emptyLayout = (LinearLayout)rootView.findViewById(R.id.list_view_with_empty_view_layout);
		emptyText = (TextView)rootView.findViewById(R.id.list_view_with_empty_view_fragment_empty_view);
		
		// Ends a call chain: initScreenSize measures the display and then calls initRefresh, so
		// the refresh frame is configured as the last step of initViews.
		initScreenSize();
	}

	private void initScreenSize(){
		
		DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        
        initRefresh();
	}
	
	
	// 下拉刷新
	private void initRefresh() {
		// With pull-to-refresh turned off, a refresh starts only when the user releases after
		// pulling 1.2 times the header height; the header stays shown while refreshing and closes
		// over 1000 ms.
		refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.store_house_ptr_frame);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new NearByPtrHandler(this));
		refreshLayout.setResistance(1.7f);
	    refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
	    refreshLayout.setDurationToClose(200);
	    refreshLayout.setDurationToCloseHeader(1000);
	    refreshLayout.setPullToRefresh(false);
	    refreshLayout.setKeepHeaderWhenRefresh(true);
	}

	
	private void dismissDistancePopup(){
		// The popup is built lazily in showDistancePopup, so it may not exist yet.
		if(distancePopup != null){
			distancePopup.dismiss();
		}
	}

	
	private void initBusinessPopup() {
		// Guava's Lists.transform gives a view that maps each Section through
		// CategoryNameExtractor; it reflects the list object held at this moment, and a new
		// adapter is built on every popup show.
		List dataSource = com.google.common.collect.Lists.transform(businessCategories,new CategoryNameExtractor(this));
		ListView businessGroups = (ListView)businessPopupView.findViewById(R.id.business_group_listview);
		businessGroupAdapter = new GroupAdapter(getActivity(),dataSource);
		businessGroups.setOnItemClickListener(new NearByCategoryItemClickListener(this));
		
		businessGroups.setAdapter(businessGroupAdapter);
	}

	
	
	final void showBusinessChildren() {
		ListView businessChilds = (ListView)businessPopupView.findViewById(R.id.business_child_listview);
		// Requires at least one category: with an empty businessCategories, the default position 0
		// makes get() throw. The group adapter is notified afterwards so the new selection is
		// redrawn.
		int position = businessGroupAdapter.getSelectedPosition();
		Section section = (Section)businessCategories.get(position);
		List items = UiUtils.withAllOption(section.getItems());
		ChildItemAdapter businessChildAdapter = new ChildItemAdapter(getActivity(),items);
		businessChilds.setAdapter(businessChildAdapter);
		// 点击分类二级项的时候进行查询附近的门店
		businessChilds.setOnItemClickListener(new NearByCategoryFilterListener(this));
		businessGroupAdapter.notifyDataSetChanged();
	}


	
	// 初始化GPS定位 
	
	private void initLocation(){
		// mapLocation is created before either branch so later callbacks and loadNearby can use
		// it. With a last GPS fix, its coordinates are used and no update listener is registered;
		// otherwise the network path takes over.
		mapLocation = new LocationInfo();
		locationProxy = LocationManagerProxy.getInstance(getActivity());
		// 获取上一次定位的位置
		Location location = locationProxy.getLastKnownLocation("gps");
		if(location != null){
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			mapLocation.setLongitude(longitude);
			mapLocation.setLatitude(latitude);
		}else{
			// Only reached when no last GPS fix exists; GPS is turned off there and network
			// positioning is used from then on.
			requestLbsLocation();
		}
	}
	
	// 最后一次的定位结果，定位默认采用gps，同时兼容lbs定位,当gps定位的时候获取不到结果的时候，调用此方法
	
	private void requestLbsLocation(){
		// 关闭GPS，改用网络定位
		locationProxy.setGpsEnable(false);
		// 获取上一次定位的位置
		Location location = locationProxy.getLastKnownLocation("lbs");
		// A cached network fix seeds mapLocation if present; either way this fragment is
		// registered for updates at most every 60,000 ms and only after 15 m of movement.
		if(location != null){
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			Log.d("FragmentNewNearBy", "网络定位获取的位置是=" + longitude);
			mapLocation.setLongitude(longitude);
			mapLocation.setLatitude(latitude);
		}

		// 每隔一分钟定位一次
		locationProxy.requestLocationData("lbs", 60 * 1000L, 15.0f, this);
	}
	
	// 请求网络数据加载附近数据
	
	final void loadNearby(){
		// Offline: any running pull-to-refresh animation is finished and the empty panel shows the
		// no-network text instead of the list.
		if(UiUtils.isNetworkAvailable(getActivity())){
			NearByQueryBuilder query = new NearByQueryBuilder(this);
			query.clearLocation();
			query.setLocation(mapLocation.getLongitude(),mapLocation.getLatitude(), 0.0);
			Log.d("FragmentNewNearBy", "Fn mapLocation.getLongitude()=" + mapLocation.getLongitude());
			// The query is built from whatever coordinates mapLocation holds at this moment, which
			// may still be its initial values if no fix has arrived.
			new NearByMerchantLoadTask(this).execute(new NearByQueryBuilder[]{query});
		}else{
			refreshLayout.refreshComplete();
			refreshLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.no_network_fragment_info);  
		}
	}
	
	
	// 关闭位置获取
	public void stopLocation() {
		// locationProxy exists only after initLocation, so destroy before onCreateView must not
		// touch it.
		if (locationProxy != null) {
			locationProxy.removeUpdates(this);
			locationProxy.destroy();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		// The three distance entries filter the cached list locally with no network call; each
		// starts from the full list, so choosing 2000 after 500 widens the result again. "All"
		// refetches and the shadow only closes the popup.
		switch(v.getId()){
		case R.id.distance_sort_fiveHundred:
			
			showMerchants(filterByDistance(Double.valueOf(500D)));
			
			dismissDistancePopup();

			break;
			
		case R.id.distance_sort_twoThousand:
			
			showMerchants(filterByDistance(Double.valueOf(2000D)));
			
			dismissDistancePopup();

			break;
			
		case R.id.distance_sort_fiveThousand:
			
			showMerchants(filterByDistance(Double.valueOf(5000D)));
			
			dismissDistancePopup();

			break;
			
		case R.id.distance_sort_all:
			
			loadNearby();
			
			dismissDistancePopup();
			
			break;
			
		case R.id.distance_pop_shadow:
			
			dismissDistancePopup();
			
			break;
		}
	}

	
	public void showBusinessPopup(View v) {
		// The popup and its view are inflated once and reused, while the group adapter is rebuilt
		// and reset to the first row on every show.
		if (businessPopup == null) {
			businessPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.business_left_menu, null);
			// 创建分类视图
			createBusinessPopup(businessPopupView);
			
		}

		initBusinessPopup();
		// 默认选中第一项
		businessGroupAdapter.setSelectedPosition(0);

		Message msg = new Message();
		msg.what = 20;
		msg.arg1 = 0;
		handler.sendMessage(msg);
		

		businessPopupView.findViewById(R.id.business_pop_shadow).setOnClickListener(new NearByDialogDismissListener(this));
		// Anchored under the header, shifted left by 15 dp and down by 5 dp.
		businessPopup.showAsDropDown(v, -DimensionUtils.dipToPx(15), DimensionUtils.dipToPx(5));
	}

	
	public void updateCityData(String code,List categories){
		
		Log.d("FragmentNewNearBy", "updateListData 跟新城市信息 cityCode=" + code);

		// Public entry point for new city data; the loaded list depends on it, so the fields are
		// stored before loadNearby runs.
		this.cityCode = code;
		
		this.businessCategories = categories;
		
		if(StringUtils.isEmpty(cityCode)){
			// An empty code falls back to the code saved under CURRENT_CITY_CODE, or to the fixed
			// default when none is saved.
			cityCode = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("CURRENT_CITY_CODE", "milan");
		}
		
		loadNearby();
	}
	
	
	public void showDistancePopup(View v){
		if(distancePopup == null){
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		    distancePopupView = inflater.inflate(R.layout.distance_sort_popwindow, null);
		    
		    // Built once at full ScreenUtil size and reused; later shows only reposition it.
		    distancePopup = new PopupWindow(distancePopupView, ScreenUtil.getScreenWidth(),ScreenUtil.getScreenHeight());
		}
		
		distancePopup.setFocusable(true);
		distancePopup.setOutsideTouchable(true);
		// A background drawable is set because PopupWindow on older Android versions only
		// dismisses on outside touch or back key when it has one.
		distancePopup.setBackgroundDrawable(new BitmapDrawable());
  
	    //显示窗口   
	    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);  
	    int width = wm.getDefaultDisplay().getWidth();  
	    int popWidth = distancePopup.getWidth();  
	    // Integer arithmetic, then halved again for the x offset: a 1080 px screen and a 600 px
	    // popup give 540 - 300 = 240, shown at 120 px.
	    int offset = width / 2 - popWidth / 2;  
	    distancePopup.showAsDropDown(v, offset / 2, DimensionUtils.dipToPx(11));
	    
	    // Listeners are re-set on every show; each entry routes to this fragment's onClick.
	    distancePopupView.findViewById(R.id.distance_sort_fiveHundred).setOnClickListener(this);
	    distancePopupView.findViewById(R.id.distance_sort_twoThousand).setOnClickListener(this);
	    distancePopupView.findViewById(R.id.distance_sort_fiveThousand).setOnClickListener(this);
	    distancePopupView.findViewById(R.id.distance_sort_all).setOnClickListener(this);
	    distancePopupView.findViewById(R.id.distance_pop_shadow).setOnClickListener(this);
	} 
	
	
	
	public void createBusinessPopup(View contentView){
		// Sized from the static screen fields, so initScreenSize must have run first, or the popup
		// is 0 by 0.
		businessPopup = new PopupWindow(contentView, screenWidth, screenHeight);
		businessPopup.update();
		businessPopup.setFocusable(true);
		businessPopup.setOutsideTouchable(true);
		businessPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	
	
	/**
	 * Required by the listener interface; only the AMapLocation overload updates coordinates.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	// 高德定位回调
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Only error code 0 counts as a fix; on failure the code, or "null", is logged and
		// mapLocation keeps its previous values.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			double longitude = amapLocation.getLongitude();
			double latitude = amapLocation.getLatitude();
			
			mapLocation.setLongitude(longitude);
			mapLocation.setLatitude(latitude);
		} else {
			Log.e("FragmentNewNearBy", "回调失败 error=" + (amapLocation == null ? "null" : String.valueOf(amapLocation.getAMapException().getErrorCode())));
		}
	}
	
	
	/**
	 * Provider state changes are ignored; positioning relies on the request made in
	 * requestLbsLocation.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	
}
