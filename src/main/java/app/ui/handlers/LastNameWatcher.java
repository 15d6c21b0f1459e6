package app.ui.handlers;

import kotlin.text.StringsKt;
import android.text.Editable;
import android.text.TextWatcher;

import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;

/**
 * Copies the last-name field into the registration user on every text change.
 */
public final class LastNameWatcher implements TextWatcher {
    public final Register2Activity activity;

    public LastNameWatcher(Register2Activity register2Activity) {
        this.activity = register2Activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        User userRegister = Register2Activity.getUserRegister(this.activity);
        CharSequence normalized;
        String lastName;
        // Null text, or a null result from StringsKt.trim, stores null as the last name.
        if (text != null && (normalized = StringsKt.trim(text)) != null) {
            lastName = normalized.toString();
        } else {
            lastName = null;
        }
        userRegister.setLastName(lastName);
    }
}
