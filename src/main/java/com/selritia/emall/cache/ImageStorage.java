/*
 * Keeps a process-wide static list of browsed product filters. addRecentlyBrowsed puts the newest
 * filter last and keeps at most one entry for each non-null id.
 */
package com.selritia.emall.cache;

import com.selritia.emall.models.ProductFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageStorage {
	public static String directory;
	public static String fileName;
	public static List<ProductFilter> recentlyBrowsed = new ArrayList<ProductFilter>();

	/**
	 * Removes every existing entry whose id equals the new filter's id, then appends the filter,
	 * so adding an id again moves it to the end. Entries with a null id are never removed, and a
	 * filter with a null id is simply appended.
	 */
	public static void addRecentlyBrowsed(ProductFilter filter) {
		Iterator<ProductFilter> iterator = recentlyBrowsed.iterator();
		while (iterator.hasNext()) {
			String id = iterator.next().getId();
			if (id != null && id.equals(filter.getId())) {
				iterator.remove();
			}
		}
		recentlyBrowsed.add(filter);
	}
}
