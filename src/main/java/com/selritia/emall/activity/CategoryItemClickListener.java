/*
 * Reacts to a tap on a group (category) row by marking that row selected and posting message code
 * 20. ChildListHandler handles that code by rebuilding the child tag list.
 */
package com.selritia.emall.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the selection. It runs before the message is posted.
        this.activity.groupAdapter.setSelectedPosition(position);
        Message msg = new Message();
        // Code 20 is the only case ChildListHandler handles; any other value would be ignored
        // there.
        msg.what = 20;
        // ChildListHandler reads the position from groupAdapter.getSelectedPosition() rather than
        // from arg1.
        msg.arg1 = position;
        this.activity.handler.sendMessage(msg);
    }

    final BusinessListActivity activity;

    CategoryItemClickListener(BusinessListActivity activity) {
        this.activity = activity;
    }
}
