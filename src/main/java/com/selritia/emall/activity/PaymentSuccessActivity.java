/*
 * Shows the payment-success screen. Its back area goes to a PaymentSuccessClickListener and its
 * main button to a PaymentSuccessOrdersListener, both bound to this activity.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritia.emall.R;
import com.selritia.emall.util.UiUtils;

public class PaymentSuccessActivity extends Activity{
	
	private void initButtons(){
		LinearLayout backButton=(LinearLayout)this.findViewById(R.id.payment_sucess_back);
		backButton.setOnClickListener(new PaymentSuccessClickListener(this));
		
		TextView orderButton=(TextView)this.findViewById(R.id.payment_sucess_btn);
		orderButton.setOnClickListener(new PaymentSuccessOrdersListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_sucess);
		initButtons();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key closes the screen through UiUtils.finishWithAnim and skips
			// super.onKeyDown; other keys keep default handling.
			UiUtils.finishWithAnim(PaymentSuccessActivity.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
