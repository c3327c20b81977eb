package com.selritia.emall;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.b.a.a.a.b.c;
import com.b.a.b.a.h;
import com.b.a.b.g_2;
import com.b.a.b.j;
import com.c.a.ae;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.remote.OkHttpImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseApp  extends Application{

	public static Context appContext;

	 /**
	  * The name has one-second resolution, so two calls in the same second return the same name.
	  * The quoted EMALLIMG part is literal text.
	  */
	 @SuppressLint("SimpleDateFormat")
	private String createImageFileName() {
		 Date d = new Date( System.currentTimeMillis());
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'EMALLIMG'_yyyyMMdd_HHmmss");
		 String date = simpleDateFormat.format(d);
		
		 String fileName = date + ".png";
		
		 return fileName;
	}
	  
	/**
	  *@实现功能: 初始化拍摄的照片保存的目录
	  */
	private void initImageDirectory(Context context) {
		Log.d("AAAA", " initFilePath 存在sdk创建的目录" + Environment.getExternalStorageDirectory().getPath());
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			String path = Environment.getExternalStorageDirectory().getPath()+"/";
			File photoDir = new File( path +"emall"); 
		    // The mkdir result is ignored, so a directory that already exists is accepted.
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
		j config = new j(context);  
		config.a(3);  
		config.a();  
		config.a(new c());  
		config.b(50 * 1024 * 1024); // 50 Mb  
		config.a(h.LIFO);  
		config.a(new OkHttpImageDownloader(getApplicationContext(), new ae()));
		g_2.a().a(config.b());  
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Application.onCreate runs before any activity, so the config passed to g_2.a() here is
		// in place before the adapters call g_2.a().
		initImageLoader(getApplicationContext());
		initImageDirectory(getApplicationContext());
		Log.e("AAAA", "baseApp oncreate.......................");
		// appContext is assigned last, so it is still null while the two init calls above run.
		appContext=this.getBaseContext();
	}
}
