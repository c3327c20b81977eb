/*
 * Sets up process-wide state when the app starts, before any activity runs. onCreate configures
 * the ImageLoader singleton with an OkHttp-backed downloader and an MD5-named disk cache. It then
 * prepares the photo directory and file name in ImageStorage, and finally publishes the base
 * context in the static appContext.
 */
package com.selritia.emall;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder;
import com.squareup.okhttp.OkHttpClient;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.remote.OkHttpImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseApp  extends Application{

	public static Context appContext;

	 @SuppressLint("SimpleDateFormat")
	private String createImageFileName() {
		 // The name is built only when initImageDirectory runs at startup, so it carries the app's
		 // start time and not the time a photo is taken.
		 Date d = new Date( System.currentTimeMillis());
		 // Quoted text is literal, so the result is EMALLIMG, an underscore, the date as yyyyMMdd,
		 // an underscore and the time as HHmmss. Names have one-second resolution.
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'EMALLIMG'_yyyyMMdd_HHmmss");
		 String date = simpleDateFormat.format(d);
		
		 return date + ".png";
	}
	  
	/**
	  *@实现功能: 初始化拍摄的照片保存的目录
	  */
	private void initImageDirectory(Context context) {
		Log.d("AAAA", " initFilePath 存在sdk创建的目录" + Environment.getExternalStorageDirectory().getPath());
		// When storage is not mounted, only a toast is shown and the ImageStorage fields keep
		// their earlier values.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String path = Environment.getExternalStorageDirectory().getPath()+"/";
			File photoDir = new File( path +"emall"); 
		    // The result of mkdir is ignored, so an existing emall folder is simply reused, and
		    // the path is recorded either way.
		    photoDir.mkdir();
			Log.d("AAAA", " initFilePath 存在sdk创建的目录  "+photoDir.getAbsolutePath()+",path="+path);
			ImageStorage.directory = photoDir.getAbsolutePath();
			ImageStorage.fileName = createImageFileName();
			Log.d("AAAA", " initFilePath 存在sdk创建的目录"+ImageStorage.fileName);
		}
		else
		{
			Toast.makeText(context, "无sd卡，无法存储照片", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void initImageLoader(Context context) {
		Builder config = new Builder(context);  
		config.threadPriority(3);  
		config.denyCacheImageMultipleSizesInMemory();  
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());  
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb  
		// LIFO loads the most recently requested images first, which favours the rows that have
		// just scrolled into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);  
		config.imageDownloader(new OkHttpImageDownloader(getApplicationContext(), new OkHttpClient()));
		ImageLoader.getInstance().init(config.build());  
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Application.onCreate runs before any activity, so the config passed to ImageLoader.getInstance().init() here is
		// in place before the adapters call ImageLoader.getInstance().
		initImageLoader(getApplicationContext());
		initImageDirectory(getApplicationContext());
		Log.e("AAAA", "baseApp oncreate.......................");
		// appContext stays null until this last step of onCreate, so code that reads it earlier
		// gets null.
		appContext=this.getBaseContext();
	}
}
