package com.selritia.emall.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CouponCountWatcher implements TextWatcher {
    final OrderSubmitActivity activity;

    CouponCountWatcher(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        int value;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (value > 10) {
            value = 10;
            Toast.makeText(activity, "已到最大购买数量", Toast.LENGTH_SHORT).show();
        } else if (value < 1) {
            value = 1;
        }
        activity.count = value;
        activity.updateTotalMoney();
        if (!s.toString().equals(String.valueOf(value))) {
            s.replace(0, s.length(), String.valueOf(value));
        }
    }
}
