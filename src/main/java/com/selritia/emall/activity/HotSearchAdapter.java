/*
 * Shows the hot-search words as grid cells, one string per cell, using the search_gridview_item
 * layout.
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

class HotSearchAdapter extends ArrayAdapter<String> {

    final HomeSearchActivity activity;

    public HotSearchAdapter(HomeSearchActivity activity,Context context, List<String> data) {
        // The resource id is 0 because getView inflates its own layout and never uses the one
        // ArrayAdapter would use.
        super(context, 0, data);
        this.activity =activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_gridview_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.hot_search);
        textView.setText(getItem(position));
        return convertView;
    }
}
