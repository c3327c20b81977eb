/*
 * Shows the signed-in user's page, with avatar, name and rows for orders, settings, browsing
 * history and password change, and lets the user replace the avatar. onCreateView reads name,
 * token and id from default shared preferences, registers a receiver for user-info updates, builds
 * the rows, then loads the avatar through LoadAvatarTask when logged in and online. Avatar changes
 * run through request codes in onActivityResult: 1 (gallery) leads to 2 (crop with inline data),
 * and 3 (camera) leads to 4 (crop to file). Both paths round the bitmap, save it to headImageFile
 * and start CertificateFetchTask. The host activity must implement ActionCallback.
 */
package com.selritia.emall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.item.UserExitDialog;
import com.selritia.emall.item.UserHeadDialog;
import com.selritia.emall.util.BitmapUtils;
import com.selritia.emall.util.FileUtil;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.io.File;

public class FragmentUser extends Fragment{
	
	private View rootView;                       //界面布局

	TextView exitText;                   //退出按钮
	
	String nickName;                             //用户昵称
	
	/**
	 * Shared by every instance: one drawable stands in for an empty URI and another for a failed
	 * load, images are cached in memory and on disk and drawn with rounded corners, and RGB_565
	 * uses 2 bytes per pixel instead of 4.
	 */
	static DisplayImageOptions displayOptions = new Builder().showImageForEmptyUri(
			R.drawable.user_defult_picture).showImageOnFail(
			R.drawable.user_login_defult_picture).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).displayer(
					new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160))
			.bitmapConfig(Bitmap.Config.RGB_565).build();   //头像显示选项
	
	/**
	 * Kept so the same instance can be unregistered; it is registered on the application context,
	 * which outlives this fragment.
	 */
	private UserInfoReceiver userInfoReceiver;    //广播接受器
	
	String userId;                   //用户ID
	
	// 存放头像
	File headImageFile;
	
	TextView nameText;              //显示昵称文本
	
	ImageView headImage;           //显示头像图片
	
	String accessToken;            //访问令牌
	
	String userName;               //登陆用的用户名
	
	private int headWidth;         //头像宽度
	
	private int headHeight;        //头像高度
	
	private UserHeadDialog dialog;            //头像修改的对话框
	
	UserExitDialog exitDialog;
	
	LinearLayout changePasswordLayout;         //修改密码
	
	/**
	 * The host activity, cast in onAttach; run() is called after a successful login result.
	 */
	ActionCallback stateListener;           //状态监听
	
	@SuppressLint("NewApi")
	private void handleCropResult(Intent picdata) {
		// Used for request 2, whose crop intent asked for return-data, so the cropped bitmap
		// arrives under "data"; it is rounded using its own width, saved over headImageFile, then
		// uploaded.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap cutBitmap = (Bitmap) extras.getParcelable("data");
			// 需要保存裁剪之后的头像
			Bitmap roundBitmap = BitmapUtils.toRoundBitmap(cutBitmap, cutBitmap.getWidth());
			BitmapUtils.saveBitmap(roundBitmap, headImageFile);
			// 这里还需要上传到服务器
			
			uploadHeadImage();
		}
	}
	
	
	private void cropImage(Uri uri){
		// Camera path: output points at the same URI and return-data is off, so the crop result is
		// read back from the file in handleCameraResult rather than from the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		// 裁剪结果的输出路径
		intent.putExtra("output", uri);
		// 不用返回
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 4);
	}
	
	
	private void cropImageToSize(Uri uri,int size){
		// Gallery path: the cropped square of the given size comes back inside the result intent,
		// request 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置可裁剪
		intent.putExtra("crop", "true");
	
		// 宽高比
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	
		// 裁剪图片较大的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		
		// 返回真实的图片截取后的数据
		intent.putExtra("return-data", true);
		
		startActivityForResult(intent, 2);
	}
	
	
	// 加载头像
	void loadImage(String imageName,ImageView imageView){   
		// Resolves the URL from the image name and view through ImageUrls, then hands it to the
		// shared ImageLoader with displayOptions.
		String imageUrl =  ImageUrls.getImageUrl(imageName,imageView);
		Log.d("FragmentUser", " 异步下载获取到的url=" + imageUrl);
		ImageLoader.getInstance().displayImage(imageUrl,headImage,displayOptions);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			
		Log.e("FragmentUser", "FragmentUser onCreateView 执行了");
		
		// Order matters: preferences are read before initViews, which checks userName to decide
		// row visibility, and initViews runs before initUserData, which writes into nameText.
		rootView = inflater.inflate(R.layout.fragment_user, container, false);

		// 读取用户缓存数据
		loadUserPrefs();
		
		// 注册广播接受器
		registerUserReceiver();
		
		initViews();
		
		initUserData();
		
		return rootView;
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.e("FragmentUser", "FragmentUser onPause");
		
		try{
			// Failing here, at attach time, means a host without ActionCallback is caught before
			// any login result tries to call it.
			stateListener = (ActionCallback)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement OnUserStateChangedListener");
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		Log.e("FragmentUser", "FragmentUser onResume 执行了"); 
	}
	
	// 注册广播接收器接收更新信息
	private void registerUserReceiver(){
		// A recreated view registers anew, so the receiver of the earlier view is unregistered first.
		if (userInfoReceiver != null) {
			getActivity().getApplicationContext().unregisterReceiver(userInfoReceiver);
		}
		// Because the application context outlives the fragment, onDestroy must unregister this
		// receiver.
		userInfoReceiver = new UserInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("emall.android.UPDATE_USER_INFO");
		getActivity().getApplicationContext().registerReceiver(userInfoReceiver, filter);
	}
	
	// 读取用户数据并加载用户头像
	@SuppressLint("NewApi")
	final void initUserData(){
		
		Log.d("FragmentUser","initData 怎么走到了initData..");
		
		// isLoggedIn re-reads preferences, so a login saved by another screen is seen here. When
		// online, LoadAvatarTask receives the user id; when offline, only the stored user name is
		// shown.
		if(isLoggedIn()){
			
			if (UiUtils.isNetworkAvailable(getActivity())) {
				new LoadAvatarTask(this).execute(new String[]{userId});
			}else{
				Log.d("FragmentUser","initData 没网络");
				nameText.setText(userName);
			}
			
		}else{
			ImageLoader.getInstance().displayImage("", headImage, displayOptions);
		}
	}
	
	// 显示用户界面
	@SuppressLint("NewApi")
	private void initViews() {
		// 修改密码
		changePasswordLayout = (LinearLayout) rootView.findViewById(R.id.user_change_password);
		// Hidden by default; shown below when a user name is stored, or after a login result
		// (request 6).
		changePasswordLayout.setVisibility(View.GONE);
		// Each row reuses the same item layout, so findViewById is called on the row, not on
		// rootView, to resolve its own icon and text ids.
		changePasswordLayout.findViewById(R.id.user_list_item_img).setBackgroundDrawable(getResources().getDrawable(R.drawable.chang_password));
		((TextView)changePasswordLayout.findViewById(R.id.user_list_item_text)).setText(R.string.user_change_password);
		changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));
		// 头像
		headImage = (ImageView)rootView.findViewById(R.id.fragment_user_head_image);
		ViewGroup.LayoutParams params = headImage.getLayoutParams();
		headWidth = params.width;
		headHeight = params.height;
		
		nameText = (TextView)rootView.findViewById(R.id.fragment_user_name);
		exitText = (TextView)rootView.findViewById(R.id.user_exit);
		
		if(StringUtils.isNotEmpty(userName)){
			exitText.setVisibility(View.VISIBLE);
			changePasswordLayout.setVisibility(View.VISIBLE);
		}
		
		exitText.setOnClickListener(new LogoutClickListener(this));
		
		rootView.findViewById(R.id.fragment_user_head_layout).setOnClickListener(new LoginClickListener(this));
		// 订单
		LinearLayout orderLayout = (LinearLayout) rootView.findViewById(R.id.user_order);
		orderLayout.findViewById(R.id.user_list_item_img).setBackgroundDrawable(getResources().getDrawable(R.drawable.user_info_myorder));
		((TextView)orderLayout.findViewById(R.id.user_list_item_text)).setText(R.string.user_order);
		orderLayout.setOnClickListener(new MyOrderClickListener(this));
		// 设置
		LinearLayout settingLayout = (LinearLayout) rootView.findViewById(R.id.user_setting);
		settingLayout.findViewById(R.id.user_list_item_img).setBackgroundDrawable(getResources().getDrawable(R.drawable.user_info_setting));
		((TextView)settingLayout.findViewById(R.id.user_list_item_text)).setText(R.string.user_setting);
		settingLayout.setOnClickListener(new SettingClickListener(this));
		//浏览
		LinearLayout browseLayout = (LinearLayout) rootView.findViewById(R.id.user_browser);
		browseLayout.findViewById(R.id.user_list_item_img).setBackgroundDrawable(getResources().getDrawable(R.drawable.user_info_mybrowse));
		((TextView)browseLayout.findViewById(R.id.user_list_item_text)).setText(R.string.user_browse);
		browseLayout.setOnClickListener(new RecentlyBrowseClickListener(this));
	}


	// 加载用户缓存数据
	final void loadUserPrefs(){
		// Missing keys default to the given value, which isLoggedIn reads as signed out.
		userName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("USER_NAME", "");
		accessToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ACCESS_TOKEN", "");
		userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("USER_ID", "");
		Log.d("FragmentUser", "获取到的用户名=" + userName);
	}
	
	
	final void showDialog(){
		dialog = new UserHeadDialog(getActivity(),R.style.MyDialog,new AvatarPickListener(this));
		dialog.show();
	}
	
	// 判断用户是否登陆
	final boolean isLoggedIn(){
		// Has the side effect of refreshing userName, accessToken and userId; both name and token
		// must be non-empty, while userId is not checked.
		loadUserPrefs();
		return StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(accessToken);
	}

	
	private void ensureHeadImageFile(){
		if(headImageFile == null || headImageFile.exists() == false){
			// Creates only a File handle, not the file; it is replaced when none is held or the
			// old file is gone.
			headImageFile = new File(ImageStorage.directory, ImageStorage.fileName);
		}
	}
	
	final void takePhoto() {
		// 调用相机
		ensureHeadImageFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the photo into headImageFile, so request 3 locates
		// the file instead of reading the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(headImageFile));
		startActivityForResult(intent, 3);
	}

	private void handleCameraResult() {
		Log.d("FragmentUser", "拍完照片后返回 setCameraToView ");
		// Reads the crop result back from the file written by cropImage; a null bitmap gives a
		// toast and nothing is uploaded.
		Bitmap bitmap = BitmapUtils.loadBitmap(getActivity(), Uri.fromFile(headImageFile));
		if (bitmap != null) {
			// 对相机获取到的图片进行圆角化处理
			Bitmap roundBitmap = BitmapUtils.toRoundBitmap(bitmap,bitmap.getWidth());
			BitmapUtils.saveBitmap(roundBitmap, headImageFile);
			// 这里需要将图片上传到服务器，替换掉之前的图片

			uploadHeadImage();
		} else {
			Toast.makeText(getActivity(), "裁剪失败", Toast.LENGTH_SHORT).show();
		}
	}

	
	private void uploadHeadImage(){
		// 这里需要将图片上传到服务器，替换掉之前的图片
		Log.d("FragmentUser", "  用户界面上传图片");
		// Upload starts through CertificateFetchTask with no arguments, so the task must reach
		// this fragment's state for the file.
		new CertificateFetchTask(this).execute(new Void[0]);
	}
	
	final void dismissDialog(){
		// The dialog exists only after showDialog, and dismissing one that is not showing is
		// skipped.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	// 图片从本地获取
	public void pickImage() {
		// The file handle is prepared now so the later crop result (request 2) has somewhere to be
		// saved.
		ensureHeadImageFile();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}
	
	// 刷新用户数据
	public void refreshUserData(){
		// Public hook for other components; it reruns the login check and avatar load.
		initUserData();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("FragmentUser", "返回到这个页面了获得数据  requestCode=" + requestCode + ", resultCode=" + resultCode);
		switch (requestCode) {
		case 1:
			// Gallery result: the picked image's URI is sent to the crop step at 250 px.
			if (data != null) {
				// 这里裁剪的大小就得跟布局文件中的一样了。。。
				cropImageToSize(data.getData(),250);
			}
			break;
			
		case 2:
			if (data != null) {
				handleCropResult(data);
			}
			break;
			
		case 3:
			
			// Camera result: the photo file is looked up again in the storage directory; a missing
			// file is logged, and an empty one is silently skipped.
			if (resultCode == getActivity().RESULT_OK) {
				// 拍摄成功后返回
				Log.d("FragmentUser", "回调的时候查找图片文件...");
				//拍照成功后的照片文件
				headImageFile = FileUtil.findFile(new File(ImageStorage.directory), ImageStorage.fileName);
				if (headImageFile != null) {
					long fileLen = headImageFile.length();
					Uri uri = Uri.fromFile(headImageFile);
					Log.d("FragmentUser", "拍完照片后返回 " + uri + ",文件的大小是=" + fileLen);
					if(fileLen > 0){
						cropImage(uri);
					}
				}else{
					Log.d("FragmentUser", "查找文件失败！");
				}
			} else {
				Log.d("FragmentUser", "用户取消了拍照！");
			}
			break;

		case 4:
			// Request 4 is the camera-path crop; the cropped image is then read from the file.
			if (data != null) {
				// 得到裁剪后的数据
				handleCameraResult();
			}
			break;
		case 5:
			// Nickname screen result: the new name is shown directly without re-reading
			// preferences.
			if(data != null){
				Log.d("FragmentUser", "有返回数据 在修改昵称的页面");
				nickName = data.getStringExtra("userNickName");
				nameText.setText(nickName);
			}
			break;
			
		case 6:
			// Login result: the exit and password rows are shown, the avatar and name reload, and
			// the host is notified.
			if(data != null){
				Log.d("FragmentUser", "有返回数据 登陆页面");
				exitText.setVisibility(View.VISIBLE);  //显示退出按钮
				changePasswordLayout.setVisibility(View.VISIBLE);  //显示修改密码
				initUserData();
				stateListener.run();
			}
			break;
		}
		// Called after every case, including request codes this switch does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	public void onDestroy() {
		Log.d("FragmentUser", "FragmentUser执行了 onDestory...");
		super.onDestroy();
		// 将文件删除
		if (headImageFile != null && headImageFile.exists()) {
			Log.d("FragmentUser", "UploadHeadImage 删除文件");
			headImageFile.delete();
		}

		if (userInfoReceiver != null) {
			// Uses the application context, the same one registerUserReceiver registered on.
			getActivity().getApplicationContext().unregisterReceiver(userInfoReceiver);
		}
	}
	
	
	@Override
	public void onDestroyView() {
		Log.d("FragmentUser", "FragmentUser执行了 onDestroyView...");
		super.onDestroyView();
	}


}
