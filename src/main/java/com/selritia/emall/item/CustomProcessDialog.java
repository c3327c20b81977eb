/*
 * Dialog that inflates a progress layout when created, connects its cancel text view to the
 * caller's CancelCallback through CancelClickListener, and exposes the layout's CustomProcessBar.
 * A cancel tap only invokes the callback; nothing here dismisses the dialog.
 */
package com.selritia.emall.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selritia.emall.R;

public class CustomProcessDialog extends Dialog {

	Context context;
	CancelCallback callback;
	private CustomProcessBar progressBar;

	public CustomProcessDialog(Context context, int theme,CancelCallback callback) {
		super(context, theme);
		this.context = context;
		this.callback = callback;
	}

	private void initDialogViews() {
		((TextView)findViewById(R.id.dialog_button_cancle)).setOnClickListener(new CancelClickListener(this));
		progressBar = (CustomProcessBar)findViewById(R.id.progress_horizontal_color);
	}

	/**
	 * Null until onCreate has run, because the bar is looked up only after the content view is
	 * set.
	 */
	public CustomProcessBar getProgressBar() {
		return progressBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog_process);
		initDialogViews();
	}
	
}
