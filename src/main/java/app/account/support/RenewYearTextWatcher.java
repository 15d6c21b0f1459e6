package app.account.support;

import android.text.Editable;
import android.text.TextWatcher;

import ro.cydabex.student.validation.ValidateDataRenewYear;

/**
 * Keeps registrationNumber in step with the field on every edit.
 */
public final class RenewYearTextWatcher implements TextWatcher {
    public final ValidateDataRenewYear renewYear;

    public RenewYearTextWatcher(ValidateDataRenewYear renewYear) {
        this.renewYear = renewYear;
    }

    @Override
    public void onTextChanged(CharSequence text, int begin, int before, int count) {
        // Null text leaves registrationNumber null. Otherwise the field stores the text after
        // trimming, converted to a String.
        renewYear.registrationNumber = text != null ? kotlin.text.StringsKt.trim(text).toString() : null;
    }

    @Override
    public void afterTextChanged(Editable editable) {}

    @Override
    public void beforeTextChanged(CharSequence text, int begin, int before, int count) {}
}
