/*
 * Holds the banner ImageView so that a recycled view, found through its tag, does not have to be
 * rebuilt.
 */
package com.selritia.emall.bannerview;

import android.widget.ImageView;

class BannerViewHolder {

	ImageView imageView;

}
