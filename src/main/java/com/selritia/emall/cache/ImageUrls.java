/*
 * Builds image URLs from a key. The base is read from the system property emall.server, with a
 * fallback host. The ImageView overload adds the view's pixel size as the w and h query
 * parameters.
 */
package com.selritia.emall.cache;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritia.emall.util.StringUtils;

public class ImageUrls {
	public static String getImageUrl(String key) {
		// An empty key gives an empty string, and the overload below then returns it unchanged.
		if (StringUtils.isEmpty(key)) {
			return "";
		}
		return System.getProperty("emall.server", "https://images.example") + "/images/" + key;
	}

	public static String getImageUrl(String key, ImageView target) {
		String url = getImageUrl(key);
		if (url.length() == 0 || target == null) {
			return url;
		}
		ViewGroup.LayoutParams params = target.getLayoutParams();
		// A positive layout-param size wins; otherwise the view's current size is used, which
		// stays 0 until layout. For example, a 200x100 view gives ".../images/key?w=200&h=100".
		int width = params != null && params.width > 0 ? params.width : target.getWidth();
		int height = params != null && params.height > 0 ? params.height : target.getHeight();
		if (width > 0 && height > 0) {
			url = url + "?w=" + width + "&h=" + height;
		}
		return url;
	}
}
