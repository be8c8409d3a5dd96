/*
 * When the username field loses focus, checks whether the trimmed username can be registered.
 */
package com.privivex.hhcar.activity;

import android.view.View;

class RegFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final RegActivity activity;

    RegFocusChangeListener(RegActivity regactivity) {
        activity = regactivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String username = activity.usernameEdit.getText().toString().trim();
            // Whitespace-only input trims to empty and is skipped; "  bob " is checked as "bob".
            if (username.length() > 0)
                activity.checkUsername(username);
        }
    }
}
