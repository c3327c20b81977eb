// Stand-in for the UnionPay plugin's pay screen. It takes no payment: it returns at once with the
// extra pay_result "cancel". Only a test's own call to setNextResult sets another answer, for the
// next payment only.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static String nextResult;

	public static void setNextResult(String result) {
		nextResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = nextResult == null ? "cancel" : nextResult;
		nextResult = null;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
		finish();
	}
}
