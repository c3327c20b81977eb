/*
 * Shows one merchant's detail page. onCreate reads MERCHANT_ID from the intent, builds the static
 * views and starts a coupon sales-count loader on a handler. It then launches tasks for the
 * merchant info, the local products, the coupons and the user's follow state. Each task and click
 * listener is built with this activity, so the data fields and callbacks (fillMerchantDetail,
 * showCommodities, showCoupons, updateAttentionIcon) are package-visible for them. Follow and
 * comment actions need a login: checkLogin and gotoLogin open the login screen with request code
 * 2, and onActivityResult acts only on result code 1.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.item.CustomGridView;
import com.selritia.emall.item.CustomNotScrollListView;
import com.selritia.emall.models.MerchantMap;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 商品页面
 */
public class ProductActivity extends Activity implements View.OnClickListener {
	
	ScrollView rootScrollView;
	private TextView titleView; 
	private LinearLayout backView;
	LinearLayout pointsLayout;
	private RelativeLayout localMoreLayout;	//本地精品 更多需要 直接查看所有商品 的按钮
	/**
	 * Raw list whose elements are cast to models.Product when a grid cell is tapped.
	 */
	List commodities; 	//本地精品 包含的  商品列表
	/**
	 * Index of the banner dot set enabled when the banner is built; it starts at 0, so the first
	 * dot is selected.
	 */
	int currentPage;
	List comments;
	boolean attentionState = false;
	
	com.selritia.emall.models.Merchant merchant;
	
	private LinearLayout starLayout; 	//评价的五颗星
	/**
	 * Raw list whose elements are cast to models.Coupon when sales counts are requested.
	 */
	List coupons;		//优惠券列表
	/**
	 * Created and started in onCreate and cancelled in onDestroy; showCoupons depends on it
	 * already existing.
	 */
	private com.selritia.emall.remote.CouponSaleCountLoader handlerThread; //负责 加载 团购券 售卖数量
	/**
	 * Bound to the thread that constructs the activity, then handed to the coupon loader in
	 * onCreate.
	 */
	private Handler handler = new Handler();	//加载 团购券 售卖数量
	com.selritia.emall.adapter.GroupPurchaseAdapter couponAdapter;
	
	/** 关注图标 **/
	private TextView attentionImg; 
	private String userName;
	String accessToken;
	
	/**
	 * Taken from the MERCHANT_ID extra in onCreate and passed unchanged to every task; it is null
	 * if the extra is missing.
	 */
	String merchantId;					//商户id
	
	/** 图片加载的显示参数 **/
	final DisplayImageOptions buildDisplayOptions(int loadingImage, int emptyImage, int failImage) {
		// Uses the same drawable for loading, empty and failed images, caches in memory and on
		// disk, and decodes as RGB_565, which takes 2 bytes per pixel instead of 4 for ARGB_8888.
		return new Builder().showImageOnLoading(loadingImage).showImageForEmptyUri(emptyImage).showImageOnFail(failImage).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**	初始化页面**/
	private void initViews(){
		titleView = (TextView) findViewById(R.id.product_title);
		starLayout = (LinearLayout) findViewById(R.id.product_star_layout);
		rootScrollView = (ScrollView) findViewById(R.id.product_root);
		// Posted so that the scroll to the top runs from the UI queue after the current layout
		// work, not before the content is measured.
		rootScrollView.post(new Runnable() {
			@Override
			public void run() {
				rootScrollView.scrollTo(0, 0);
			}
		});
		
		backView = (LinearLayout) findViewById(R.id.product_back);
		backView.setOnClickListener(this);
		
		/**商铺模块**/
		//点击 本地精品 更多按钮
		localMoreLayout = (RelativeLayout) findViewById(R.id.product_local_more);
		// The listener gets the activity so it can reach merchantId and the other package-visible
		// state.
		localMoreLayout.setOnClickListener(new ProductAllClickListener(this));
		
		/** 关注图标 **/
		attentionImg = (TextView) findViewById(R.id.product_attention_img);
		findViewById(R.id.product_attention_img_layout).setOnClickListener(new ProductAttentionClickListener(this));
		/** 分享图标 **/
		findViewById(R.id.product_share_img_layout).setOnClickListener(new ProductEmptyClickListener(this));
		
	}
	
	/**
	 * 拨打电话
	 * 
	 * @param phoneNumber
	 */
	private void callPhone(String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
		// if no app handles it, the exception becomes the phone_number_error toast.
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, R.string.phone_number_error, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/** 点击关注按钮 关注操作 **/
	final void toggleAttention(boolean pending ){
		// pending true means the merchant is already followed, so the cancel task runs; otherwise
		// the follow task runs. Both receive merchantId.
		if(pending){//取消关注
			Log.d("ProductActivity", " 商户 调用取消关注 merchant="+merchantId);
			new CancelAttentionTask(this).execute(merchantId);
		}else{//关注
			Log.d("ProductActivity", " 商户 调用关注 merchant="+merchantId);
			new ProductAttentionTask(this).execute(merchantId);
		}
	}  
	/**	加载用户的评论**/
	final void loadComments(){
		// Needs merchant to be set first; a null merchant throws NullPointerException at getId.
		final MerchantQueryBuilder params = new MerchantQueryBuilder(this); // 分页对象
		params.setMerchantId(merchant.getId()); 	//查询 评论
		// Offset 0 and size 2 together with createDate descending ask for the two newest comments.
		params.setPaging(0, 2);
		params.setOrder("createDate Desc");
		new ProductCommentLoadTask(this).execute(params);  //最多显示 2条评论
	}
	
	
	/** 设置关注或非关注的图标 images**/
	@SuppressLint("NewApi")
	final void updateAttentionIcon(boolean attentionFlag){
		// true shows the cancel icon (currently followed), false shows the follow icon.
		if(attentionFlag){
			Log.d("ProductActivity", "设置为关注状态");
			attentionImg.setBackgroundDrawable(getResources().getDrawable((R.drawable.cancel_start_icon)));
			
		}else{
			Log.d("ProductActivity", "设置为非关注状态");
			attentionImg.setBackgroundDrawable(getResources().getDrawable((R.drawable.product_attention)));
		}
	}
	
	/** 检查是否已登录 未登录则进入登录页面 **/
	final boolean  checkLogin(){
		// Returns true only when a non-empty access token was loaded; otherwise it returns false
		// and may also open the login screen.
		boolean flag = false;
		if(com.selritia.emall.util.StringUtils.isNotEmpty(accessToken)){
			flag=true;			//已经登录
		}else{
			boolean netFlag = com.selritia.emall.util.UiUtils.showCheckNetworkToast(this);
			if(netFlag){
				
			}else{
				// Request code 2 is the one onActivityResult handles as a return from login.
				startActivityForResult(new Intent(this, UserLoginActivity.class), 2);	
				overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
			}
		}
		return flag;
	}
	
	//防止快速点击事件的处理
	final	boolean isClickTooFast(){
		// 检查用户是否点击的太快
		if (com.selritia.emall.util.UiUtils.isFastClick()) { // 点击的太快 无响应
			Toast.makeText(ProductActivity.this, "点击速度太快了！", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	/** 设置本地精品列表 控件 需要和所有商品内容 保持一致 显示多少个**/
	final void showCommodities(){
		// With a null or empty list nothing changes, so the section title, line and more button
		// keep whatever visibility the layout gives them.
		if(commodities!=null && commodities.size()>0){
			findViewById(R.id.product_local_font).setVisibility(View.VISIBLE);
			findViewById(R.id.product_local_line).setVisibility(View.VISIBLE);
			findViewById(R.id.product_local_more).setVisibility(View.VISIBLE);
			CustomGridView localProductView = (CustomGridView)findViewById(R.id.merchant_detail_products_gridview);
			Log.d("ProductActivity", "ProtuctsActivity mCommodities.size="+commodities.size());
			localProductView.setAdapter(new ProductItemAdapter(this, commodities));
			localProductView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rapid taps are dropped silently here, unlike isClickTooFast, which also
					// shows a toast.
					if(!com.selritia.emall.util.UiUtils.isFastClick()){
						// The full list size is passed along with the item id.
						com.selritia.emall.models.Product item = (com.selritia.emall.models.Product)parent.getItemAtPosition(position);
						Intent intent =new Intent(ProductActivity.this,ProductCommodityActivity.class);
						intent.putExtra("COMMODITY", item.getId());
						intent.putExtra("MERCHANT_ID", merchantId);
						intent.putExtra("MERCHANT_COMMODITY_COUNT",commodities.size());
						startActivity(intent);
						overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
					}
				}
			});
		}
	}
	/**
	 * The write-comment button gets a listener built with the activity.
	 */
	private void setupCommentButton() {
		TextView button = (TextView) findViewById(R.id.product_write_comment);
		button.setOnClickListener(new ProductCommentClickListener(this));
	}
	/**
	 * 显示商户的细节信息 包含了名称 地址 电话和 star
	 */
	@SuppressLint("NewApi")
	final void fillMerchantDetail() {
		// Needs merchant to be non-null, as does setupImageBanner, which is called next.
		setupCommentButton();
		setupImageBanner();
		// 1.商户图片数据 均价
		final TextView aVPricexFont = (TextView) findViewById(R.id.merchant_detail_avPrices_font);
		// An average price of 0 or less hides the label; for example 58 shows "58元".
		if (merchant.getAvPrice() > 0) {
			aVPricexFont.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.merchant_detail_avPrices)).setText(merchant.getAvPrice() + "元");
		} else {
			aVPricexFont.setVisibility(View.GONE);
		}
		// 2.名字标题
		((TextView) findViewById(R.id.merchant_detail_title)).setText(merchant.getName());
		// 3.中文标题
		String chnName = merchant.getChnName(); // 中文名
		TextView chineseNameLayout = (TextView) findViewById(R.id.merchant_detail_chinese_title);
		// An empty Chinese name leaves the view at its layout visibility rather than hiding it.
		if (com.selritia.emall.util.StringUtils.isNotEmpty(chnName)) {
			chineseNameLayout.setVisibility(View.VISIBLE);
			chineseNameLayout.setText(chnName);
		}
		// 4.联系地址
		RelativeLayout contactLayout = (RelativeLayout) findViewById(R.id.merchant_detail_address_layout);
		String address = merchant.getAddress();
		((TextView) findViewById(R.id.merchant_detail_address)).setText(address);
		contactLayout.setOnClickListener(new ProductMapClickListener(this));
		// 5.联系电话
		TextView telephoneLine = (TextView) findViewById(R.id.merchant_detail_phone_layout_line);
		RelativeLayout contactTelephoneLayout = (RelativeLayout) findViewById(R.id.merchant_detail_phone_layout);
		// With no telephone, both the row and its divider are hidden, so there is nothing to tap.
		if (com.selritia.emall.util.StringUtils.isNotEmpty(merchant.getTelephone())) {
			telephoneLine.setVisibility(View.VISIBLE);
			contactTelephoneLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.merchant_detail_phone)).setText(merchant.getTelephone());
			contactTelephoneLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isClickTooFast()){
						callPhone(merchant.getTelephone()); // 拨打电话的处理
					}
				}
			});
		} else {
			telephoneLine.setVisibility(View.GONE);
			contactTelephoneLayout.setVisibility(View.GONE);
		}

		/**
		 * 6.评价
		 */
		starLayout.removeAllViews();
		com.selritia.emall.util.UiUtils.addRatingStars(ProductActivity.this, merchant.getRate(), starLayout);

		/**
		 * 7. 商户的 tag 包含景点时 显示商家简介
		 */
		if (merchant.getTags().contains("景点")) {
			showDescription();// 商家简介TextView
		}
	}
	/** 保存最近浏览数据 **/
	final void saveRecentlyBrowsed(){
		// Packs the merchant into a ProductFilter by reusing unrelated fields.
		// RecentlyBrowseActivity reads id back as MERCHANT_ID and imageKey as the Chinese name, so
		// the mapping must stay the same on both sides.
		com.selritia.emall.models.ProductFilter filter = new com.selritia.emall.models.ProductFilter();
		filter.setId(merchant.getId()); 				//id   主键
		filter.setName(merchant.getName()); 			//name 名称
		filter.setImageKey(merchant.getChnName()); 		//imagekey  保存中文名
		filter.setMinPrice(merchant.getRate());			//minPrice  保存评价 
		filter.setItems(merchant.getTags());  			//tags    保存 餐饮 婚纱 景点
		filter.setMaxPrice(merchant.getAvPrice());		//maxPrice  保存均价
		filter.setTags(merchant.getImageKeys());   		//保存 图片路径
		com.selritia.emall.cache.ImageStorage.addRecentlyBrowsed(filter);
	}
	// ** 商家简介
	private void showDescription() {
		((LinearLayout) findViewById(R.id.expandable_text_layout)).setVisibility(View.VISIBLE);
		String styleDesc = null;
		// An empty description is replaced by the fixed text 暂无描述.
		if (com.selritia.emall.util.StringUtils.isEmpty(merchant.getStyleDesc())) {
			styleDesc = "暂无描述";
		} else {
			styleDesc = merchant.getStyleDesc();
		}
		ExpandableTextView expandableTextView = (ExpandableTextView) findViewById(R.id.expand_text_view);
		expandableTextView.setText(styleDesc);
	}

	/**
	 * Builds one ImageView per image key, at most four, plus one indicator dot per image when
	 * there is more than one image, and installs them in the ViewPager.
	 */
	private void setupImageBanner() {
		DisplayImageOptions displayOptions = buildDisplayOptions(R.drawable.store_default,
				R.drawable.store_default, R.drawable.store_default);
		List<View> imageViews = new ArrayList<View>();
		List<String> keys = merchant.getImageKeys();
		if (keys != null && keys.size() > 0) {
			// Example: 6 keys give realCount 4, so 4 images and 4 dots; 1 key gives one image and
			// no dots.
			int maxCount = 4; 	// 最多显示4张图片的设置
			int realCount = 0; 	// 实际保存的数据 keys.size()
			/**
			 * 一张图片就显示一张 最多显示  maxCount 张图片
			 */
			if (keys.size() > maxCount) {
				realCount = maxCount;
			} else {
				realCount = keys.size();
			}
			for (int i = 0; i < realCount; i++) {
				ImageView imageView = new ImageView(this);
				String url = com.selritia.emall.cache.ImageUrls.getImageUrl(keys.get(i));
				ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(imageView);
				// pointsLayout is assigned only on this path, so it is set exactly when there are
				// at least two images.
				if(realCount>1){
					pointsLayout = (LinearLayout)findViewById(R.id.product_ll_points);
					View point = new View(this);
					point.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(com.selritia.emall.util.DimensionUtils.dipToPx(10), com.selritia.emall.util.DimensionUtils.dipToPx(10));
					// The dot size is converted from 10dp, but this margin is 10 raw pixels.
					params.leftMargin = 10;
					point.setLayoutParams(params);
					// Every dot starts disabled; the one at currentPage is enabled after the loop.
					point.setEnabled(false);
					pointsLayout.addView(point);
				}
			}
		} else {
			/**
			 * 数量为0  显示默认图片
			 */
			ImageView imageView = new ImageView(this);
			// With no keys, a single placeholder page is loaded with the store_default options.
			String url = "";
			ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.product_img_viewpager);
		pager.setOnPageChangeListener(new ProductPageChangeListener(this));
		// 多于一张图片时 选中当前的小圆点
		if(keys != null && keys.size()>1){
			// keys.size() > 1 implies realCount > 1, so pointsLayout has been assigned and has a
			// child at index 0.
			pointsLayout.getChildAt(currentPage).setEnabled(true);
		}
		com.selritia.emall.adapter.BannerPagerAdapter pagerAdapter = new com.selritia.emall.adapter.BannerPagerAdapter(imageViews);
		pager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Opens the map only for coordinates inside the valid ranges. For example, latitude 91.0 fails
	 * the test and shows a toast. A null latitude or longitude would throw at doubleValue.
	 */
	final void openMerchantMap(){
		//判断是否有 经纬度信息
		boolean latiudeFlag = Math.abs(merchant.getLatitude().doubleValue()) > 90.0; 	// 纬度超出 -90~90 表示无效
		if(latiudeFlag || Math.abs(merchant.getLongitude().doubleValue()) > 180.0){ 	// 经度超出 -180~180 表示无效
			android.widget.Toast.makeText(this,"商户无位置信息！",android.widget.Toast.LENGTH_SHORT).show();
		}else{
			// MerchantMap goes into the bundle as a Serializable under the MERCHANT_MAP key.
			MerchantMap merchantMap = new MerchantMap();
			merchantMap.setName(merchant.getName());
			merchantMap.setMerchantAddress(merchant.getAddress());
			merchantMap.setLatitude(merchant.getLatitude());
			merchantMap.setLongitude(merchant.getLongitude());
			Log.d("ProductActivity", "initToMerchantMapActivity getLongitude="+merchant.getLongitude()+""
					+ ",getLatitude="+merchant.getLatitude());
			Intent intent = new Intent(this, MerchantMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MERCHANT_MAP", merchantMap);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * 显示商户的评论的实现 处理
	 */
	final void showComments(){
		// Makes the comment section visible and binds a new adapter built with the activity each
		// time it is called.
		LinearLayout commentsLayout =(LinearLayout)findViewById(R.id.merchant_detail_comment_layout); 		//用户评论主布局
		commentsLayout.setVisibility(View.VISIBLE);
		CustomNotScrollListView commentsListView = (CustomNotScrollListView)findViewById(R.id.merchant_detail_comment);;
		commentsListView.setAdapter(new ProductCommentAdapter(this)); 	// commentsAdapter
		commentsListView.setOnItemClickListener(new ProductCommentItemClickListener(this));
	}
	/**
	 * 优惠券的显示 目前的优惠券的显示采用的是 ListView的显示
	 */
	final void showCoupons(){
		ListView couponsListView = (ListView) findViewById(R.id.merchant_detail_coupons);
		TextView activityTextView = (TextView) findViewById(R.id.merchant_detail_activity);
		// Without coupons the list and the activity title are left as they are, and no sales
		// counts are requested.
		if (coupons != null && coupons.size() > 0) { // 必须要有数据
			activityTextView.setText(R.string.product_detail_activity);
			couponAdapter = new com.selritia.emall.adapter.GroupPurchaseAdapter(ProductActivity.this, coupons); // 显示多少张优惠券
			couponsListView.setAdapter(couponAdapter);
			com.selritia.emall.util.UiUtils.setListViewHeight(couponsListView);
			couponsListView.setOnItemClickListener(new ProductVoucherItemClickListener(this));
			// 显示已售数量
			loadCouponSaleCounts();
		}
	}
	/**
	 * The listener is set before any request is queued. Then one sales-count request is made per
	 * coupon id, in list order.
	 */
	private void loadCouponSaleCounts() {
		handlerThread.setListener(new ProductCouponSalesListener(this));
		for (Iterator iterator = coupons.iterator(); iterator.hasNext();) {
			com.selritia.emall.models.Coupon coupon = (com.selritia.emall.models.Coupon) iterator.next();
			handlerThread.requestSalesVolume(coupon.getId());
		}
	}
	//重要 字段   重置
	String errorMessage;
	int errorStatus;
	/**
	 * Clears the shared error fields to null and 0.
	 */
	final void resetError(){
		errorMessage = null;
		errorStatus = 0;
	}
	/**
	 * 加载用户信息
	 */
	final void loadUserInfo(){
		// Both values come from the default shared preferences, with an empty string when a key is
		// absent.
		userName = PreferenceManager.getDefaultSharedPreferences(ProductActivity.this).getString("USER_NAME", "");
		accessToken = PreferenceManager.getDefaultSharedPreferences(ProductActivity.this).getString("ACCESS_TOKEN", "");
		android.util.Log.d("ProductActivity", "获取到的用户名="+userName);
	}
	/**
	 * Opens login with request code 2, like checkLogin, but without any token or network check.
	 */
	final void gotoLogin(){
		startActivityForResult(new Intent(ProductActivity.this,UserLoginActivity.class), 2);
		overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("ProductActivity", " onActivityResult " + " requestCode=" + requestCode + ", resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 is acted on; any other result, including a cancel, leaves the page
		// unchanged.
		switch (resultCode) {
		case 1:
			switch (requestCode) {
			// Request 0 reloads the two newest comments, but only when the network is available.
			case 0:
				Log.d("ProductActivity", " 评论页面返回了...在这里处理");
				if (com.selritia.emall.util.UiUtils.isNetworkAvailable(ProductActivity.this)) {
					loadComments();
				}
				break;
			case 2:
				Log.d("ProductActivity", " 登陆页面返回了...需要刷新fragmentUser的数据");
				// Broadcasts the user-info action so that other components can refresh, then
				// rechecks the user's state for this merchant.
				sendBroadcast(new Intent("emall.android.UPDATE_USER_INFO"));
				new UserLoginCheckTask(this).execute(merchantId);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 点击响应事件接口回调 当前只需要 返回操作 即可
	 */
	@Override
	public void onClick(View v) {
		// Only the back view is registered with this listener, so every other id is ignored.
		switch (v.getId()) {
		case R.id.product_back:
			com.selritia.emall.util.UiUtils.finishWithAnim(this);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set so that every task below gets the same id.
		merchantId = getIntent().getStringExtra("MERCHANT_ID");
		setContentView(R.layout.activity_protucts_lay);
		// Views must exist before the tasks start, since their results are shown in these views.
		initViews();
		// The loader is created with the UI handler and started before the coupon task runs,
		// because showCoupons uses it.
		handlerThread = new com.selritia.emall.remote.CouponSaleCountLoader(handler);
		handlerThread.start();
		handlerThread.getLooper();
		new MerchantInfoTask(this).execute(merchantId); // 商户
		new ProductListLoadTask(this).execute(merchantId); // 发送 商品获取商品列表的消息  本地精品
		new ProductCouponLoadTask(this).execute(merchantId); 	  // 发送 优惠券 消息
		new UserValidateTask(this).execute(merchantId);  // 发送查询用户的 商户收藏  消息
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loader so that it does not outlive the activity.
		if (handlerThread != null) {
			handlerThread.cancel();
		}
	}
	/**
	 * 响应键盘的事件回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back finishes with the custom animation and returns false; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			com.selritia.emall.util.UiUtils.finishWithAnim(this);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("ProductActivity", " 执行了 onResume ");
	}
	
}
