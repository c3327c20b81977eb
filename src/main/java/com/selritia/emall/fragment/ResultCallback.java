/*
 * Receives a loaded city's code and its tag filter list.
 */
package com.selritia.emall.fragment;

import java.util.List;

/**
 * 一个结果接口回调
 * */
public interface ResultCallback {

	public void onResult(String cityCode, List<String> tagFilters);

}
