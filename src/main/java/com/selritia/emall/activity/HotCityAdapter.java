/*
 * Shows hot-city names in cells. It inflates the item layout only when no convertView is handed
 * back and reuses it otherwise, then sets the hot_search text to the name at that position.
 */
package com.selritia.emall.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritia.emall.R;

import java.util.List;

class HotCityAdapter extends ArrayAdapter<String> {

    final ChooseCityActivity activity;

    public HotCityAdapter(ChooseCityActivity activity, Context context, List<String> hotCities) {
        // The 0 resource passed here is not used by getView, because the override inflates
        // search_gridview_item itself.
        super(context, 0, hotCities);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_gridview_item, parent, false);
        }
        ((TextView)convertView.findViewById(R.id.hot_search)).setText(getItem(position));
        return convertView;
    }
}
