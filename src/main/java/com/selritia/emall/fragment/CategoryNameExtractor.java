package com.selritia.emall.fragment;

import com.selritia.emall.models.Section;

class CategoryNameExtractor implements com.a.a.a.a_2 {

	final FragmentNewNearBy fragment;
	
	CategoryNameExtractor(FragmentNewNearBy fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Each element must be a Section or the cast throws. Its title is returned.
	 */
	@Override
	public Object a(Object object) {
		return extractName((Section) object);
	}
	
	public String extractName(Section section) {
		return section.getTitle();
	}
}
