package com.selritia.emall.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.emall.R;
import com.selritia.emall.models.Product;
import com.selritia.emall.remote.MerchantRepository;
import com.selritia.emall.remote.NetworkException;
import com.selritia.emall.util.UiUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 商品详情页
 */
public class ProductCommodityActivity extends Activity implements View.OnClickListener {
	Product product;
	private RelativeLayout topLayout;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.store_default_img)
			.showImageForEmptyUri(R.drawable.store_default_img)
			.showImageOnFail(R.drawable.store_default_img)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private void initViews() {
		topLayout = (RelativeLayout) findViewById(R.id.commodity_top);
		LinearLayout back = (LinearLayout) topLayout.findViewById(R.id.head_back);
		back.setOnClickListener(this);

		final String commodityId = getIntent().getStringExtra("COMMODITY");
		// 商户的商品列表中取出该商品
		new AsyncTask<String, Void, List>() {
			@Override
			protected List doInBackground(String... params) {
				List result = null;
				try {
					result = new MerchantRepository().getMerchantCommodities(params[0], null);
				} catch (NetworkException e) {
				}
				return result;
			}

			@Override
			protected void onPostExecute(List result) {
				super.onPostExecute(result);
				if (result != null) {
					for (Iterator iterator = result.iterator(); iterator.hasNext();) {
						Product item = (Product) iterator.next();
						if (item.getId().equals(commodityId)) {
							product = item;
							bindProductData();
							break;
						}
					}
				}
			}
		}.execute(getIntent().getStringExtra("MERCHANT_ID"));
	}

	final void bindProductData() {
		TextView headTitle = (TextView) topLayout.findViewById(R.id.head_title);
		headTitle.setText(product.getName());
		ImageView image = (ImageView) findViewById(R.id.commodity_detail_image);
		ImageLoader.getInstance().displayImage(product.getImageUrl(), image, displayOptions);
		TextView name = (TextView) findViewById(R.id.commodity_detail_name);
		name.setText(product.getName());
		TextView price = (TextView) findViewById(R.id.commodity_detail_price);
		price.setText("￥" + product.getPrice());
		TextView description = (TextView) findViewById(R.id.commodity_detail_description);
		description.setText(product.getDescription());
		LinearLayout starLayout = (LinearLayout) findViewById(R.id.commodity_detail_star_layout);
		starLayout.removeAllViews();
		UiUtils.addRatingStars(this, product.getRate(), starLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			UiUtils.finishWithAnim(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_commodity);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UiUtils.finishWithAnim(this);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
