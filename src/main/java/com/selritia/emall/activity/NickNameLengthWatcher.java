/*
 * Caps the nickname input at 10, as measured by UiUtils.getTextLength; only onTextChanged acts.
 */
package com.selritia.emall.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.selritia.emall.util.UiUtils;

class NickNameLengthWatcher implements TextWatcher {
	final ChangeNickNameActivity activity;

	NickNameLengthWatcher(ChangeNickNameActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The cursor is read once. Each loop pass deletes from one before selectionStart up to
		// selectionEnd and moves both indices back one, so trimming walks backwards from the
		// cursor. The cast to Editable relies on s being the input's own text.
		int selectionStart = this.activity.nickNameInput.getSelectionStart();
		int selectionEnd = this.activity.nickNameInput.getSelectionEnd();
		// Remove characters before the cursor until the nickname fits the length limit
		while (UiUtils.getTextLength(s.toString()) > 10L) {
			((Editable) s).delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
	}
}
