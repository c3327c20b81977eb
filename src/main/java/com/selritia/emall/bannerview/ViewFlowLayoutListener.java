/*
 * On a layout pass of the flow, removes the flow's stored global layout listener so it does not
 * run again, then selects the flow's current adapter index.
 */
package com.selritia.emall.bannerview;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ViewFlow viewFlow;

	ViewFlowLayoutListener(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
	}

	@Override
	public void onGlobalLayout() {
		viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(
			viewFlow.globalLayoutListener);
		viewFlow.setSelection(viewFlow.currentAdapterIndex);
	}
}
