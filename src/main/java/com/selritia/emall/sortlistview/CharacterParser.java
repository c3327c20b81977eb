package com.selritia.emall.sortlistview;

import com.selritia.emall.models.City;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音：城市名的拼音由服务器随城市一起给出，这里记下后按名字查出
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Map<String, String> pinyins = new HashMap<String, String>();

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	void addCity(City city) {
		pinyins.put(city.getName(), city.getPinyin().toLowerCase());
	}

	/**
	 * Returns the lower-case pinyin of a known city name; any other text comes back unchanged.
	 */
	public String convert(String text) {
		String pinyin = pinyins.get(text);
		return pinyin != null ? pinyin : text;
	}
}
