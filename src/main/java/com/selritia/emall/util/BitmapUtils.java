/*
 * Bitmap helpers: decode an image from a content URI, cut a bitmap into a circle of a given size,
 * and write one to a file as PNG. Load and save log IOExceptions instead of throwing, and load
 * then returns null.
 */
package com.selritia.emall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	public static Bitmap loadBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			try {
				// decodeStream also returns null for data it cannot decode, so a null result
				// covers unreadable images too.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("BitmapUtils", "load " + uri, e);
			return null;
		}
	}

	public static Bitmap toRoundBitmap(Bitmap bitmap, int size) {
		// The source is scaled to a square, so a 200 × 100 image is stretched, not cropped, to
		// size × size.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		// The shader paints the scaled image only inside the circle; the corners stay transparent
		// from the fresh ARGB_8888 bitmap.
		new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	public static void saveBitmap(Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("BitmapUtils", "save " + file, e);
		}
	}
}
