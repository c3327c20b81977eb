package com.selritia.emall.activity;

import com.a.a.a.a_2;
import com.selritia.emall.models.Section;

/**
 * a(Object) casts its argument to Section and returns the section title.
 */
class CategoryNameMapper implements a_2 {
    @Override
    public Object a(Object o) {
        return toCategoryName((Section) o);
    }

    public String toCategoryName(Section section) {
        return section.getTitle();
    }

    CategoryNameMapper(BusinessListActivity activity) {
        this.activity = activity;
    }

    final BusinessListActivity activity;
}
