/*
 * Rebuilds the child tag list inside the popup when a category is selected. It takes the items of
 * the selected Section from categoryData, passes them through UiUtils.withAllOption, and attaches
 * a fresh adapter and click listener. It also refreshes the group adapter so the new selection is
 * redrawn.
 */
package com.selritia.emall.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.selritia.emall.R;
import com.selritia.emall.adapter.ChildItemAdapter;
import com.selritia.emall.models.Section;
import com.selritia.emall.util.UiUtils;

import java.util.List;

class ChildListHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                ListView childListView = (ListView) this.activity.popupView.findViewById(R.id.business_child_listview);
                // The selected position comes from groupAdapter, which CategoryItemClickListener
                // updates before it posts the message.
                List<String> tags = UiUtils.withAllOption(((Section) this.activity.categoryData.getTagFilters().get(this.activity.groupAdapter.getSelectedPosition())).getItems());

                childListView.setAdapter(new ChildItemAdapter(activity, tags));
                // The listener holds this handler and reaches the activity through it.
                childListView.setOnItemClickListener(new ChildItemClickListener(this));
                // Redraws the group list so the row set by setSelectedPosition is shown as
                // selected.
                this.activity.groupAdapter.notifyDataSetChanged();

                break;
        }
    }

    final BusinessListActivity activity;

    ChildListHandler(BusinessListActivity activity) {
        this.activity = activity;
    }
}
