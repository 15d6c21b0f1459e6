/*
 * Keeps the phone number in the registration data in step with the phone field on the second
 * registration screen, storing trimmed text on every change.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

import ro.cydabex.student.activities.Register2Activity;

public final class PhoneTextWatcher
        implements TextWatcher {

    public final Register2Activity activity;

    public PhoneTextWatcher(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each keystroke; whitespace at both ends is trimmed, and null text stores null.
        Register2Activity.getUserRegister(this.activity)
                .setPhone(s != null ? StringsKt.trim(s).toString() : null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
