/*
 * Pull-to-refresh container that stacks an inflated header above a ListView child and drags the
 * header down when the list is at its top. onTouch tracks the finger, moves the header through its
 * top margin and switches state between 0 (pulling) and 1 (release to refresh). On release it
 * starts RefreshTask or HideHeaderTask to animate the header. RefreshHandler drives the loading
 * dots. These helpers share the package-private fields state, headerParams, headerView and the dot
 * views. The first layout must run before any touch, because it reads the header height and finds
 * the list.
 */
package com.selritia.emall.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selritia.emall.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	private int touchSlop; // touch最小滑动距离
	/**
	 * 0 means pulling but not far enough, 1 far enough to refresh on release, 2 refreshing, and 3
	 * idle with the header hidden.
	 */
	int state = 3;
	/**
	 * Holds the state last applied to the header so updateHeaderView reacts only to changes; only
	 * onTouch updates it.
	 */
	private int lastState = state;
	/**
	 * 下拉刷新的回调接口
	 */
	RefreshListener refreshListener; // 下拉刷新监听器
	/**
	 * 下拉头部View
	 */
	View headerView; // 下拉头部View
	ViewGroup.MarginLayoutParams headerParams;
	private ListView listView;
	private boolean loadOnce;
	private boolean ableToPull; // 列表可滚动到最顶部
	private float downY; // 按下y坐标
	/**
	 * Negative header height set on first layout; a topMargin at this value pushes the header
	 * fully out of view.
	 */
	int hiddenMargin;
	LinearLayout progressBar;
	ImageView arrowView, dot1, dot2, dot3;
	/**
	 * Created during construction, so the handler is bound to the looper of the thread that builds
	 * the view.
	 */
	Handler handler = new RefreshHandler(this);
	boolean dotsAnimating;

	@SuppressLint("InflateParams")
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without a root, so addView below gives it default LinearLayout params; those
		// extend MarginLayoutParams, which the cast in onLayout relies on.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_new_refresh, null, true);
		progressBar = (LinearLayout) headerView
				.findViewById(R.id.progress_bar);
		arrowView = (ImageView) headerView.findViewById(R.id.arrow);
		dot1 = (ImageView) headerView.findViewById(R.id.tv_point1);
		dot2 = (ImageView) headerView.findViewById(R.id.tv_point2);
		dot3 = (ImageView) headerView.findViewById(R.id.tv_point3);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setOrientation(LinearLayout.VERTICAL);
		// Index 0 keeps the header above every child declared in XML, which makes the list child
		// index 1.
		addView(headerView, 0);
	}

	/**
	 * 更新下拉头部信息
	 */
	final void updateHeaderView() {
		// States 0 and 1 both redraw the arrow, and state 2 posts message 4 after 500 ms to show
		// the dots; state 3 changes nothing here.
		if (lastState != state) {
			if (state == 0) { // 下拉状态
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// The static rotation is cleared because rotateArrow supplies the full angle
				// through a fill-after animation.
				arrowView.setRotation(0);
				rotateArrow();
			} else if (state == 1) { // 松开刷新
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				arrowView.setRotation(0);
				rotateArrow();
			} else if (state == 2) { // 正在刷新
				Log.d("AAAA", "  updateHeaderView 正在刷新 ");
				handler.sendEmptyMessageDelayed(4, 500);
			}
		}
	}

	final void sleepQuietly(int m) {
		try {
			Thread.sleep(m);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales the view up to 1.15 around its centre for one duration, then back to 1 for the next,
	 * so the whole bounce lasts twice the duration.
	 */
	final void playBounceAnimation(View v, long duration) {
		AnimationSet setBounce = new AnimationSet(true);
		Animation big = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		big.setRepeatCount(0);
		big.setDuration(duration);
		Animation small = new ScaleAnimation(1.15f, 1f, 1.15f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		small.setRepeatCount(0);
		small.setDuration(duration);
		small.setStartOffset(duration);
		setBounce.addAnimation(big);
		setBounce.addAnimation(small);
		v.startAnimation(setBounce);
	}

	/**
	 * State 0 turns the arrow from 180 to 360 degrees and state 1 from 0 to 180 around its centre;
	 * any other state leaves it at 0.
	 */
	private void rotateArrow() {
		float from = 180;
		float to = 0;
		float pivotX = arrowView.getWidth() / 2f;
		float pivotY = arrowView.getHeight() / 2f;
		if (state == 0) {
			to = 360;
		} else if (state == 1) { // 松开刷新
			from = 0;
			to = 180;
		} else {
			from = 0;
		}
		RotateAnimation animation = new RotateAnimation(from, to, pivotX, pivotY);
		animation.setDuration(150);
		animation.setFillAfter(true);
		arrowView.startAnimation(animation);
	}

	/**
	 * 判断是否到顶
	 * 
	 * @param event
	 */
	private void setIsAbleToPull(MotionEvent event) {
		// The list counts as at its top only when the first item is visible and flush with the
		// list's top edge; an empty list always allows pulling.
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePos = listView.getFirstVisiblePosition();
			if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
				// On the first event that finds the list at its top, downY resets to the current
				// finger position so the pull distance starts from there rather than from the
				// original press.
				if (!ableToPull) {
					downY = event.getRawY();
				}
				ableToPull = true;
			} else {
				// While the list is scrolled away from the top, the header is forced back to
				// hidden in case a pull was cut short.
				if (headerParams.topMargin != hiddenMargin) {
					headerParams.topMargin = hiddenMargin;
					headerView.setLayoutParams(headerParams); // 刷新
				}
				ableToPull = false;
			}
		} else {
			ableToPull = true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.d("AAAA", "Refresh view onLayout changed=" + changed
				+ ", loadOnce=" + loadOnce);
		// Runs only once, on the first changed layout, because the header height is known only
		// after measuring; the XML must place a ListView as the only other child, since index 1 is
		// cast to ListView.
		if (changed && !loadOnce) {
			hiddenMargin = -headerView.getHeight();
			headerParams = (ViewGroup.MarginLayoutParams) headerView
					.getLayoutParams();
			headerParams.topMargin = hiddenMargin;
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setIsAbleToPull(event);
		if (!ableToPull) {
			return false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger has moved down since downY.
				int distance = (int) (event.getRawY() - downY);
				// && binds tighter than ||, so any move shorter than touchSlop, including every
				// upward move, is handed back to the list.
				if (distance <= 0 && headerParams.topMargin <= hiddenMargin
						|| distance < this.touchSlop) {
					return false;
				}
				// A drag during a refresh neither moves the header nor changes state.
				if (this.state != 2) {
					// The state comes from the margin before this move, so crossing 0 shows up one
					// event later.
					if (headerParams.topMargin > 0) {
						this.state = 1;
					} else {
						this.state = 0;
					}
					// The header moves half as far as the finger. For example, with a header 200
					// pixels tall, a 500-pixel drag gives 250 - 200 = 50.
					headerParams.topMargin = (distance / 2 + hiddenMargin);
					headerView.setLayoutParams(headerParams);
				}
				break;
			// Every action other than down and move, such as up or cancel, ends the pull.
			default:
				if (state == 1) {
					// 松手为了刷新
					new RefreshTask(this).execute();
				} else if (state == 0) {
					// 没有执行下拉刷新, 回退其高度
					new HideHeaderTask(this).execute();
				}
				break;
			}

			// While pulling or ready to release, the event is consumed and the list's press and
			// focus are cleared so rows do not highlight under the drag.
			if (state == 0 || state == 1) {
				updateHeaderView();
				this.listView.setPressed(false);
				this.listView.setFocusable(false);
				this.listView.setFocusableInTouchMode(false);
				this.lastState = this.state;
				return true;
			}
			return false;
		}
	}
}
