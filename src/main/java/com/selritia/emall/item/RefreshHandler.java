/*
 * Runs the three-dot loading animation of the refresh header on the view's handler. Messages 1, 2
 * and 3 each clear the previous dot, bounce the next one and queue the following message 200 ms
 * later, looping 1 → 2 → 3 → 1. The loop continues until state becomes 3. Message 4 shows the
 * dots, starts the loop, and hides the arrow.
 */
package com.selritia.emall.item;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RefreshHandler extends Handler {
	final RefreshableView refreshView;

	RefreshHandler(RefreshableView rv) {
		refreshView = rv;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			refreshView.dot3.clearAnimation();
			// State 3 means the header is hidden; checking it here is what ends the loop, after
			// which no further message is queued.
			if (refreshView.state != 3) {
				// A 100 ms bounce grows and then shrinks over 200 ms, which matches the 200 ms gap
				// before the next dot starts.
				refreshView.playBounceAnimation(refreshView.dot1, 100);
				refreshView.handler.sendEmptyMessageDelayed(2, 200);
			}
			break;
		case 2:
			refreshView.dot1.clearAnimation();
			if (refreshView.state != 3) {
				refreshView.playBounceAnimation(refreshView.dot2, 100);
				refreshView.handler.sendEmptyMessageDelayed(3, 200);
			}
			break;
		case 3:
			refreshView.dot2.clearAnimation();
			if (refreshView.state != 3) {
				refreshView.playBounceAnimation(refreshView.dot3, 100);
				refreshView.handler.sendEmptyMessageDelayed(1, 200);
			}
			break;

		case 4:
			refreshView.progressBar.setVisibility(View.VISIBLE);
			// The flag keeps a repeated message 4 from starting a second loop alongside the first.
			if (!refreshView.dotsAnimating) {
				refreshView.handler.sendEmptyMessage(1);
				refreshView.dotsAnimating = true;
			}
			refreshView.arrowView.clearAnimation();
			refreshView.arrowView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
