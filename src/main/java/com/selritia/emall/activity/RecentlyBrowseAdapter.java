/*
 * Lists recently browsed entries, each a ProductFilter, as rows of the nearby list layout. A row's
 * views are found once and kept in a ViewHolder stored as the row tag. Every bind resets each
 * field it may change, so a recycled row shows only the current item. The image comes from the
 * first tag through ImageUrls, and the first two items fill the place and style texts. The min
 * price drives both the star-count text and the rating stars.
 */
package com.selritia.emall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.cache.ImageUrls;
import com.selritia.emall.models.ProductFilter;
import com.selritia.emall.util.DimensionUtils;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

class RecentlyBrowseAdapter extends BaseAdapter {
    final RecentlyBrowseActivity recentlyBrowseActivity;

    /**
     * The constructor replaces this list with the one passed in. The adapter holds that same list,
     * so later changes to it appear after notifyDataSetChanged.
     */
    List<ProductFilter> items = new ArrayList<ProductFilter>();

    public RecentlyBrowseAdapter(RecentlyBrowseActivity activity,List<ProductFilter> products){
        this.recentlyBrowseActivity =activity;
        this.items =products;
    }

    public ProductFilter getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row; the list view attaches it itself.
            convertView = LayoutInflater.from(recentlyBrowseActivity).inflate(R.layout.nearby_listview_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.nearby_img);
            viewHolder.titleView = (TextView)convertView.findViewById(R.id.nearby_title);
            viewHolder.starCountView = (TextView)convertView.findViewById(R.id.nearby_star_count);
            viewHolder.moneyView= (TextView)convertView.findViewById(R.id.nearby_money);
            viewHolder.placeView = (TextView)convertView.findViewById(R.id.nearby_place);
            viewHolder.cookingStyleView = (TextView)convertView.findViewById(R.id.nearby_cooking_style);
            viewHolder.chineseNameView = (TextView)convertView.findViewById(R.id.nearby_chinese_name);

            convertView.setTag(viewHolder);
        }
        else{
            // A recycled row already carries its holder in the tag.
            viewHolder = (ViewHolder)convertView.getTag();
        }

        ProductFilter filter = getItemAt(position);

        viewHolder.titleView.setText(filter.getName());

        String imagekey = filter.getImageKey();
        // A non-empty image key is shown as the second name line, with 8dp top padding added to
        // the content; without one the padding goes back to 0.
        if (StringUtils.isNotEmpty(imagekey)) {
            viewHolder.chineseNameView.setVisibility(View.VISIBLE);
            viewHolder.chineseNameView.setText(imagekey);
            convertView.findViewById(R.id.nearby_content).setPadding(0, DimensionUtils.dipToPx(8),0,0);
        }
        else {
            viewHolder.chineseNameView.setVisibility(View.GONE);
            convertView.findViewById(R.id.nearby_content).setPadding(0, 0, 0, 0);
        }

        // Only a positive max price is shown, as "￥" plus the value and "/人", so 50.0 shows
        // "￥50.0/人". Zero or less hides the view.
        if (filter.getMaxPrice() > 0) {
            viewHolder.moneyView.setVisibility(View.VISIBLE);
            viewHolder.moneyView.setText("￥"+ Double.toString(filter.getMaxPrice()) +"/人");
        }
        else {
            viewHolder.moneyView.setVisibility(View.GONE);
        }

        // The min price fills the star-count text, so 4.5 shows "4.5".
        viewHolder.starCountView.setText(Double.toString(filter.getMinPrice()));

        List<String> tags = filter.getTags();
        // Without tags the URL stays empty, and the loader shows whatever the display options set
        // for an empty URI.
        String imageUrl = "";
        if (tags != null && tags.size() > 0) {
            String name = tags.get(0);
            imageUrl = ImageUrls.getImageUrl(name, viewHolder.imageView);
        }
        ImageLoader.getInstance().displayImage(imageUrl, viewHolder.imageView, RecentlyBrowseActivity.displayOptions);

        // The first entry fills the place and the second fills the style. Entries past two are not
        // shown. Both are cleared first so a recycled row does not keep a previous item's text.
        viewHolder.placeView.setText("");
        viewHolder.cookingStyleView.setText("");
        if (filter.getItems() != null && filter.getItems().size()>0) {
            if(filter.getItems().size()<2){
                viewHolder.placeView.setText((String) filter.getItems().get(0));
            }else {
                viewHolder.placeView.setText((String) filter.getItems().get(0));
                viewHolder.cookingStyleView.setText((String) filter.getItems().get(1));
            }

        }

        // Old stars are removed before UiUtils adds stars for the min price, so a recycled row
        // does not keep the previous item's stars.
        LinearLayout ratingStarsLayout = (LinearLayout)convertView.findViewById(R.id.business_star_layout);
        ratingStarsLayout.removeAllViews();
        UiUtils.addRatingStars(recentlyBrowseActivity, filter.getMinPrice(), ratingStarsLayout);
        return convertView;
    }
}
