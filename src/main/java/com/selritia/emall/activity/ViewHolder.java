/*
 * Holds one recently browsed row's views, found once and kept in the row's tag.
 */
package com.selritia.emall.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView starCountView;
    TextView moneyView;
    TextView placeView;
    TextView cookingStyleView;
    TextView chineseNameView;
}
