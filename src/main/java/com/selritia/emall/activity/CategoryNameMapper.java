package com.selritia.emall.activity;

import com.google.common.base.Function;
import com.selritia.emall.models.Section;

/**
 * apply(Object) casts its argument to Section and returns the section title.
 */
class CategoryNameMapper implements Function {
    @Override
    public Object apply(Object input) {
        return toCategoryName((Section) input);
    }

    public String toCategoryName(Section section) {
        return section.getTitle();
    }

    CategoryNameMapper(BusinessListActivity activity) {
        this.activity = activity;
    }

    final BusinessListActivity activity;
}
