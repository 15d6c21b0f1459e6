/*
 * Opens a year-only picker for the birth year on the second registration screen and writes the
 * chosen year back to the form. onClick fills a MonthPickerDialog.Builder, checks its month and
 * year bounds, creates the dialog and stores it on the builder, then switches it to year-only
 * mode. It then pushes the bounds and the selected month and year into the picker's adapters and
 * labels, sets the title, and shows the dialog. The date-set listener copies the picked year into
 * the edit text, the user register and the view model's saved state.
 */
package app.ui.handlers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.whiteelephant.monthpicker.MonthPickerDialog;
import com.whiteelephant.monthpicker.MonthPickerView;
import com.whiteelephant.monthpicker.YearPickerView;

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

    /**
     * Screen whose cached views, user register and view model are read and written by this
     * listener.
     */
    public final Register2Activity activity;

    public BirthYearClickListener(final Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Read once per click; it caps the year list and sets the fallback year, the current year
        // minus 18.
        final int currentYear = Calendar.getInstance()
                .get(Calendar.YEAR);

        // Runs when the user confirms a year; month is not used because the dialog is year-only.
        // The same year string goes to the field, the register and the saved state so all three
        // agree.
        final MonthPickerDialog.OnDateSetListener listener = new MonthPickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(int month, int year) {
                final EditText birthYearEditText = (CustomEditText) BirthYearClickListener
                        .this.activity.findViewCached(ViewIds.birthYearEditText);
                // If the cached lookup returns null, only the field update is skipped; the
                // register and the saved state are still written.
                if (birthYearEditText != null) {
                    birthYearEditText.setText(String.valueOf(year));
                    // Clears any validation error left on the field now that it holds a year.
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
        // toIntOrNull gives null for empty or non-numeric text, which falls back to the current
        // year minus 18. This value is only the builder's starting year and is not clamped.
        Integer enteredYear = StringsKt.toIntOrNull(String.valueOf(birthYearEditText.getText()));
        int initialYear = enteredYear != null ? enteredYear : currentYear - 18;

        // Month 0 is passed as the starting month; in year-only mode the month list is hidden
        // anyway.
        final MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this.activity, listener, initialYear, 0);
        // The year list spans 1960 through the current year, both inclusive.
        builder.minYear = 1960;
        builder.maxYear = currentYear;
        // Warns only when month-only mode was already set on the builder, because the next lines
        // switch to year-only mode.
        if (builder.monthOnly) {
            Log.e("MonthPickerDialog", "monthOnly also set to true before. Now setting monthOnly to false and yearOnly to true");
        }
        builder.monthOnly = false;
        builder.yearOnly = true;

        // The field is read again because, unlike initialYear, this value is clamped, so a typed
        // year outside the range does not make the activated-year check below throw.
        final CustomEditText activatedYearEditText = (CustomEditText) this.activity.findViewCached(ViewIds.birthYearEditText);
        Integer enteredActivatedYear = StringsKt.toIntOrNull(String.valueOf(activatedYearEditText.getText()));
        // Same rule as the initial year: the typed year, kept within 1960 and the current year, or
        // the current year minus 18.
        int activatedYear = enteredActivatedYear != null ? Math.max(1960, Math.min(currentYear, enteredActivatedYear)) : currentYear - 18;
        builder.activatedYear = activatedYear;

        int minMonth = builder.minMonth;
        int maxMonth = builder.maxMonth;
        // These checks reject inconsistent builder settings before the dialog exists; here the
        // year bounds are 1960 and the current year.
        if (minMonth > maxMonth) {
            throw new IllegalArgumentException("Minimum month should always smaller then maximum month.");
        }
        int minYear = builder.minYear;
        int maxYear = builder.maxYear;
        if (minYear > maxYear) {
            throw new IllegalArgumentException("Minimum year should always smaller then maximum year.");
        }
        int activatedMonth = builder.activatedMonth;
        // The month bounds and the activated month are the builder's own values; none of them were
        // changed above.
        if (activatedMonth < minMonth || activatedMonth > maxMonth) {
            throw new IllegalArgumentException("Activated month should always in between Minimum and maximum month.");
        }
        // Because of the clamp, a typed year above the current one has already become the current
        // year, and one below 1960 has become 1960.
        if (activatedYear < minYear || activatedYear > maxYear) {
            throw new IllegalArgumentException("Activated year should always in between Minimum year and maximum year.");
        }

        Context context = builder.context;
        MonthPickerDialog.OnDateSetListener dateSetListener = builder.listener;
        int dialogYear = builder.activatedYear;
        int dialogMonth = builder.activatedMonth;
        // The dialog is built from the builder's context, listener, activated year and activated
        // month, and is stored back on the builder so each later step reaches the same
        // monthPickerView.
        MonthPickerDialog dialog = new MonthPickerDialog(context, dateSetListener, dialogYear, dialogMonth);
        builder.monthPickerDialog = dialog;
        // monthOnly was set to false above, so the year-only branch runs. It hides the month list
        // and month label, shows the year list, and colours the year label with the selected
        // colour.
        if (builder.monthOnly) {
            MonthPickerView pickerView = dialog.monthPickerView;
            pickerView.monthOnly = true;
            pickerView.yearTextView.setVisibility(View.GONE);
            builder.minYear = 0;
            builder.maxYear = 0;
            builder.activatedYear = 0;
        } else if (builder.yearOnly) {
            MonthPickerView pickerView = dialog.monthPickerView;
            pickerView.monthList.setVisibility(View.GONE);
            pickerView.yearView.setVisibility(View.VISIBLE);
            pickerView.monthTextView.setVisibility(View.GONE);
            pickerView.yearTextView.setTextColor(pickerView.selectedColor);
            // Zeroing the month fields makes the month range and the selected month all 0, which
            // passes the 0 to 11 checks in the adapter steps below.
            builder.minMonth = 0;
            builder.maxMonth = 0;
            builder.activatedMonth = 0;
        }

        MonthPickerDialog minMonthDialog = builder.monthPickerDialog;
        int newMinMonth = builder.minMonth;
        MonthPickerView minMonthPicker = minMonthDialog.monthPickerView;
        // Months are zero-based, 0 to 11, matching Calendar.JANUARY to Calendar.DECEMBER.
        if (newMinMonth < 0 || newMinMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        MonthPickerView.MonthViewAdapter monthAdapter = minMonthPicker.monthAdapter;
        if (newMinMonth < 0 || newMinMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        monthAdapter.minMonth = newMinMonth;
        int newMaxMonth = builder.maxMonth;
        if (newMaxMonth > 11 || newMaxMonth < 0) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        if (newMaxMonth > 11 || newMaxMonth < 0) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        monthAdapter.maxMonth = newMaxMonth;
        int newMinYear = builder.minYear;
        // The year adapter's item count is maxYear - minYear + 1. This step uses the adapter's
        // existing maximum, and the maximum step below recomputes the count with the new minimum.
        YearPickerView.YearAdapter minYearAdapter = minMonthPicker.yearView.adapter;
        minYearAdapter.minYear = newMinYear;
        minYearAdapter.count = minYearAdapter.maxYear - newMinYear + 1;
        // Invalidating makes the year list rebuild from the new bounds.
        minYearAdapter.notifyDataSetInvalidated();

        MonthPickerDialog maxYearDialog = builder.monthPickerDialog;
        int newMaxYear = builder.maxYear;
        YearPickerView.YearAdapter maxYearAdapter = maxYearDialog.monthPickerView.yearView.adapter;
        maxYearAdapter.maxYear = newMaxYear;
        // After both steps the count covers the minimum through the maximum year inclusive; for
        // example, 1960 to 2000 gives 41 rows.
        maxYearAdapter.count = newMaxYear - maxYearAdapter.minYear + 1;
        maxYearAdapter.notifyDataSetInvalidated();

        MonthPickerDialog monthDialog = builder.monthPickerDialog;
        int selectedMonth = builder.activatedMonth;
        MonthPickerView monthPicker = monthDialog.monthPickerView;
        if (selectedMonth < 0 || selectedMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        MonthPickerView.MonthViewAdapter selectedMonthAdapter = monthPicker.monthAdapter;
        if (selectedMonth < 0 || selectedMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        selectedMonthAdapter.selectedMonth = selectedMonth;
        // The label comes from monthNames[selectedMonth]; year-only mode always uses index 0.
        monthPicker.monthTextView.setText(monthPicker.monthNames[selectedMonth]);

        MonthPickerDialog yearDialog = builder.monthPickerDialog;
        int selectedYear = builder.activatedYear;
        MonthPickerView yearPicker = yearDialog.monthPickerView;
        YearPickerView.YearAdapter yearAdapter = yearPicker.yearView.adapter;
        // The activated year must lie inside the adapter bounds that were just set.
        if (selectedYear < yearAdapter.minYear || selectedYear > yearAdapter.maxYear) {
            throw new IllegalArgumentException("activated date is not in range");
        }
        yearAdapter.selectedYear = selectedYear;
        // The year list view that owns the adapter
        YearPickerView yearView = yearPicker.yearView;
        YearPickerView.YearAdapter yearViewAdapter = yearView.adapter;
        if (yearViewAdapter.selectedYear != selectedYear) {
            yearViewAdapter.selectedYear = selectedYear;
            yearViewAdapter.notifyDataSetChanged();
        }
        // post runs the scroll later on the UI thread, after pending layout. The row is the year's
        // offset from minYear; for example, 1990 with a minimum of 1960 is row 30.
        yearView.post(() -> yearView.setSelection(selectedYear - yearViewAdapter.minYear));
        // The header label shows the selected year as plain digits.
        yearPicker.yearTextView.setText(Integer.toString(selectedYear));

        String title = builder.title;
        // A null title leaves the title view untouched, a blank title hides it, and any other
        // title is shown trimmed.
        if (title != null) {
            MonthPickerDialog titleDialog = builder.monthPickerDialog;
            String trimmedTitle = title.trim();
            MonthPickerView titlePicker = titleDialog.monthPickerView;
            if (trimmedTitle != null && trimmedTitle.trim().length() > 0) {
                titlePicker.titleView.setText(trimmedTitle);
                titlePicker.titleView.setVisibility(View.VISIBLE);
            } else {
                titlePicker.titleView.setVisibility(View.GONE);
            }
        }

        // The dialog is shown only after every view and adapter above has been configured.
        builder.monthPickerDialog.show();
    }
}
