/*
 * Dialog that shows a QR layout with a five-minute countdown. onCreate inflates the layout and
 * looks up its views, then starts a QrCountDownTimer that reads the package-visible timer and
 * qrTimerText fields, so the views must be found first.
 */
package com.selritia.emall.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritia.emall.R;

public class QrCodeDialog extends Dialog {

	Context context;
	TextView qrTimerText;
	CountDownTimer timer;
	private ProgressBar loadingBar;
	private TextView messageText;

	public QrCodeDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
	}

	private void initQrViews() {
		qrTimerText = (TextView) findViewById(R.id.qr_timer);
		messageText = (TextView)findViewById(R.id.custom_alert_dialog_content);
		loadingBar = (ProgressBar)findViewById(R.id.qr_dialog_loading);
	}

	private void startCountDown() {
		// 1000 * 60 * 5 is 300000 ms in total, ticking every 1000 ms.
		timer = new QrCountDownTimer(this, 1000 * 60 * 5, 1000);
		timer.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_qr_dialog);
		initQrViews();
		startCountDown();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing ends the dialog (each tap shows a new one), so its countdown ends with it.
		timer.cancel();
	}
}
