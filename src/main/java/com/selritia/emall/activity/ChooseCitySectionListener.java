/*
 * Scrolls the city list to the first entry for a chosen letter, and does nothing until the
 * activity's adapter is set.
 */
package com.selritia.emall.activity;

import com.selritia.emall.sortlistview.OnLetterChangedListener;

class ChooseCitySectionListener implements OnLetterChangedListener {

    final ChooseCityActivity activity;

    ChooseCitySectionListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void scrollToSection(String letter) {
        if (activity.adapter != null) {
            // Only the letter's first char is used, so letter must be non-empty; a position of -1
            // means no match and leaves the list where it is.
            int position = activity.adapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                activity.cityListView.setSelection(position);
            }
        }
    }
}
