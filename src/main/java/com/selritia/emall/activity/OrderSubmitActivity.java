/*
 * Lets the user choose how many of one coupon to buy and submit the order. onCreate reads the
 * coupon id, name and price from the intent, starts a PayNumberLoader worker with an
 * OrderSubmitPayCallback, and then builds the views. These include the count field with its
 * watcher and key listener, the plus and minus buttons, and the submit button, each bound to a
 * helper listener class. updateTotalMoney recomputes the total from couponPrice and count, and
 * requestPayTn hands an order number with the stored token to the worker. onActivityResult handles
 * the login screen (request 1) and pay_result extras arriving under request 10.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.remote.PayNumberLoader;
import com.selritia.emall.models.StringPair;
import com.selritia.emall.util.StringUtils;

import java.math.BigDecimal;

public class OrderSubmitActivity extends Activity {

    /**
     * Starts at 1 and is written into countInput by initViews; updateTotalMoney multiplies the
     * price by this value.
     */
    int count = 1;
    EditText countInput;//券码数量
    private Handler handler = new Handler();
    String couponId;
    private String couponName;
    /**
     * Defaults to 0 when the COUPON_PRICE extra is missing.
     */
    private double couponPrice;
    String errorMessage;
    int errorStatus;
    ProgressDialog progressDialog;
    private PayNumberLoader paymentWorker;

    private void startPaymentWorker() {
        // Runs in onCreate before initViews, so the worker exists before any submit button can be
        // pressed; the handler was created on the main thread together with the activity.
        paymentWorker = new PayNumberLoader(handler);
        paymentWorker.getLooper();
        paymentWorker.start();
        paymentWorker.setCallback(new OrderSubmitPayCallback(this));
    }

    /**
     * Reads the "pay_result" extra of data. "success" opens PaymentSuccessActivity and closes this
     * screen. "fail" and "cancel" only toast, and any other value, or no data or extra (the user
     * backed out), is ignored.
     */
    private void handlePayResult(Intent data) {
        Log.d("AAAA", " MyOrderDetailActivity onActivityResult data!=null");
        String str = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(str)) {//支付成功
            Toast.makeText(this, "[付款成功！]", Toast.LENGTH_SHORT).show();
            goToPaymentSuccess();
        } else if ("fail".equalsIgnoreCase(str)) {//支付失败
            Toast.makeText(this, "[支付失败]", Toast.LENGTH_SHORT).show();
        } else if ("cancel".equalsIgnoreCase(str)) {//取消支付
            Toast.makeText(this, "[用户取消了支付]", Toast.LENGTH_SHORT).show();
        }
    }

    void requestPayTn(String orderNumber) {
        // The token is read when the request is made, so a login finished through goToLogin is
        // picked up; an empty string is sent if none is stored.
        String storedAccessToken = PreferenceManager.getDefaultSharedPreferences(this).getString("ACCESS_TOKEN", "");
        StringPair request = new StringPair(orderNumber, storedAccessToken);
        Log.d("AAAA", " MyOrderDetailActivity getTn 传递的订单号=" + orderNumber);
        // paymentWorker is set in onCreate, so calling this earlier throws NullPointerException.
        paymentWorker.submitRequest(request);
    }

    /**
     * Static forwarder so other classes in this package can reach requestPayTn.
     */
    static void requestPayTn(OrderSubmitActivity activity, String orderNumber) {
        activity.requestPayTn(orderNumber);
    }

    private void initViews() {
        //Init top explain text
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.order_submit_top);
        ((TextView) topBar.findViewById(R.id.head_title)).setText(R.string.order_submit);
        progressDialog = new ProgressDialog(OrderSubmitActivity.this);
        ((LinearLayout) topBar.findViewById(R.id.head_back)).setOnClickListener(new OrderSubmitBackListener(this));
        TextView payMoney = (TextView) findViewById(R.id.order_discount_money);
        // couponPrice prints in double form, so 9.9 shows as "9.9" and 10 shows as "10.0".
        payMoney.setText("" + couponPrice);
        TextView title = (TextView) findViewById(R.id.order_submit_coupon_name);
        title.setText(couponName);
        countInput = (EditText) findViewById(R.id.order_submit_coupon_count);
        // The watcher is attached before the first setText, so it also sees the starting value
        // "1".
        countInput.addTextChangedListener(new CouponCountWatcher(this));
        countInput.setText("" + count);
        countInput.setOnKeyListener(new OrderSubmitKeyListener(this));
        findViewById(R.id.order_count_add).setOnClickListener(new OrderSubmitIncreaseListener(this));
        findViewById(R.id.order_count_minus).setOnClickListener(new OrderSubmitDecreaseListener(this));
        TextView payBtn = (TextView) findViewById(R.id.order_submit_btn);
        payBtn.setOnClickListener(new OrderSubmitClickListener(this));
    }

    /**
     * if the response message contains session expiration info,
     * then redirect to user login activity
     *
     * @param message response message from server
     */
    final void redirectIfSessionExpired(String message) {
        if (StringUtils.isNotEmpty(message)) {
            String[] messageParts = message.split(",");
            if (messageParts.length > 1 && messageParts[1].matches("\\d+")) {
                // The digit check keeps parseInt from failing on a non-numeric second field; codes
                // other than 400 and 401 leave the screen as it is.
                int errCode = Integer.parseInt(message.split(",")[1]);
                if (errCode == 400 || errCode == 401) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
                }
            }
        }
    }

    final void updateTotalMoney() {
        // Going through Double.toString keeps the decimal form of the price: 0.1 times 3 gives
        // exactly 0.3 here, where double arithmetic gives 0.30000000000000004.
        BigDecimal price = new BigDecimal(Double.toString(couponPrice));
        BigDecimal result = price.multiply(new BigDecimal("" + count));
        Double bigDecimalResult = result.doubleValue();
        Log.d("AAAA", " BigDecimal 处理后返回结果=" + bigDecimalResult);
        TextView totalMoney = (TextView) findViewById(R.id.order_sum_money);
        // Shown in double form: price 9.9 with count 2 shows "19.8", and price 10.0 with count 1
        // shows "10.0".
        totalMoney.setText("" + bigDecimalResult);
    }

    final void goToLogin() {
        Intent login = new Intent(this, UserLoginActivity.class);
        // Request code 1 is the one onActivityResult treats as a finished login.
        startActivityForResult(login, 1);
    }

    private void goToPaymentSuccess() {
        Intent paymentSuccess = new Intent(this, PaymentSuccessActivity.class);
        startActivity(paymentSuccess);
        // finish removes this screen, so backing out of the success screen does not return to the
        // submitted order.
        finish();
    }

    private void checkLoginResult() {
        //检查本地存储
        String accessToken = PreferenceManager.getDefaultSharedPreferences(this).getString("ACCESS_TOKEN", "");
        // Only the stored token is checked and the login result code is ignored, so backing out of
        // login without a stored token also toasts failure.
        if (StringUtils.isEmpty(accessToken)) {
            Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("AAAA", " MyOrderDetailActivity onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Codes other than 1 and 10 only reach super.onActivityResult.
        switch (requestCode) {
            case 1:
                checkLoginResult();
                break;
            case 10:
                handlePayResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_lay);
        couponId = getIntent().getStringExtra("COUPON_ID");
        couponName = getIntent().getStringExtra("COUPON_NAME");
        couponPrice = getIntent().getDoubleExtra("COUPON_PRICE", 0);
        startPaymentWorker();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check here: this relies on onCreate having reached startPaymentWorker.
        paymentWorker.cancelPending();
    }
}
