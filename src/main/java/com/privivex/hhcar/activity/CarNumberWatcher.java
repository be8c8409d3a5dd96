/*
 * Keeps a car-number field in upper case as the user types, by rewriting the text after each
 * change. The two constructors differ only in which activity field supplies the EditText.
 */
package com.privivex.hhcar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

/**
 * Upper-cases the typed part of the car number in RegActivity and ModifyUserDataActivity.
 */
class CarNumberWatcher implements TextWatcher {
	final EditText carNumberEdit;

	CarNumberWatcher(RegActivity activity) {
		this.carNumberEdit = activity.carNumberEdit;
	}

	CarNumberWatcher(ModifyUserDataActivity activity) {
		this.carNumberEdit = activity.carNumberInput;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// setText calls back into here; the second pass finds nothing to change.
		String text = s.toString();
		// Locale.US keeps the case mapping the same on every device locale, so a Turkish locale
		// does not turn i into a dotted capital.
		String upper = text.toUpperCase(Locale.US);
		if (!upper.equals(text)) {
			carNumberEdit.setText(upper);
			// setText loses the caret position, so the caret is moved to the end. An edit in the
			// middle of the text therefore leaves the caret at the end.
			carNumberEdit.setSelection(carNumberEdit.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
