package app.ui.handlers;

import kotlin.text.StringsKt;
import android.text.Editable;
import android.text.TextWatcher;

import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;

/**
 * Copies the city field into the registration user on every text change, so it never waits for
 * focus loss.
 */
public final class CityWatcher implements TextWatcher {
    public final Register2Activity activity;

    public CityWatcher(Register2Activity register2Activity) {
        this.activity = register2Activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        User userRegister = Register2Activity.getUserRegister(this.activity);
        CharSequence normalized;
        String city;
        // Null text, or a null result from StringsKt.trim, stores null as the city.
        if (charSequence != null && (normalized = StringsKt.trim(charSequence)) != null) {
            city = normalized.toString();
        } else {
            city = null;
        }
        userRegister.setCity(city);
    }
}
