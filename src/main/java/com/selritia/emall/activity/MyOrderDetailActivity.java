/*
 * Shows one order. On creation it reads the order and merchant ids from the intent, builds the
 * views, starts a PayNumberLoader worker and launches LoadOrderTask and LoadStoreTask. The
 * package-visible fields and methods (order, store, couponList, loadOrderDetail, bindStoreInfo,
 * addCouponViews and the error helpers) are how those tasks and the listener classes fill the
 * screen and record errors. Paying goes through requestPayTn, which hands the order id and the
 * stored access token to the worker; the worker was given a MyOrderDetailPayCallback when it
 * started. A pay_result extra that comes back is handled in onActivityResult, and leaving the
 * screen goes through UiUtils animations.
 */
package com.selritia.emall.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.emall.R;
import com.selritia.emall.item.UserExitDialog;
import com.selritia.emall.remote.PayNumberLoader;
import com.selritia.emall.models.KeyValueOption;
import com.selritia.emall.models.Merchant;
import com.selritia.emall.models.Order;
import com.selritia.emall.models.OrderStatus;
import com.selritia.emall.models.StringPair;
import com.selritia.emall.util.StringUtils;
import com.selritia.emall.util.UiUtils;

import java.util.List;

public class MyOrderDetailActivity extends Activity {

    /**
     * Created together with the activity, so it is bound to the main thread's Looper; the payment
     * worker is built around it.
     */
    private Handler handler = new Handler();
    String accessToken;
    String errorMessage;
    private String userName;
    ProgressDialog progressDialog;
    Order order;//订单
    List couponList;//券码列表
    private TextView payButton;
    private LinearLayout voucherInfoLayout;
    Merchant store;
    String orderId;
    /**
     * Set from the numeric second field of an error message by takeErrorStatus and cleared to 0 by
     * resetError, so 0 means no error is recorded.
     */
    int errorStatus;
    private PayNumberLoader paymentWorker;
    UserExitDialog confirmDialog;

    private void startPaymentWorker() {
        // The worker gets the main-thread handler and, once started, a callback bound to this
        // activity. This runs in onCreate after initViews, and both requestPayTn and onDestroy use
        // the field it sets.
        paymentWorker = new PayNumberLoader(handler);
        paymentWorker.getLooper();
        paymentWorker.start();
        paymentWorker.setCallback(new MyOrderDetailPayCallback(this));
    }

    /**
     * 400/401 表示登录信息已失效，跳转到登录界面
     *
     * @param errCode error code from server
     */
    void checkLoginExpired(int errCode) {
        // Any other code, including 0, returns without a toast or navigation.
        if (errCode == 400 || errCode == 401) {
            Toast.makeText(this, "用户已失效，请重新登录.", Toast.LENGTH_SHORT).show();
            UiUtils.startActivityWithAnim(this, new Intent(this, UserLoginActivity.class));
        }
    }

    /**
     * Static forwarder so other classes in this package can reach checkLoginExpired.
     */
    static void checkLoginExpired(MyOrderDetailActivity activity, int errCode) {
        activity.checkLoginExpired(errCode);
    }

    /**
     * if the response message contains session expiration info,
     * then redirect to user login activity
     *
     * @param message response message from server
     */
    final void redirectIfSessionExpired(String message) {
        // Expects the error code as the second comma-separated field, e.g. "expired,401" opens the
        // login screen. A message without a comma or with a non-numeric second field does nothing.
        if (StringUtils.isNotEmpty(message)) {
            String[] messageParts = message.split(",");
            // The digit check keeps parseInt from failing on text such as "expired,abc". Only the
            // second field is read, so "a,401,x" still counts as 401.
            if (messageParts.length > 1 && messageParts[1].matches("\\d+")) {
                int errCode = Integer.parseInt(messageParts[1]);
                if (errCode == 400 || errCode == 401) {
                    Intent intent = new Intent(this, UserLoginActivity.class);
                    startActivity(intent);
                    // Called right after startActivity, so the login screen opens with the left-in
                    // and fade-out animations instead of the default transition.
                    this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_alpha_out);
                }
            }
        }
    }

    /**
     * 提交订单号获取支付信息
     */
    final void requestPayTn() {
        if (UiUtils.isNetworkAvailable(this)) {
            // progressDialog is created in initViews, so it can only be null if this runs before
            // onCreate has finished.
            if (progressDialog != null) {
                progressDialog.setMessage("处理中...");
                progressDialog.show();
                // The dialog is left showing; nothing in this method dismisses it.
                progressDialog.setCanceledOnTouchOutside(false);
            }
            // The token is read fresh from the default preferences rather than from the
            // accessToken field, and an empty string is sent when none is stored.
            String storedAccessToken = PreferenceManager.getDefaultSharedPreferences(this).getString("ACCESS_TOKEN", "");
            StringPair request = new StringPair(orderId, storedAccessToken);
            Log.d("AAAA", " MyOrderDetailActivity getTn 传递的订单号=" + orderId);
            // Requires startPaymentWorker to have run first, which onCreate does before any order
            // is loaded.
            paymentWorker.submitRequest(request);
        } else {
            Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears the error message and sets errorStatus back to 0.
     */
    final void resetError() {
        errorMessage = null;
        errorStatus = 0;
    }

    /**
     * Takes errorStatus from the numeric second comma field of an error message, e.g. "msg,401"
     * gives 401; any other message leaves it as it was.
     */
    final void takeErrorStatus(String message) {
        // message must not be null, because split is called without the emptiness check that
        // redirectIfSessionExpired uses. A digit run too long for an int, such as "x,99999999999",
        // still makes parseInt throw NumberFormatException.
        String[] messageParts = message.split(",");
        if (messageParts.length > 1 && messageParts[1].matches("\\d+")) {
            errorStatus = Integer.parseInt(messageParts[1]);
        }
    }

    /**
     * Does nothing while order is still null. Otherwise it shows the pay button for an order to be
     * paid and the coupon codes for any other, starts LoadCouponListTask for orderId and then binds
     * the order fields.
     */
    final void loadOrderDetail() {
        if (order != null) {
            if (order.getStatus() == OrderStatus.ToBePaid) {
                payButton.setVisibility(View.VISIBLE);
                // The coupon list is requested in both branches; only the pay button or the
                // voucher section differs.
                new LoadCouponListTask(this).execute(orderId);
            } else {
                showVoucherInfo();
                new LoadCouponListTask(this).execute(orderId);
            }
            // bindOrderInfo reads the coupon snapshot, so an order that reaches this point must
            // carry one.
            bindOrderInfo();
        }
    }

    final void bindStoreInfo() {
        TextView storeName = (TextView) this.findViewById(R.id.order_detail_store_name);//商家名称
        // store must already be set when this runs, or getName throws NullPointerException.
        storeName.setText(store.getName());
        TextView storeAddress = (TextView) this.findViewById(R.id.order_detail_store_address);//商家地址
        storeAddress.setText(store.getAddress());
        LinearLayout phoneButton = (LinearLayout) findViewById(R.id.order_detail_phone_btn);//商家电话
        phoneButton.setOnClickListener(new CallPhoneClickListener(this));
    }

    /**
     * call a phone number
     *
     * @param phoneNumber number to dial
     */
    void callPhone(String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed; for example "12345" becomes the URI tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.phone_number_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static forwarder so other classes in this package can reach callPhone.
     */
    static void callPhone(MyOrderDetailActivity activity, String phoneNumber) {
        activity.callPhone(phoneNumber);
    }

    /**
     * Each element of couponList is cast to KeyValueOption; its key is shown as the coupon code
     * and its value decides the use state. Rows are only appended, so every call adds another row
     * for each coupon.
     */
    final void addCouponViews() {
        if (couponList != null) {
            for (int i = 0; i < couponList.size(); i++) {
                // Inflated without a parent, so the item's root layout parameters from XML are not
                // applied when it is added below.
                View viewItem = LayoutInflater.from(this).inflate(R.layout.couponumber_item, null);
                TextView getQR = (TextView) viewItem.findViewById(R.id.couponNumber_getQR);
                getQR.setOnClickListener(new MyOrderDetailInfoDialogListener(this));
                TextView couponNumber = (TextView) viewItem.findViewById(R.id.couponNumber);
                couponNumber.setText("" + ((KeyValueOption) couponList.get(i)).getKey());
                TextView couponUseState = (TextView) viewItem.findViewById(R.id.coupon_use_state);
                TextView couponUseTime = (TextView) viewItem.findViewById(R.id.coupon_use_time);
                // Only the exact value "未使用" counts as unused. Any other value takes the used
                // branch, and a null value throws NullPointerException.
                if (((KeyValueOption) couponList.get(i)).getValue().equals("未使用")) {
                    couponUseState.setText(R.string.voucher_not_use);
                    couponUseTime.setVisibility(View.GONE);
                } else {
                    couponUseState.setText(R.string.voucher_has_use);
                    couponUseState.setTextColor(getResources().getColor(R.color.rippleColor));
                    // OR-ing the strike-through flag into the current paint flags keeps the flags
                    // already set.
                    couponUseState.getPaint().setFlags(couponUseState.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    couponUseTime.setVisibility(View.VISIBLE);
                    couponUseTime.setText("2015-05-01");
                    couponUseTime.setTextColor(getResources().getColor(R.color.rippleColor));
                    // A used coupon's QR button stops reacting to clicks and gets the disabled
                    // background.
                    getQR.setClickable(false);
                    getQR.setBackgroundDrawable(getResources().getDrawable(R.drawable.qr_disbale));
                }
                // The container is looked up again for every coupon, but it is the same view each
                // time.
                LinearLayout layout = (LinearLayout) this.findViewById(R.id.voucher_detail_info_layout);
                layout.addView(viewItem);
            }

        }
    }

    /**
     * bind order info
     */
    private void bindOrderInfo() {
        TextView count = (TextView) this.findViewById(R.id.voucher_detail_count);//数量
        count.setText("" + order.getCount());
        TextView totalMoney = (TextView) this.findViewById(R.id.voucher_detail_totail_money);//总价
        // The yuan sign is put in front of the string form of getTotalPrice, with no formatting
        // applied.
        totalMoney.setText("￥" + order.getTotalPrice());
        TextView title = (TextView) this.findViewById(R.id.order_detail_title);//标题
        title.setText(order.getTitle());
        TextView voucherDate = (TextView) this.findViewById(R.id.voucher_expiry_date);//有效期
        // Built as the start date, then 至, then the end date, with no spaces.
        voucherDate.setText(order.getCouponSnapshot().getStartUseDate() + "至" + order.getCouponSnapshot().getEndUseDate());
        TextView orderNumer = (TextView) this.findViewById(R.id.detail_order_number);//订单号
        orderNumer.setText(order.getOrderNumber());
    }

    private void showVoucherInfo() {
        payButton.setVisibility(View.GONE);
        voucherInfoLayout.setVisibility(View.VISIBLE);
    }

    final void loadUserInfo() {
        // Both values default to an empty string when nothing is stored; only the token goes into
        // a field that other classes in the package can read.
        userName = PreferenceManager.getDefaultSharedPreferences(MyOrderDetailActivity.this).getString("USER_NAME", "");
        accessToken = PreferenceManager.getDefaultSharedPreferences(MyOrderDetailActivity.this).getString("ACCESS_TOKEN", "");
        Log.d("AAAA", "获取到的用户名=" + userName);
    }

    /**
     * Must run after setContentView, since every lookup here searches the inflated layout. It also
     * creates the progressDialog that requestPayTn shows.
     */
    private void initViews() {
        //Init top explain text
        RelativeLayout topBar = (RelativeLayout) findViewById(R.id.order_detail_top);
        ((TextView) topBar.findViewById(R.id.head_title)).setText(R.string.order_detail);
        progressDialog = new ProgressDialog(MyOrderDetailActivity.this);
        ((LinearLayout) topBar.findViewById(R.id.head_back)).setOnClickListener(new MyOrderDetailBackListener(this));
        payButton = (TextView) this.findViewById(R.id.voucher_detail_payBtn);
        payButton.setOnClickListener(new MyOrderDetailActionListener(this));
        voucherInfoLayout = (LinearLayout) this.findViewById(R.id.voucher_detail_info);//票券信息
        LinearLayout deleteLayout = (LinearLayout) topBar.findViewById(R.id.head_image_layout);
        // The top bar's image slot is made visible and turned into a delete button; its clicks go
        // to a DeleteOrderDialogListener bound to this activity.
        deleteLayout.setVisibility(View.VISIBLE);
        (topBar.findViewById(R.id.head_image)).setBackgroundDrawable(getResources().getDrawable(R.drawable.my_order_delete));
        deleteLayout.setOnClickListener(new DeleteOrderDialogListener(this));
    }

    /**
     * Reads the "pay_result" extra of data. "success" returns result code 1 to the caller and
     * closes the screen. "fail" and "cancel" only toast, and any other value, or no data or extra
     * (the user backed out), is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not consulted; only the extra decides what happens.
        String str = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(str)) {
            Toast.makeText(this, "[付款成功！]", Toast.LENGTH_SHORT).show();
            // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller has to
            // check for 1.
            this.setResult(1);
            finish();
        } else if ("fail".equalsIgnoreCase(str)) {
            Toast.makeText(this, "[支付失败]", Toast.LENGTH_SHORT).show();
        } else if ("cancel".equalsIgnoreCase(str)) {
            Toast.makeText(this, "[用户取消了支付]", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("ORDER_ID");
        // The merchant id is only passed to LoadStoreTask and is not kept in a field.
        String storeId = getIntent().getStringExtra("MERCHANT_ID");
        setContentView(R.layout.activity_order_detail_layout);
        initViews();
        // The views and the worker are ready before either load starts, so code run later from
        // those tasks can use payButton, progressDialog and paymentWorker.
        startPaymentWorker();
        //获取订单信息
        new LoadOrderTask(this).execute(orderId);
        //获取商家地址信息
        new LoadStoreTask(this).execute(storeId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paymentWorker != null) {
            // The null check covers a destroy that happens before startPaymentWorker has run.
            paymentWorker.cancelPending();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed through UiUtils.finishWithAnim and super.onKeyDown is skipped for
            // that key; other keys keep their default handling.
            UiUtils.finishWithAnim(MyOrderDetailActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
