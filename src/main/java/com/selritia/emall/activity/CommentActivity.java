/*
 * Collects a merchant comment: text of at most 100 characters, a star rating, and photos picked
 * from the gallery or taken with the camera. onCreate reads the merchant extras, starts an
 * ImageUploadLoader thread with its listener, and wires the header, rating bar, submit button and
 * photo grid. Photo results come back through onActivityResult by request code: 1 for gallery
 * picks, 2 for a preview opened from the grid, 3 for camera captures. photoFiles holds picked
 * files that passed the size check and photoViews the thumbnails the grid adapter shows. A preview
 * deletion removes the same index from both, and validateComment gates submission on text, rating
 * and a stored access token.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.cache.ImageStorage;
import com.selritia.emall.item.CommentImageDialog;
import com.selritia.emall.remote.ImageUploadLoader;
import com.selritia.emall.util.BitmapUtils;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.FileUtil;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentActivity extends Activity {
	String merchantId;
	private String merchantName;
	private String merchantChnName;
	EditText contentEdit;
	TextView submitText;
	private CommentImageDialog photoDialog;
	private CommentImageAdapter photoAdapter;

	/**
	 * Thumbnail ImageViews for the grid adapter. addPhotoView appends to it and a preview deletion
	 * removes by index, which assumes this list and photoFiles share positions.
	 */
	List photoViews = new ArrayList();
	List photoFiles = new ArrayList();
	// Used for getting the captured photo
	File photoFile;
	/**
	 * The last captured photo decoded at reduced size; cleared after a preview deletion and in
	 * onDestroy.
	 */
	Bitmap photoBitmap;
	private String photoFileName;
	/**
	 * Starts at 0, and validateComment refuses any rating of zero or below.
	 */
	float rating;
	String errorMessage;
	private Handler handler = new Handler();
	ProgressDialog progressDialog;
	ImageUploadLoader commentThread;

	List imageKeys = new ArrayList();
	int errorStatus;
	/**
	 * Starts at -1. Case 2 of onActivityResult removes the entry at this index, so it must hold
	 * the previewed position before the preview returns.
	 */
	int selectedPosition = -1;

	/**
	 * 通过位置获取文件
	 * 
	 * @param position
	 */
	void showPhoto(int position) {
		// position indexes photoFiles. The preview gets the absolute path and is started with
		// request code 2, and its RESULT_OK in onActivityResult deletes that photo.
		String imageFilePath = ((File) photoFiles.get(position)).getAbsolutePath();
		Log.d("CommentActivity", "图片的点击了 position=" + position + ",filePath=" + imageFilePath);
		// Show the detail photo
		Intent intent = new Intent(this, PhotoViewActivity.class);
		intent.putExtra("imageFilePath", imageFilePath);
		startActivityForResult(intent, 2);
	}

	/**
	 * A file was picked, prepare it for upload
	 */
	private void handlePickedImage(Intent data) {
		String filePath = null;
		Uri extraUri = data.getData();
		if (extraUri != null) {
			if (extraUri.toString().toLowerCase().startsWith("file://")) {
				filePath = extraUri.toString().substring("file://".length());
			} else {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// Other URIs are resolved through the MediaStore DATA column of the first row. A
				// provider without that column, a row or a path gives no file.
				Cursor c = getContentResolver().query(extraUri, null, null, null, null);
				int columnIndex = c.getColumnIndex(filePathColumn[0]);
				if (c.moveToFirst() && columnIndex >= 0) {
					filePath = c.getString(columnIndex);
				}
				// The cursor is closed before the null check returns, so an unresolved path does
				// not leave it open.
				c.close();
				if (filePath == null) {
					Toast.makeText(this, "资源路径不正确，请重新选择...", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Add the selected file to the pending uploads list
			File attachmentFile = new File(filePath);
			// File.length() is 0 for a file that does not exist, so a bad path falls into the
			// zero-length branch below.
			long fileLength = attachmentFile.length();
			Log.d("CommentActivity", "返回图片的大小  size= " + fileLength);
			// 4194304 bytes is 4 * 1024 * 1024, the 4M limit named in the toast; a 5,000,000-byte
			// file is refused and nothing is added.
			if (fileLength < 4194304L) {
				if (fileLength > 0) {
					photoFiles.add(attachmentFile);
				} else {
					// Invalid file
					FileUtil.delete(attachmentFile);
					Toast.makeText(this, "资源路径不正确，请重新选择...", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Invalid file
				Toast.makeText(this, "附件大小不能超过4M！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	void addPhotoView(Bitmap photo) {
		ImageView iv = new ImageView(this);
		// Each thumbnail is an 80 dp square, converted by DimensionUtils.dipToPx.
		// AbsListView.LayoutParams is the params type a GridView child needs.
		iv.setLayoutParams(new AbsListView.LayoutParams(DimensionUtils.dipToPx(80), DimensionUtils
				.dipToPx(80)));
		iv.setImageBitmap(photo);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		photoViews.add(iv);
		// photoAdapter must already exist, which initPhotoGrid in onCreate ensures; this call
		// makes the grid redraw with the new thumbnail.
		photoAdapter.notifyDataSetChanged();
	}

	/** 根据 Uri 加载图片并显示 */
	private void loadImageFromUri(Uri extraUri) {
		Log.d("CommentActivity", "showImageWithUrl uri=" + extraUri);
		// The bitmap is decoded from the uri, not from the path resolved earlier. A null result
		// shows a toast and adds no thumbnail; photoFiles is not touched here.
		Bitmap photo = BitmapUtils.loadBitmap(this, extraUri);
		Log.d("CommentActivity", "showImageWithUrl photo is null=" + (photo == null));
		if (photo != null) {
			addPhotoView(photo);
		} else {
			Toast.makeText(CommentActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化图片上传线程
	 */
	private void initCommentThread() {
		// handler is bound to the main thread that runs onCreate and is handed to the loader.
		commentThread = new ImageUploadLoader(handler);
		commentThread.start();
		// 阻塞直到线程的 Looper 准备好
		commentThread.getLooper();
		// 异步图片上传
		commentThread.setListener(new CommentImageKeyListener(this));
	}

	/**
	 * Extract uri from intent, and show the original image
	 */
	private void handleUriResult(Intent data) {
		Uri extraUri = data.getData();
		if (extraUri != null) {
			loadImageFromUri(extraUri);
		} else {
			// Reached when the pick returned no uri, so the user still gets feedback even though
			// handlePickedImage did nothing.
			Toast.makeText(CommentActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化控件
	 * */
	private void initViews() {
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.comment_top);
		TextView headTitle = (TextView) topLayout.findViewById(R.id.head_title);
		headTitle.setText(merchantName);
		TextView headChnTitle = (TextView) topLayout.findViewById(R.id.head_chn_title);
		// The Chinese-name line is shown only for a non-empty extra; otherwise it keeps the
		// visibility the layout gives it.
		if (StringUtils.isNotEmpty(merchantChnName)) {
			headChnTitle.setVisibility(View.VISIBLE);
			headChnTitle.setText(merchantChnName);
		}
		progressDialog = new ProgressDialog(this);
		contentEdit = (EditText) findViewById(R.id.comment_content);
		// LengthFilter(100) blocks input past 100 characters, so the comment text never exceeds
		// that length.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
		// Back return
		LinearLayout headBack = (LinearLayout) topLayout.findViewById(R.id.head_back);
		headBack.setOnClickListener(new CommentBackListener(this));

		RatingBar ratingBar = (RatingBar) findViewById(R.id.comment_ratingBar);
		ratingBar.setOnRatingBarChangeListener(new CommentRatingListener(this));

		// 评论的提交控件
		submitText = (TextView) findViewById(R.id.comment_submit);
		submitText.setOnClickListener(new CommentSubmitClickListener(this));
	}

	/**
	 * 初始化图片网格
	 */
	private void initPhotoGrid() {
		GridView photoGrid = (GridView) findViewById(R.id.comment_image_gridView);
		// The adapter is given this activity. addPhotoView and the deletion branch call
		// notifyDataSetChanged on it after changing photoViews.
		photoAdapter = new CommentImageAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new CommentImageClickListener(this));
	}

	/**
	 * +号点击后触发的显示事件
	 */
	final void showPhotoDialog() {
		// 显示对话框
		photoDialog = new CommentImageDialog(this, R.style.MyDialog, new CommentImageActionListener(this));
		photoDialog.show();
	}

	/**
	 * 关闭选择图片的对话框
	 */
	final void dismissPhotoDialog() {
		// Does nothing when no dialog was created or it is no longer showing.
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	/**
	 * Turn on the photo capture Intent
	 */
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The name and File are kept in fields because the camera writes to EXTRA_OUTPUT, and
		// processCapturedPhoto later reads the image back from photoFile.
		photoFileName = buildPhotoFileName();
		photoFile = new File(ImageStorage.directory, photoFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		// Request code 3 routes a RESULT_OK result to processCapturedPhoto.
		startActivityForResult(intent, 3);
	}

	/**
	 * Generate a File name for the captured photo
	 */
	@SuppressLint("SimpleDateFormat")
	private String buildPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Single quotes make EMALLIMG a literal. It is followed by an 8-digit date and a 6-digit
		// time, separated by underscores, and ".png" is appended, so names change once per second.
		Format formatter = new SimpleDateFormat("'EMALLIMG'_yyyyMMdd_HHmmss");
		return formatter.format(date) + ".png";
	}

	/**
	 * When an photo is captured, it will be scaled, and shown in the grid view
	 */
	private void processCapturedPhoto() {
		try {
			String imageFilePath = photoFile.getAbsolutePath();
			Uri photoUri = Uri.fromFile(photoFile);
			Log.d("CommentActivity", "showImageWithUrl filePath=" + imageFilePath + ", url=" + photoUri.toString());

			// Get the dimensions of the bitmap, then scale it down
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			// This first decode only reads the image size into outHeight and returns no pixels, so
			// photoBitmap is null after it.
			bmOptions.inJustDecodeBounds = true;
			photoBitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
			int viewHeight = 200;
			// The sample rate is the height divided by 200, truncated. A 3264-pixel-tall photo
			// gives 16, and a 2448-pixel one gives 12, which the decoder rounds down to the power
			// of two 8. A height under 200 gives 0, raised to 1 below so the image is decoded at
			// full size.
			int scaleRate = (int) (bmOptions.outHeight / (float) viewHeight);
			if (scaleRate <= 0) {
				scaleRate = 1;
			}
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scaleRate;
			photoBitmap = BitmapFactory.decodeFile(imageFilePath, bmOptions);
			Log.d("CommentActivity", "showImageWithUrl photo is null=" + (photoBitmap == null));
			// A failed decode adds nothing and shows no message. The runnable is posted on a
			// Handler for the main thread that delivered onActivityResult, so it runs after this
			// callback returns.
			if (photoBitmap != null) {
				// Post a runnable to add it
				new Handler().post(new CommentAddImageRunnable(this));
			}
		} catch (Exception e) {
			// Any exception is only logged; the user sees no message.
			Log.e("CommentActivity", "拍照之后", e);
		}
	}

	/**
	 * Validate the comment data
	 */
	final boolean validateComment() {
		// The checks run in order and stop at the first failure: empty text, then a rating of 0 or
		// less, then an empty ACCESS_TOKEN. One toast explains a failure, and true is returned
		// only when all three pass.
		boolean isValid = false;
		// 验证评论是否为空
		String comment = contentEdit.getText().toString();
		if (StringUtils.isEmpty(comment)) {
			Toast.makeText(CommentActivity.this, "请填写评论内容", Toast.LENGTH_SHORT).show();
		} else if (rating <= 0) {
			Toast.makeText(CommentActivity.this, "请选择总评星级", Toast.LENGTH_SHORT).show();
		} else {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CommentActivity.this);
			String accessToken = preferences.getString("ACCESS_TOKEN", "");
			if (StringUtils.isEmpty(accessToken)) {
				Toast.makeText(CommentActivity.this, "用户未登陆！", Toast.LENGTH_SHORT).show();
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * 点击空白处隐藏键盘
	 */
	final void hideKeyboard() {
		// 点击空白处隐藏键盘
		View view = getWindow().peekDecorView();
		// No decor view yet means no window token, so nothing is hidden.
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Pick an image from mobile file system, this method will open a selection
	 * list to let user pick a image
	 */
	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 1 sends the picked image through handlePickedImage and then, if it was
		// accepted, through handleUriResult.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CommentActivity", "返回到这个页面了获得数据  requestCode=" + requestCode + ", resultCode=" + resultCode);
		switch (requestCode) {
		// The first handler adds the file to photoFiles only if its size passes, and the second
		// adds its thumbnail only for a file so accepted (or says that no uri came back).
		case 1:
			// 选择图片之后
			if (data != null) {
				// The size before the pick is compared afterwards. With 2 files, an accepted pick
				// makes it 3 and loads a thumbnail, while a refused one leaves 2 and skips it.
				int accepted = photoFiles.size();
				handlePickedImage(data);
				if (data.getData() == null || photoFiles.size() > accepted) {
					handleUriResult(data);
				}
			}
			break;
		case 2:
			// Preview the image
			if (resultCode == RESULT_OK) {
				Log.d("CommentActivity", "图片删除的返回 按钮");
				photoBitmap = null;
				// Removing the same index from photoViews and photoFiles keeps the two lists
				// aligned for the next preview.
				photoViews.remove(selectedPosition);
				photoFiles.remove(selectedPosition);
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (resultCode == RESULT_OK) {
				// Other camera results are ignored; photoFile keeps its path until onDestroy
				// deletes the file if it exists.
				processCapturedPhoto();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_layout);
		// Absent extras leave these null. merchantName becomes the title as is, and the Chinese
		// name is shown only when non-empty.
		merchantId = getIntent().getStringExtra("MERCHANT_ID");
		merchantName = getIntent().getStringExtra("MERCHANT_NAME");
		merchantChnName = getIntent().getStringExtra("MERCHANT_CHN_NAME");
		// 初始化异步加载
		initCommentThread();
		initViews();
		initPhotoGrid();
	}

	@Override
	protected void onDestroy() {
		// Only the most recent camera file is tracked and deleted here; picked gallery files are
		// dropped from photoFiles, not deleted.
		if (photoFile != null && photoFile.exists()) {
			photoFile.delete();
		}
		photoBitmap = null;
		if (photoFiles != null && photoFiles.size() > 0) {
			photoFiles.clear();
		}
		// Clear all threads
		commentThread.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes with the animation and sets no result.
			UiUtils.finishWithAnim(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
