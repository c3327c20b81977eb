/*
 * When the adapter's data changes, looks for the shown child among the adapter's items to update
 * the flow's current adapter index, then has the flow rebuild its views.
 */
package com.selritia.emall.bannerview;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver {
	final ViewFlow viewFlow;

	ViewFlowDataObserver(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	@Override
	public void onChanged() {

		View view = viewFlow.getChildAt(viewFlow.currentChildIndex);

		if (view != null) {
			for (int i = 0; i < viewFlow.adapter.getCount(); i++) {
				if (view.equals(viewFlow.adapter.getItem(i))) {
					viewFlow.currentAdapterIndex = i;
					break;
				}
			}
		}

		viewFlow.refreshViews();
	}

	@Override
	public void onInvalidated() {
	}
}
