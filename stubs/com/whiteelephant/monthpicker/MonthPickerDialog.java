// A small replacement of the MonthPicker library's MonthPickerDialog, written for this project: an
// AlertDialog around a MonthPickerView (a month grid and a year list) that reports the chosen
// month and year to an OnDateSetListener. The Builder only holds the settings; the caller checks
// them, creates the dialog and applies them to its view. Not the library itself.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Calendar;

public class MonthPickerDialog {
    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public final MonthPickerView monthPickerView;
    private final AlertDialog dialog;

    public MonthPickerDialog(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
        monthPickerView = new MonthPickerView(context, activatedYear, activatedMonth);
        dialog = new AlertDialog.Builder(context)
                .setView(monthPickerView)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onDateSet(
                        monthPickerView.monthAdapter.selectedMonth, monthPickerView.yearView.adapter.selectedYear))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /** The dialog's settings, with the library's defaults: all months, 1900 to the current year. */
    public static class Builder {
        public Context context;
        public OnDateSetListener listener;
        public int activatedMonth;
        public int activatedYear;
        public int minMonth = Calendar.JANUARY;
        public int maxMonth = Calendar.DECEMBER;
        public int minYear = 1900;
        public int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        public boolean monthOnly;
        public boolean yearOnly;
        public String title;
        /**
         * This is only a slot. The library's Builder has setters and a build() that creates and
         * configures the dialog. This one stays null until the caller assigns it, and nothing
         * checks the year or month range.
         */
        public MonthPickerDialog monthPickerDialog;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = activatedYear;
            this.activatedMonth = activatedMonth;
        }
    }
}
