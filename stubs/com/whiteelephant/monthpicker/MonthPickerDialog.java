// A small replacement of the MonthPicker library's MonthPickerDialog, written for this project: an
// AlertDialog with a month and a year NumberPicker (the month one hidden in year-only mode) that
// reports the choice to an OnDateSetListener. Not the library itself.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthPickerDialog {
    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(Builder b) {
        Context context = b.context;
        NumberPicker month = new NumberPicker(context), year = new NumberPicker(context);
        month.setMinValue(0);
        month.setMaxValue(11);
        month.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getMonths(), 12));
        month.setValue(b.month);
        month.setVisibility(b.yearOnly ? View.GONE : View.VISIBLE);
        year.setMinValue(b.minYear);
        year.setMaxValue(b.maxYear);
        year.setValue(b.year);
        year.setWrapSelectorWheel(false);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> b.listener.onDateSet(month.getValue(), year.getValue()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int year, month, minYear = 1900, maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private boolean yearOnly;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.year = activatedYear;
            this.month = activatedMonth;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setActivatedYear(int year) {
            this.year = year;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public MonthPickerDialog build() {
            if (minYear > maxYear) throw new IllegalArgumentException("Minimum year should be at most the maximum year.");
            if (year < minYear || year > maxYear) throw new IllegalArgumentException("Activated year should be between the minimum and maximum year.");
            if (month < 0 || month > 11) throw new IllegalArgumentException("Month should be between Calendar.JANUARY and Calendar.DECEMBER.");
            return new MonthPickerDialog(this);
        }
    }
}
