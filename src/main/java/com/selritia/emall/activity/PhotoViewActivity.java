/*
 * Shows a single image file, passed in the imageFilePath extra, scaled down and wrapped in a
 * PhotoViewAttacher for zooming. Taps on the view or the photo, and the delete button, go to
 * listener classes bound to this activity. showDeleteDialog opens a confirm dialog asking whether
 * to delete the image.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritia.emall.R;
import com.selritia.emall.item.UserExitDialog;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends Activity {

    private String imagePath;
    UserExitDialog deleteDialog;

    private void initPhotoView() {
        ImageView imageView = (ImageView) findViewById(R.id.photo_view_image);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size, so the height is known without loading any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        int imageHeight = options.outHeight;
        int scale = 1;
        // The height is divided by 200 and truncated. A 1000 px image gives 5, which the decoder
        // rounds down to the power of two 4; anything under 200 px gives 0, which is reset to 1
        // below.
        scale = (int) (imageHeight / 200f);
        if (scale <= 0) {
            scale = 1;
        }
        options.inSampleSize = scale;
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAttacher.update();
        mAttacher.setOnViewTapListener(new PhotoViewFinishOnTapListener(this));
        mAttacher.setOnPhotoTapListener(new PhotoViewFinishOnPhotoTapListener(this));

        ((LinearLayout) findViewById(R.id.photo_view_image_delete)).setOnClickListener(new PhotoViewCloseClickListener(this));
    }

    final void showDeleteDialog() {
        deleteDialog = new UserExitDialog(PhotoViewActivity.this, R.style.MyDialog, new PhotoViewDialogListener(this));
        deleteDialog.show();
        // The prompt text is set after show() has been called on the dialog.
        deleteDialog.getContentText().setText("是否删除图片？");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview_singin_layout);
        imagePath = getIntent().getStringExtra("imageFilePath");
        Log.d("CommentActivity", "传递过来的filePath=" + imagePath);
        initPhotoView();
    }
}
