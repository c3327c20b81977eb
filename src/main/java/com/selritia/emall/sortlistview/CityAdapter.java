/*
 * Lists cities sorted by pinyin and shows a letter header above the first city of each letter
 * group. The constructor copies the given list and registers each city with the shared
 * CharacterParser, so that city names can later be converted to pinyin. It then sorts the copy by
 * pinyin, ignoring case. getLetter maps a city to its upper-case initial, and both getView's
 * headers and getPositionForSection, which lets the side bar jump to a letter, depend on it.
 */
package com.selritia.emall.sortlistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.models.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表适配器：按拼音排序，每组首行上方显示拼音首字母
 */
public class CityAdapter extends BaseAdapter {

	private final Context context;
	private final List<City> cities;

	public CityAdapter(Context context, List<City> cities) {
		this.context = context;
		// The copy keeps the caller's list in its own order and unaffected by later changes.
		this.cities = new ArrayList<City>(cities);
		for (City city : this.cities) {
			// Each adapter adds its cities to the same singleton map, so names from earlier
			// adapters stay convertible.
			CharacterParser.getInstance().addCity(city);
		}
		Collections.sort(this.cities, new Comparator<City>() {
			@Override
			public int compare(City lhs, City rhs) {
				// Collections.sort is stable, so cities with equal pinyin keep their input order.
				return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
			}
		});
	}

	static String getLetter(City city) {
		String pinyin = city.getPinyin();
		// "beijing" gives "B", while an empty pinyin or one starting with a non-letter such as
		// "1x" gives "#". Digits sort before letters, so such a "#" group comes first in the list
		// even though the side bar shows # last.
		String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
		return letter.matches("[A-Z]") ? letter : "#";
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the first row whose letter is section, or -1 when no city has that letter.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < cities.size(); i++) {
			// section is a character code: 'B' is 66, and the side bar's "#" is 35.
			if (getLetter(cities.get(i)).charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			TextView letterView = new TextView(context);
			letterView.setBackgroundColor(0xFFEEEEEE);
			letterView.setTextColor(0xFF888888);
			letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			letterView.setPadding(padding, padding / 2, padding, padding / 2);
			row.addView(letterView);
			TextView nameView = new TextView(context);
			nameView.setTextColor(0xFF333333);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameView.setPadding(padding, padding, padding, padding);
			row.addView(nameView);
			// Child 0 is the letter header and child 1 the name; the lines below find them by
			// these indexes.
			convertView = row;
		}
		City city = cities.get(position);
		TextView letterView = (TextView) ((ViewGroup) convertView).getChildAt(0);
		String letter = getLetter(city);
		letterView.setText(letter);
		// In sorted order a changed letter marks a group's start: for anqing, baoding, beijing,
		// headers show on rows 0 and 1 and hide on row 2.
		letterView.setVisibility(position == 0 || !letter.equals(getLetter(cities.get(position - 1)))
				? View.VISIBLE : View.GONE);
		((TextView) ((ViewGroup) convertView).getChildAt(1)).setText(city.getName());
		return convertView;
	}
}
