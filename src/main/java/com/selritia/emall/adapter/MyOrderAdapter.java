package com.selritia.emall.adapter;

import android.content.Context;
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

public class MyOrderAdapter extends	ArrayAdapter {
	private Context context;
	
	public MyOrderAdapter(Context context, List objects) {
		super(context, 0, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		if (convertView == null) {	
			convertView = LayoutInflater.from(context).inflate(
					R.layout.myorder_listview_item, parent, false);	
		}	
		ImageView image = (ImageView)convertView.findViewById(R.id.myOrder_voucher_img);
		TextView title=(TextView)convertView.findViewById(R.id.myOrder_voucher_title);
		TextView count=(TextView)convertView.findViewById(R.id.myOrder_voucher_count);
		TextView price=(TextView)convertView.findViewById(R.id.myOrder_voucher_price);
		TextView state = (TextView)convertView.findViewById(R.id.myOrder_voucher_state);
		// A new holder is built on every getView call; it only wraps the two views found here.
		OrderActionHolder actionHolder= new OrderActionHolder(this, (TextView)convertView.findViewById(R.id.order_list_item_action_button), (TextView)convertView.findViewById(R.id.order_list_item_status_text));
		Order order = (Order) getItem(position);
		
		title.setText(order.getTitle());
		count.setText("数量:"+order.getCount());
		price.setText("总价:"+"￥"+order.getTotalPrice());
		// A null status throws NullPointerException at getLabel().
		state.setText(order.getStatus().getLabel());
		// HasConsumed rows show their state text in myOrder_consume, all others in the layout's grey.
		if(order.getStatus() == OrderStatus.HasConsumed){
			//已使用，订单颜色字体不一样
			state.setTextColor(context.getResources().getColor(R.color.myOrder_consume));
		}else{
			state.setTextColor(context.getResources().getColor(R.color.grey));
		}
		
		// ToBePaid shows 支付 and NotConsumed shows 退款 on the button. The refund states show status
		// text. HasConsumed shows neither view, and any other status shows 异常. Both start hidden,
		// since a recycled row keeps what its last order showed.
		convertView.findViewById(R.id.order_list_item_action_button).setVisibility(View.GONE);
		convertView.findViewById(R.id.order_list_item_status_text).setVisibility(View.GONE);
		switch(order.getStatus()){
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
		   break;
		}
		return convertView;
		}

}
