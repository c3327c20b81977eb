package com.selritia.emall.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.models.Product;

import java.util.List;

class ProductItemAdapter extends ArrayAdapter<Product> {

	public ProductItemAdapter(ProductActivity activity, List products) {
		// The superclass holds the product list; resource id 0 is passed because getView inflates
		// its own layout and never uses a default one.
		super(activity.getApplicationContext(), 0, products);
		displayOptions = activity.buildDisplayOptions(R.drawable.store_default_img, R.drawable.store_default_img, R.drawable.store_default_img);
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (null == view) {
			// Inflating with a null parent means the layout params on the row's root in XML are
			// not applied.
			view = activity.getLayoutInflater().inflate(R.layout.product_item, null);
		}

		Product product = getItem(position);

		// 商品图片
		ImageView productLogo = (ImageView) view.findViewById(R.id.product_local_img);
		ImageLoader.getInstance().displayImage(product.getImageUrl(), productLogo, displayOptions);
		// 商品名称
		TextView productTitle = (TextView) view.findViewById(R.id.product_local_name);
		productTitle.setText(product.getName());
		// 商品金额
		TextView productPrice = (TextView) view.findViewById(R.id.product_local_money);
		// The price is shown as the yuan sign followed by getPrice's string form, so a price of
		// 12.5 shows "￥12.5".
		productPrice.setText("￥" + product.getPrice());
		return view;
	}

	DisplayImageOptions displayOptions;

	// 用来获取LayoutInflater
	final ProductActivity activity;
}
