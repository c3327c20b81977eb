/*
 * Guava Function that maps a Section to its title; apply casts its Object argument to Section, so
 * any other input type fails with ClassCastException.
 */
package com.selritia.emall.fragment;

import com.selritia.emall.models.Section;

class CategoryNameExtractor implements com.google.common.base.Function {

	final FragmentNewNearBy fragment;
	
	CategoryNameExtractor(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object apply(Object object) {
		return extractName((Section) object);
	}
	
	public String extractName(Section section) {
		return section.getTitle();
	}
}
