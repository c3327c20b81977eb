/*
 * Collects search criteria for the merchant list and turns them into Query objects. buildQuery
 * always filters on the activity's current city code and adds tag equality, name matching and
 * paging only for the values that were set. buildCategoryQuery instead sets the stored category
 * and the city together as a tag pair.
 */
package com.selritia.emall.activity;

import com.selritia.emall.models.Paging;
import com.selritia.emall.models.Query;
import com.selritia.emall.models.WhereClause;

class MerchantFilter {
	final BusinessListActivity activity;

	private String tags;
	private String name;
	private String category;

	private boolean hasPaging;
	private int offset;
	private int pageSize;

	private boolean hasCategory;

	MerchantFilter(BusinessListActivity activity) {
		this.activity = activity;
		this.hasPaging = false;
		this.hasCategory = false;
	}

	public Query buildQuery() {
		// activity.categoryData must be set before either build method runs, since its code is
		// read on every call.
		Query query = new Query();
		WhereClause where = query.getWhere();

		where.condition("city").equalTo(this.activity.categoryData.getCode());

		// A null tags or name adds no condition, so a new filter matches every merchant in the
		// city.
		if (this.tags != null) {
			where.condition("tags").equalTo(this.tags);
		}

		if (this.name != null) {
			where.condition("name").like(this.name);
		}

		// Paging applies only once setPaging has run; offset goes to setSkip unchanged.
		if (this.hasPaging) {
			Paging paging = query.getPaging();
			paging.setSkip(this.offset);
			paging.setLimit(this.pageSize);
		}

		return query;
	}

	public void setPaging(int offset, int pageSize) {
		this.offset = offset;
		this.pageSize = pageSize;
		this.hasPaging = true;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Query buildCategoryQuery() {
		Query query = new Query();
		query.getCityTags().setTagAndCity(this.category, this.activity.categoryData.getCode());
		return query;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setCategory(String category) {
		this.category = category;
		this.hasCategory = true;
	}
}
