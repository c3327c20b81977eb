/*
 * Holds the row views that NearbyAdapter looks up once per inflated row and keeps as the row's
 * tag.
 */
package com.selritia.emall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NearbyViewHolder {
	ImageView image;
	TextView title;
	TextView starCount;
	TextView money;
	TextView place;
	TextView cookingStyle;
	TextView distance;
	TextView distanceImage;
	TextView chineseName;
}
