package app.ui.handlers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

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
        final d.u.a.d_2.c listener = new d.u.a.d_2.c() {
            @Override
            public final void a(int month, int year) {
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
                        .b("key.born.year", String.valueOf(year));
            }
        };

        final CustomEditText birthYearEditText = (CustomEditText) this.activity.findViewCached(ViewIds.birthYearEditText);
        // A blank or non-numeric entry gives null, and the picker then starts at the current year
        // minus 18.
        Integer enteredYear = StringsKt.toIntOrNull(String.valueOf(birthYearEditText.getText()));
        int initialYear = enteredYear != null ? enteredYear : currentYear - 18;

        final d.u.a.d_2.a builder = new d.u.a.d_2.a(this.activity, listener, initialYear, 0);
        // Selectable years run from 1960 up to the current year, both included.
        builder.g = 1960;
        builder.h = currentYear;
        // Month-only and year-only are exclusive; a warning is logged before month-only is
        // switched off.
        if (builder.i) {
            Log.e("d.u.a.d$a", "monthOnly also set to true before. Now setting monthOnly to false and yearOnly to true");
        }
        builder.i = false;
        builder.j = true;

        final CustomEditText activatedYearEditText = (CustomEditText) this.activity.findViewCached(ViewIds.birthYearEditText);
        Integer enteredActivatedYear = StringsKt.toIntOrNull(String.valueOf(activatedYearEditText.getText()));
        // Same rule as the initial year: the typed year, or the current year minus 18.
        int activatedYear = enteredActivatedYear != null ? enteredActivatedYear : currentYear - 18;
        builder.d = activatedYear;

        int minMonth = builder.e;
        int maxMonth = builder.f;
        if (minMonth > maxMonth) {
            throw new IllegalArgumentException("Minimum month should always smaller then maximum month.");
        }
        int minYear = builder.g;
        int maxYear = builder.h;
        if (minYear > maxYear) {
            throw new IllegalArgumentException("Minimum year should always smaller then maximum year.");
        }
        int activatedMonth = builder.c;
        if (activatedMonth < minMonth || activatedMonth > maxMonth) {
            throw new IllegalArgumentException("Activated month should always in between Minimum and maximum month.");
        }
        // A typed year before 1960 or after the current year throws here, and no dialog opens.
        if (activatedYear < minYear || activatedYear > maxYear) {
            throw new IllegalArgumentException("Activated year should always in between Minimum year and maximum year.");
        }

        Context context = builder.a;
        d.u.a.d_2.c dateSetListener = builder.b;
        int dialogYear = builder.d;
        int dialogMonth = builder.c;
        d.u.a.d_2 dialog = new d.u.a.d_2(context, dateSetListener, dialogYear, dialogMonth, null);
        builder.l = dialog;
        // Year-only mode hides the month views and zeroes the month bounds and selection, so the
        // month checks below see 0 to 0.
        if (builder.i) {
            MonthPickerView pickerView = dialog.i;
            pickerView.n = true;
            pickerView.j.setVisibility(View.GONE);
            builder.g = 0;
            builder.h = 0;
            builder.d = 0;
        } else if (builder.j) {
            MonthPickerView pickerView = dialog.i;
            pickerView.g_3.setVisibility(View.GONE);
            pickerView.c.setVisibility(View.VISIBLE);
            pickerView.i.setVisibility(View.GONE);
            pickerView.j.setTextColor(pickerView.l);
            builder.e = 0;
            builder.f = 0;
            builder.c = 0;
        }

        d.u.a.d_2 minMonthDialog = builder.l;
        int newMinMonth = builder.e;
        MonthPickerView minMonthPicker = minMonthDialog.i;
        // Months must be 0 to 11, the Calendar.JANUARY to Calendar.DECEMBER range.
        if (newMinMonth < 0 || newMinMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        d.u.a.l_2 monthAdapter = minMonthPicker.h;
        if (newMinMonth < 0 || newMinMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        monthAdapter.c_3 = newMinMonth;
        int newMaxMonth = builder.f;
        if (newMaxMonth > 11 || newMaxMonth < 0) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        if (newMaxMonth > 11 || newMaxMonth < 0) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        monthAdapter.g = newMaxMonth;
        int newMinYear = builder.g;
        YearPickerView.b minYearAdapter = minMonthPicker.c.c;
        minYearAdapter.i = newMinYear;
        // The entry count is max minus min plus one; it is recomputed once the new maximum is set
        // below.
        minYearAdapter.k = minYearAdapter.j - newMinYear + 1;
        minYearAdapter.notifyDataSetInvalidated();

        d.u.a.d_2 maxYearDialog = builder.l;
        int newMaxYear = builder.h;
        YearPickerView.b maxYearAdapter = maxYearDialog.i.c.c;
        maxYearAdapter.j = newMaxYear;
        // With both bounds set, e.g. 1960 to 1969 gives 10 entries.
        maxYearAdapter.k = newMaxYear - maxYearAdapter.i + 1;
        maxYearAdapter.notifyDataSetInvalidated();

        d.u.a.d_2 monthDialog = builder.l;
        int selectedMonth = builder.c;
        MonthPickerView monthPicker = monthDialog.i;
        if (selectedMonth < 0 || selectedMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        d.u.a.l_2 selectedMonthAdapter = monthPicker.h;
        if (selectedMonth < 0 || selectedMonth > 11) {
            throw new IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER");
        }
        selectedMonthAdapter.h = selectedMonth;
        // The label comes from u[selectedMonth]; year-only mode always uses index 0.
        monthPicker.i.setText(monthPicker.u[selectedMonth]);

        d.u.a.d_2 yearDialog = builder.l;
        int selectedYear = builder.d;
        MonthPickerView yearPicker = yearDialog.i;
        YearPickerView.b yearAdapter = yearPicker.c.c;
        // The chosen year must lie inside the adapter's bounds, checked again after they changed.
        if (selectedYear < yearAdapter.i || selectedYear > yearAdapter.j) {
            throw new IllegalArgumentException("activated date is not in range");
        }
        yearAdapter.h = selectedYear;
        // The year list view that owns the adapter
        YearPickerView yearView = yearPicker.c;
        YearPickerView.b yearViewAdapter = yearView.c;
        // The list is only notified when the selection actually changes.
        if (yearViewAdapter.h != selectedYear) {
            yearViewAdapter.h = selectedYear;
            yearViewAdapter.notifyDataSetChanged();
        }
        // The runnable is posted to the view, so it runs after this click handler returns.
        yearView.post(new d.u.a.n_2(yearView, selectedYear));
        yearPicker.j.setText(Integer.toString(selectedYear));

        String title = builder.k;
        // A title is applied only when one was set; a blank title hides the title view.
        if (title != null) {
            d.u.a.d_2 titleDialog = builder.l;
            String trimmedTitle = title.trim();
            MonthPickerView titlePicker = titleDialog.i;
            if (trimmedTitle != null && trimmedTitle.trim().length() > 0) {
                titlePicker.k.setText(trimmedTitle);
                titlePicker.k.setVisibility(View.VISIBLE);
            } else {
                titlePicker.k.setVisibility(View.GONE);
            }
        }

        builder.l.show();
    }
}
