/*
 * Lets the user pick a city from a filterable, letter-indexed list, a hot-city grid or the city
 * found by location. onCreate starts a LocationLoader worker thread that was given the main-thread
 * handler, attaches its listener, builds the views and starts a city-info task. It then looks for
 * a position: the last known GPS location first, else the network provider, which also registers
 * for AMap updates. Positions fill locationInfo and are sent to the loader. An AMap callback
 * carrying a city name is posted to uiHandler as a what=1 message. Choosing a city stores its code
 * and name in default shared preferences before a refresh task runs, and onDestroy cancels the
 * loader before stopping location.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.selritia.emall.R;
import com.selritia.emall.item.CustomGridView;
import com.selritia.emall.item.CustomNotScrollListView;
import com.selritia.emall.models.City;
import com.selritia.emall.models.CityList;
import com.selritia.emall.models.LocationInfo;
import com.selritia.emall.remote.LocationLoader;
import com.selritia.emall.sortlistview.CharacterParser;
import com.selritia.emall.sortlistview.CityAdapter;
import com.selritia.emall.sortlistview.ClearEditText;
import com.selritia.emall.sortlistview.SideBar;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends Activity implements AMapLocationListener {

	private ClearEditText filterEdit;
	// 城市列表框中的所有城市
	CityList cityList = new CityList();
	// The sort tool
	private CharacterParser characterParser;
	/**
	 * Set in initViews; filterCities relies on characterParser, so filtering before initViews has
	 * run would find it null.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created in requestLocation before any provider is queried or registered, so callbacks
	 * reaching changeLocationInfo find it set. Both the first lookup and later callbacks overwrite
	 * its coordinates.
	 */
	private LocationInfo locationInfo;
	private LocationManagerProxy locationManager;
	private LocationLoader cityDataThread;
	CityAdapter adapter;
	/**
	 * Bound to the thread that creates the activity and handed to the LocationLoader in onCreate.
	 * uiHandler is a separate handler that receives the located-city messages built by
	 * sendCityMessage.
	 */
	private Handler handler = new Handler();
	Handler uiHandler = new ChooseCityHandler(this);
	TextView localCityText;
	CustomNotScrollListView cityListView;
	private SideBar sideBar;
	private TextView dialogText;

	/**
	 * 定位成功之后的回调函数
	 * 
	 * @param city
	 */
	private void onCityLocated(final String city) {
		// A result with no city name produces no message; its coordinates have already been stored
		// in locationInfo by then.
		if (city != null) {
			sendCityMessage(city);
		}
	}

	/**
	 * 发送定位到的城市信息
	 * 
	 * @param city
	 */
	final void sendCityMessage(String city) {
		Message msg = new Message();
		// what=1 tags the message for uiHandler, with the city name as obj.
		msg.what = 1;
		msg.obj = city;
		uiHandler.sendMessage(msg);
	}

	/**
	 * 本地定位城市
	 * 
	 * @param location
	 */
	void setLocalCityText(String location) {
		localCityText.setText(location);
	}

	/**
	 * 设置城市列表的数据显示
	 * 
	 * @param cities
	 */
	void showCityList(List cities) {
		// A null list view or city list leaves the current adapter in place. Otherwise a new
		// CityAdapter replaces the old one on every call, so adapter always refers to the list
		// last shown.
		if (this != null && cityListView != null && cities != null) {
			adapter = new CityAdapter(this, cities);
			cityListView.setAdapter(adapter);
		}
	}

	/**
	 * Choose a city as current 点中某个城市的监听事件，当然也可以在个人信息里面设置默认城市
	 */
	void selectCity(String cityName) {
		// Looks up the city by exact, case-sensitive name. If no city matches, or the list is not
		// loaded yet, nothing is saved and no task runs.
		if (cityList.getCities() != null) {
			for (City city : (List<City>) cityList.getCities()) {
				if (city.getName().equals(cityName)) {
					// The choice is written before the network check, so it is kept even when the
					// refresh is skipped for lack of network. apply() writes to disk
					// asynchronously.
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("CURRENT_CITY_CODE", city.getCode()).putString("CURRENT_CITY_NAME", city.getName()).apply();

					// Query Category
					if (UiUtils.isNetworkAvailable(this)) {
						// update the items if it is necessary
						progressDialog = ProgressDialog.show(ChooseCityActivity.this, "装载数据", "获取城市信息中...", true);
						new ChooseCityCurrentTask(this).execute();
					} else {
						Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
					}
					// Stops at the first matching name, so a duplicate name later in the list is
					// never used.
					break;
				}
			}
		}
	}

	/**
	 * 显示热门城市
	 * 
	 * @param drafts
	 */
	void showHotCities(List drafts) {
		// Hot cities list
		if (drafts != null && drafts.size() > 0) {
			// 显示热门城市Lable
			findViewById(R.id.city_choose_hot_layout).setVisibility(View.VISIBLE);
			// 显示热门城市列表
			CustomGridView gView = (CustomGridView) findViewById(R.id.city_choose_gridView);
			// Reached only for a non-empty list. A null or empty list leaves the hot-city label
			// and grid as the layout declares them.
			gView.setAdapter(new HotCityAdapter(this, this, drafts));
			gView.setOnItemClickListener(new ChooseCityHotCityClickListener(this));
		}
	}

	/**
	 * 加载城市数据
	 */
	private void loadCities() {
		// Must run after cityDataThread is created and started in onCreate, and before
		// requestLocation sends it any position, so the listener is in place for the first reply.
		cityDataThread.setListener(new ChooseCityLocationListener(this));
	}

	/**
	 * 搜索城市
	 * 
	 * @param filterStr
	 */
	final void filterCities(String filterStr) {
		List filteredCities = new ArrayList();
		// TextUtils.isEmpty also treats null as empty, so a cleared or null filter shows the full
		// list returned by getCities.
		if (TextUtils.isEmpty(filterStr)) {
			filteredCities = cityList.getCities();
		} else {
			for (City city : (List<City>) cityList.getCities()) {
				String name = city.getName();
				// A city matches when the typed text occurs anywhere in its name or begins the
				// string characterParser.convert returns for it. Both tests are case-sensitive:
				// the filter "ab" keeps a name containing "ab", or one converted to "abc…", but
				// not one converted to "Abc…".
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.convert(name).startsWith(filterStr.toString())) {
					filteredCities.add(city);
				}
			}
		}
		// 根据输入内容过滤城市后显示在列表中
		showCityList(filteredCities);
	}

	/**
	 * 点击空白处隐藏键盘
	 */
	final void hideKeyboard() {
		// 点击空白处隐藏键盘
		View view = getWindow().peekDecorView();
		// peekDecorView returns null before the window's decor view exists; then there is no
		// window token and nothing is hidden.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 开始定位
	 */
	private void requestLocation() {
		// 启动定位
		locationInfo = new LocationInfo();
		// Kept in a field so requestNetworkLocation can reuse the proxy and stopLocation can
		// unregister and destroy it.
		locationManager = LocationManagerProxy.getInstance(this);
		// When this cached GPS location exists, requestNetworkLocation is not called, so no AMap
		// updates are registered and onLocationChanged gets nothing from this activity's request.
		Location location = locationManager.getLastKnownLocation("gps");
		if (location != null) {
			double longitude = location.getLongitude();
			double latitude = location.getLatitude();
			locationInfo.setLongitude(longitude);
			locationInfo.setLatitude(latitude);
			// Coordinates are stored even without a network, but the loader is asked to resolve
			// them only when a network is available; otherwise the user gets a toast.
			if (UiUtils.isNetworkAvailable(this)) {
				cityDataThread.requestLocation(locationInfo);
			} else {
				Toast.makeText(ChooseCityActivity.this, "请检查手机网络", Toast.LENGTH_SHORT).show();
			}
			Log.d("ChooseCityActivity", "parserJson 室外GPS定位 执行了线程 longitude=" + longitude);
		} else {
			requestNetworkLocation();
		}
	}

	/**
	 * 网络定位
	 */
	private void requestNetworkLocation() {
		// GPS is disabled on the proxy before the "lbs" lookup and the registration below.
		locationManager.setGpsEnable(false);
		// 如果GPS定位没有获取到位置
		Location lastKnownLocation = locationManager.getLastKnownLocation("lbs");
		if (lastKnownLocation != null) {
			double longitude = lastKnownLocation.getLongitude();
			double latitude = lastKnownLocation.getLatitude();
			Log.d("ChooseCityActivity", "网络定位获取的位置是=" + longitude);
			locationInfo.setLongitude(longitude);
			locationInfo.setLatitude(latitude);
			if (UiUtils.isNetworkAvailable(this)) {
				cityDataThread.requestLocation(locationInfo);
			} else {
				Toast.makeText(ChooseCityActivity.this, "请检查手机网络", Toast.LENGTH_SHORT).show();
			}
		}
		// Registers for updates whether or not a cached location was found, so a device with no
		// cached location can still get a city later through onLocationChanged. 30 * 1000 = 30000
		// is the time argument and 15 the distance argument.
		locationManager.requestLocationData("lbs", 30 * 1000, 15, ChooseCityActivity.this);
	}

	/**
	 * 初始化界面组件
	 */
	public void initViews() {
		// 加载头部
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.city_choose_top);
		TextView headTitle = (TextView) topLayout.findViewById(R.id.head_title);
		headTitle.setText(R.string.city_choose_all);
		// Local city
		localCityText = (TextView) findViewById(R.id.city_choose_local);
		findViewById(R.id.city_choose_local_layout).setOnClickListener(new ChooseCityLocalClickListener(this));
		// confirm back
		LinearLayout headBack = (LinearLayout) topLayout.findViewById(R.id.head_back);
		headBack.setOnClickListener(new ChooseCityConfirmListener(this));

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new ChooseCitySectionListener(this));

		// 该listview是嵌套在scrollview里面的，并且本身又含有滚动控件
		cityListView = (CustomNotScrollListView) findViewById(R.id.country_lvcountry);
		cityListView.setOnItemClickListener(new ChooseCityItemClickListener(this));

		// 加载城市信息
		if (UiUtils.isNetworkAvailable(this)) {
			// Without a network no city-info task starts here, so cityList stays empty and
			// selectCity finds no match.
			new ChooseCityInfoTask(this).execute();
		} else {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
		}

		// 输入关键字的时候进行数据的过滤
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		// The watcher is attached last, after the list view and characterParser exist, because
		// filtering uses both.
		filterEdit.addTextChangedListener(new CityFilterWatcher(this));
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// 停止定位，并且不会再调用onLocationChanged()，除非再次调用requestLocationUpdates()
		if (locationManager != null) {
			// removeUpdates unregisters this activity's listener before destroy releases the
			// proxy. The null check above covers a proxy that requestLocation never created.
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_choose_city);

		// 开启一个获取地理位置的线程
		cityDataThread = new LocationLoader(handler);
		// Started before loadCities attaches its listener and before requestLocation sends it
		// work.
		cityDataThread.start();
		// 阻塞直到线程的 Looper 准备好
		cityDataThread.getLooper();

		loadCities();

		initViews();

		// 请求地理位置定位数据
		requestLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("ChooseCityActivity", " choosecity activity 执行了 onresume");
	}

	@Override
	protected void onDestroy() {
		// 释放线程资源
		if (cityDataThread != null) {
			cityDataThread.cancel();
		}
		// 停止网络定位
		stopLocation();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboard();
			// The starting activity receives result code 2 when the screen is left with Back.
			// Returning false after finishing leaves the key event unconsumed.
			setResult(2);
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the AMapLocation overload below acts on positions; this plain Location overload is left
	 * empty.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// An error code of zero from getAMapException() marks a usable result. A null location or
		// any other code is logged and leaves locationInfo unchanged.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			changeLocationInfo(amapLocation);
		} else {
			Log.e("ChooseCityActivity", "回调失败 error=" + (amapLocation == null ? null : amapLocation.getAMapException().getErrorCode()));
		}
	}

	/**
	 * 重置定位获取的经纬度
	 * 
	 * @param amapLocation
	 */
	private void changeLocationInfo(AMapLocation amapLocation) {
		double longitude = amapLocation.getLongitude();
		double latitude = amapLocation.getLatitude();
		locationInfo.setLongitude(longitude);
		locationInfo.setLatitude(latitude);
		Log.d("ChooseCityActivity", "onLocationChanged aMapLocation.getCity()=" + amapLocation.getCity());
		onCityLocated(amapLocation.getCity());
	}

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
