/*
 * Forwards a click on the view it is attached to into the business list activity, calling
 * showPopWindow with the layout given at construction.
 */
package com.selritia.emall.activity;

import android.view.View;
import android.widget.LinearLayout;

class BusinessListClickListener implements View.OnClickListener {


    final BusinessListActivity activity;
    final LinearLayout layout;

    BusinessListClickListener(BusinessListActivity activity,LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {

        activity.showPopWindow(layout);
    }
}
