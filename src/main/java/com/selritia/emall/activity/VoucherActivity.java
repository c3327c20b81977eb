/*
 * Coupon detail screen that loads in two stages. initViews starts VoucherLoadTask with the
 * COUPON_ID extra. bindCouponData needs coupon set, and it starts StoreLoadTask for the merchant,
 * whose display in bindMerchantData needs merchant set. A CouponSaleCountLoader started before the
 * views is asked for the sales count on each resume once coupon is known, and it is cancelled in
 * onDestroy.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.models.Coupon;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.remote.CouponSaleCountLoader;
import com.selritia.emall.util.UiUtils;

/**
 * 优惠券详细页
 *
 */
public class VoucherActivity extends Activity {
	/**
	 * Null until loaded; onResume skips the sales request while it is null.
	 */
	Coupon coupon;
	Merchant merchant;
	private RelativeLayout topLayout;
	CouponSaleCountLoader loader;

	private final String tag = "VoucherActivity";
	private Handler handler = new Handler();

    /**
     * Runs in onCreate before initViews, so loader is already set before onResume can use it.
     */
    private void startLoader() {
    	loader = new CouponSaleCountLoader(handler);
    	loader.start();
    	loader.getLooper();
    	loader.setListener(new SaleCountCallback(this));
    }
	/**
	 * Opens the dialer with a tel: URI rather than placing the call. If starting the activity
	 * throws, the exception is caught and a toast reports a bad number.
	 */
	final void dialPhone(String number) {
		try {
			Intent intent = new Intent("android.intent.action.DIAL", Uri
					.parse("tel:" + number));
			// Starts the dialer as a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, R.string.phone_number_error, Toast.LENGTH_SHORT).show();
		}
	}


    private void initViews() {
    	topLayout = (RelativeLayout) findViewById(R.id.voucher_top);
    	TextView originalPrice = (TextView) findViewById(R.id.coupon_detail_orginal_price);
    	// Strike-through is added to the paint's existing flags.
    	originalPrice.getPaint().setFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    	LinearLayout back = (LinearLayout) topLayout.findViewById(R.id.head_back);
    	back.setOnClickListener(new VoucherBackClickListener(this));
    	TextView buyButton = (TextView) findViewById(R.id.voucher_buy_now);
    	buyButton.setOnClickListener(new VoucherBuyClickListener(this));

		// A missing extra passes null to the task.
		String couponId = getIntent().getStringExtra("COUPON_ID");
		new VoucherLoadTask(this).execute(new String[] { couponId });
    }

    /**
     * Requires a non-null coupon. The header shows the name, both the detail title and the
     * usage-rule view show getUsageRule, and the not-available-time view shows the brand name.
     * Prices get a ￥ prefix and dates use yyyy-MM-dd. The method ends by starting the merchant
     * load, so merchant data always comes after coupon data.
     */
    final void bindCouponData() {
    	 TextView headTitle = (TextView) topLayout.findViewById(R.id.head_title);
         headTitle.setText(this.coupon.getName());
         TextView title = (TextView) findViewById(R.id.coupon_detail_title);
         title.setText(this.coupon.getUsageRule());
         TextView couponDetailPrice = (TextView) findViewById(R.id.coupon_detail_price);
         couponDetailPrice.setText("￥" + this.coupon.getPrice());
         TextView couponDetailOriginalPrice = (TextView) findViewById(R.id.coupon_detail_orginal_price);
         couponDetailOriginalPrice.setText("￥" + this.coupon.getOriginalPrice());
         TextView couponSaleCount = (TextView) findViewById(R.id.coupon_detail_sale_count);
         // Joining with "" turns the value into a string, so setText never treats a numeric
         // quantity as a resource id.
         couponSaleCount.setText("" + this.coupon.getQuantity());
         TextView couponDetailScope = (TextView) findViewById(R.id.coupon_detail_scope);
         couponDetailScope.setText(this.coupon.getScope());
         TextView couponDetailValidityTime = (TextView) findViewById(R.id.coupon_detail_validity_time);
         couponDetailValidityTime.setText(this.coupon.getStartUseDate().toString("yyyy-MM-dd") + " 至 " + this.coupon.getEndUseDate().toString("yyyy-MM-dd"));
         TextView couponDetailNotAvailableTime = (TextView) findViewById(R.id.coupon_detail_not_available_time);
         couponDetailNotAvailableTime.setText(this.coupon.getBrandName());
         TextView couponDetailUsageRule = (TextView) findViewById(R.id.coupon_detail_usage_rule);
         couponDetailUsageRule.setText(this.coupon.getUsageRule());
         new StoreLoadTask(this).execute(new String[] { this.coupon.getMerchantId() });

    }

    /**
     * Requires a non-null merchant. The phone button is wired only now, once merchant data exists.
     */
    final void bindMerchantData() {
    	 TextView merchantName = (TextView) findViewById(R.id.coupon_detail_merchant_name);
         merchantName.setText(merchant.getName());
         TextView merchantAddress = (TextView) findViewById(R.id.coupon_detail_merchant_address);
         merchantAddress.setText(merchant.getAddress());
         View merchantPhoneButton = findViewById(R.id.voucher_phone_btn);
         merchantPhoneButton.setOnClickListener(new VoucherPhoneClickListener(this));

    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_lay);
		startLoader();
		initViews();
	}

    @Override
    protected void onDestroy() {
    	// Cancels the loader after super.onDestroy; loader is null only if startLoader never ran.
    	super.onDestroy();
    	if (loader != null)
    		loader.cancel();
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

    @Override
	protected void onResume() {
    	super.onResume();
    	if (coupon != null) {
    		loader.requestSalesVolume(coupon.getId());
    	}
    }
}
