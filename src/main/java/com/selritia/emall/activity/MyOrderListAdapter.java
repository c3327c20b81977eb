/*
 * Builds one order-list row per call. It reuses or inflates the row layout, fills in the title,
 * count, total price and status label, and colours the status. It then shows an action button or a
 * status text depending on the order's status. Each call makes a new OrderItemActionHolder for the
 * row's two extra views, and that holder sets the button's click listener.
 */
package com.selritia.emall.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;

import java.util.List;

class MyOrderListAdapter extends ArrayAdapter<Order> {

	final MyOrderActivity activity;

	public MyOrderListAdapter(MyOrderActivity activity, List<Order> orders) {
		super(activity, 0, orders);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is a recycled row when the list has one. Only when none is passed is a new
		// row inflated, with attachToRoot false because the ListView adds the row itself.
		if (null == convertView) {
			convertView = LayoutInflater.from(this.activity)
					.inflate(R.layout.myorder_listview_item, parent, false);
		}

		ImageView imgView = (ImageView) convertView.findViewById(R.id.myOrder_voucher_img);
		TextView titleView = (TextView) convertView.findViewById(R.id.myOrder_voucher_title);
		TextView countView = (TextView) convertView.findViewById(R.id.myOrder_voucher_count);
		TextView priceView = (TextView) convertView.findViewById(R.id.myOrder_voucher_price);
		TextView stateView = (TextView) convertView.findViewById(R.id.myOrder_voucher_state);

		TextView actionButton = (TextView) convertView.findViewById(R.id.order_list_item_action_button);
		TextView statusText = (TextView) convertView.findViewById(R.id.order_list_item_status_text);
		// The holder is built on every call rather than kept with the row, so all the findViewById
		// lookups run again on each bind.
		OrderItemActionHolder actionHolder = new OrderItemActionHolder(this, actionButton, statusText);

		Order order = getItem(position);

		titleView.setText(order.getTitle());
		countView.setText("数量:" + order.getCount());
		priceView.setText("总价:￥" + order.getTotalPrice());
		// 订单状态为已消费时，设置字体颜色
		stateView.setText(order.getStatus().getLabel());
		// Only HasConsumed gets the myOrder_consume colour. Every other status is set back to
		// grey, which also overwrites a recycled row's colour.
		if (order.getStatus() == OrderStatus.HasConsumed) {
			stateView.setTextColor(activity.getResources().getColor(R.color.myOrder_consume));
		} else {
			stateView.setTextColor(activity.getResources().getColor(R.color.grey));
		}

		// ToBePaid and NotConsumed get a button. The refund states get text, HasConsumed gets
		// neither, and any other status shows 异常. Both start hidden, since a recycled row keeps
		// what its last order showed.
		actionButton.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);
		switch (order.getStatus()) {
		case ToBePaid:
			actionHolder.showActionButton("支付");
			break;
		case NotConsumed:
			actionHolder.showActionButton("退款");
			break;
		case HasConsumed:
			break;
		case Refunding:
			actionHolder.showStatusText("退款中");
			break;
		case Refunded:
			actionHolder.showStatusText("已退款");
			break;
		default:
			actionHolder.showStatusText("异常");
		}

		return convertView;
	}
}
