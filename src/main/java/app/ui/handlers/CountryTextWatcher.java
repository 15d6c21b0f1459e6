/*
 * Keeps the registering user's country in step with a text field by storing the trimmed text on
 * every edit, while the other two watcher callbacks do nothing.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;
import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.data.User;

public final class CountryTextWatcher implements TextWatcher {

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    User user = Register2Activity.getUserRegister(this.activity);
    // Trimming turns "  Romania " into "Romania", which the county handlers compare against
    // exactly; null text stays null.
    user.setCountry(
        text != null ? StringsKt.trim(text).toString() : null);
  }

  @Override
  public void afterTextChanged(Editable s) {
    // no-op, ignore
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // no-op, ignore
  }

  public CountryTextWatcher(Register2Activity activity) {
    super();
    this.activity = activity;
  }

  public final Register2Activity activity;
}
