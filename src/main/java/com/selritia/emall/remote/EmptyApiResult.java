/*
 * An ApiResult that ignores its payload and parser: getObject always returns null and getList a
 * new empty list, so nothing is ever parsed.
 */
package com.selritia.emall.remote;

import com.selritia.emall.models.JsonParser;

import java.util.ArrayList;
import java.util.List;

class EmptyApiResult extends ApiResult {
	final ApiRequest request;

	EmptyApiResult(ApiRequest request, Object data, JsonParser parser) {
		super(data, parser);
		this.request = request;
	}

	@Override
	public Object getObject() {
		return null;
	}

	@Override
	public List getList() {
		return new ArrayList();
	}
}
