/*
 * Shows each Product as a list row with its image, name, description, price and one star per
 * rating point. Images load through the shared ImageLoader with options built once in the
 * constructor. These options use the same default drawable while loading, for an empty URL and on
 * failure, cache in memory and on disk, and decode as RGB_565.
 */
package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.models.Product;
import com.selritia.emall.util.DimensionUtils;

import java.util.List;

class ProductAllAdapter extends ArrayAdapter<Product> {
    final ProductAllActivity productAllActivity;
    private DisplayImageOptions imageOptions;

    public ProductAllAdapter(ProductAllActivity productAllActivity, List<Product> products) {
        super(productAllActivity.getApplicationContext(), 0, products);
        this.productAllActivity = productAllActivity;

        imageOptions = new Builder()
                .showImageOnLoading(R.drawable.store_default_img)
                .showImageForEmptyUri(R.drawable.store_default_img)
                .showImageOnFail(R.drawable.store_default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused when one is passed in. Rows carry no holder, so every view is
        // looked up again on each bind.
        if (convertView == null) {
            convertView = this.productAllActivity.getLayoutInflater().inflate(R.layout.productall_list_item, null);
        }

        Product product = getItem(position);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.productAll_item_img);
        ImageLoader.getInstance().displayImage(product.getImageUrl(), imageView, imageOptions);

        TextView productNameView = (TextView) convertView.findViewById(R.id.productAll_item_name);
        productNameView.setText(product.getName());

        TextView productIntroduction = (TextView) convertView.findViewById(R.id.productAll_item_introduction);
        productIntroduction.setText(product.getDescription());

        TextView productPriceView = (TextView) convertView.findViewById(R.id.productAll_item_price);
        // The price is shown as the currency sign plus the value's default string form, so 12.5
        // shows "￥12.5".
        productPriceView.setText("￥" + product.getPrice() );

        LinearLayout ratingStarsLayout = (LinearLayout) convertView.findViewById(R.id.productAll_item_star_layout);

        // Old stars are removed first, or a recycled row would keep the previous product's stars
        // on top of the new ones.
        ratingStarsLayout.removeAllViews();
        // A rate of 3 adds three stars; zero or a negative rate adds none.
        for (int i = 0; i < product.getRate(); i++) {
            View star = LayoutInflater.from(this.productAllActivity)
                    .inflate(R.layout.productall_star_icon_layout,null);
            View fullStar = star.findViewById(R.id.full_star);
            fullStar.setVisibility(View.VISIBLE);
            // Each star is 12dp square with a 3dp right margin, converted to pixels for the screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dipToPx(12), DimensionUtils.dipToPx(12));
            params.rightMargin = DimensionUtils.dipToPx(3);
            ratingStarsLayout.addView(star, params);
        }

        return convertView;
    }
}
