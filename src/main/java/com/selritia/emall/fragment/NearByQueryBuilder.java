/*
 * Builds the merchant Query for the nearby screen. The city filter is always present, while tag,
 * name and location filters are added only when set.
 */
package com.selritia.emall.fragment;

import com.selritia.emall.models.Query;
import com.selritia.emall.models.WhereClause;

class NearByQueryBuilder {
	
	final FragmentNewNearBy fragment;
	
	private String tags;
	private String merchantName;
	private double latitude;
	private double longitude;
	private double radius;
	/**
	 * Separates "no location" from a real location at 0,0, since the coordinates alone cannot show
	 * that.
	 */
	private boolean locationSet;
	
	NearByQueryBuilder(FragmentNewNearBy fragmentNearBy) {
		this.fragment = fragmentNearBy;
		locationSet = false;
	}
	
	public Query buildQuery() {
		Query query = new Query();
		
		WhereClause where = query.getWhere();
		where.condition("city").equalTo(fragment.cityCode);
		
		if (tags != null) {
			where.condition("tags").equalTo(tags);
		}
		
		if (merchantName != null) {
			where.condition("name").like(merchantName);
		}
		
		// For example, after setLocation(lat, lng, 500) the query gets a near condition with a
		// maximum distance of 500. After clearLocation() that condition is left out.
		if (locationSet) {
			where.condition("geolocation").near(latitude, longitude).withMaxDistance(radius);
		}
		
		return query;
	}
	
	public void setLocation(double latitude, double longitude, double radius) {
		this.locationSet = true;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}
	
	/**
	 * Zeroing the values is for tidiness only; dropping the flag is what removes the location
	 * condition.
	 */
	public void clearLocation() {
		this.locationSet = false;
		this.latitude = 0;
		this.longitude = 0;
		this.radius = 0;
	}
}
