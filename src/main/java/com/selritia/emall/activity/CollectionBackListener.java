/*
 * Closes the collection screen through UiUtils.finishWithAnim when its back control is clicked.
 */
package com.selritia.emall.activity;

import android.view.View;

import com.selritia.emall.util.UiUtils;

class CollectionBackListener implements View.OnClickListener {

    final MyCollectionActivity activity ;

    CollectionBackListener(MyCollectionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.finishWithAnim(activity);
    }
}
