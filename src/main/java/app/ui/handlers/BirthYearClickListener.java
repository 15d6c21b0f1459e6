package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.Calendar;

import app.auth.ViewIds;
import kotlin.text.StringsKt;

import ro.cydabex.student.activities.Register2Activity;
import ro.cydabex.student.views.CustomEditText;

/**
 * Button click listener for opening up birth year input select dialog.
 */
public final class BirthYearClickListener
        implements View.OnClickListener {

    public final Register2Activity activity;

    public BirthYearClickListener(final Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Read once per click, so the default year and the upper bound use the same value.
        final int currentYear = Calendar.getInstance()
                .get(Calendar.YEAR);

        // A pick writes the year to the field, the registration data and saved state under
        // "key.born.year"; the month argument is ignored.
        final MonthPickerDialog.OnDateSetListener listener = new MonthPickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(int month, int year) {
                final EditText birthYearEditText = (CustomEditText) BirthYearClickListener
                        .this.activity.findViewCached(ViewIds.birthYearEditText);
                // When the field is not found, only the stored values are updated.
                if (birthYearEditText != null) {
                    birthYearEditText.setText(String.valueOf(year));
                    birthYearEditText.setError(null);
                }

                Register2Activity.getUserRegister(BirthYearClickListener.this.activity)
                        .setBirthYear(String.valueOf(year));

                Register2Activity
                        .getViewModel(BirthYearClickListener.this.activity)
                        .savedState
                        .set("key.born.year", String.valueOf(year));
            }
        };

        final CustomEditText birthYearEditText = (CustomEditText) this.activity.findViewCached(ViewIds.birthYearEditText);
        // A blank or non-numeric entry gives null, and the picker then starts at the current year
        // minus 18.
        Integer enteredYear = StringsKt.toIntOrNull(String.valueOf(birthYearEditText.getText()));
        int initialYear = enteredYear != null ? enteredYear : currentYear - 18;

        final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this.activity, listener, initialYear, 0);
        // Selectable years run from 1960 up to the current year, both included.
        builder.setMinYear(1960);
        builder.setMaxYear(currentYear);
        // Year-only: the month picker is hidden.
        builder.showYearOnly();

        final CustomEditText activatedYearEditText = (CustomEditText) this.activity.findViewCached(ViewIds.birthYearEditText);
        Integer enteredActivatedYear = StringsKt.toIntOrNull(String.valueOf(activatedYearEditText.getText()));
        // Same rule as the initial year: the typed year, or the current year minus 18.
        int activatedYear = enteredActivatedYear != null ? enteredActivatedYear : currentYear - 18;
        builder.setActivatedYear(activatedYear);

        // A typed year before 1960 or after the current year throws here, and no dialog opens.
        builder.build().show();
    }
}
