// Part of a small replacement of the MonthPicker library, written for this project (not the library
// itself): a title, a header with the chosen month and year, a month grid and a year list.
package com.whiteelephant.monthpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthPickerView extends LinearLayout {
    public final String[] monthNames = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
    public final int selectedColor = Color.rgb(0x3F, 0x51, 0xB5);
    public final TextView titleView;
    public final TextView monthTextView;
    public final TextView yearTextView;
    public final GridView monthList;
    public final MonthViewAdapter monthAdapter = new MonthViewAdapter();
    public final YearPickerView yearView;
    /**
     * Nothing in this view reads monthOnly, so the year list stays shown when it is set; the
     * library's month-only mode hides the year choice.
     */
    public boolean monthOnly;

    public MonthPickerView(Context context, int activatedYear, int activatedMonth) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView);
        LinearLayout header = new LinearLayout(context);
        monthTextView = new TextView(context);
        yearTextView = new TextView(context);
        header.addView(monthTextView);
        header.addView(yearTextView);
        addView(header);
        monthList = new GridView(context);
        monthList.setNumColumns(4);
        monthList.setAdapter(monthAdapter);
        monthList.setOnItemClickListener((parent, view, position, id) -> {
            monthAdapter.selectedMonth = monthAdapter.minMonth + position;
            monthAdapter.notifyDataSetChanged();
            monthTextView.setText(monthNames[monthAdapter.selectedMonth]);
        });
        addView(monthList);
        yearView = new YearPickerView(context, this);
        // The month grid and the year list are both added and shown at once, and the header texts
        // take no taps; the library shows one list at a time and switches between them on a tap on
        // the month or year.
        addView(yearView);
        monthAdapter.selectedMonth = activatedMonth;
        monthTextView.setText(monthNames[activatedMonth]);
        yearView.adapter.selectedYear = activatedYear;
        yearTextView.setText(Integer.toString(activatedYear));
    }

    /** The months from minMonth to maxMonth; the selected one is coloured. */
    public class MonthViewAdapter extends BaseAdapter {
        public int minMonth = 0;
        public int maxMonth = 11;
        public int selectedMonth;

        @Override
        public int getCount() {
            return maxMonth - minMonth + 1;
        }

        @Override
        public Object getItem(int position) {
            return minMonth + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int month = minMonth + position;
            view.setText(monthNames[month]);
            view.setTextColor(month == selectedMonth ? selectedColor : Color.BLACK);
            return view;
        }
    }
}
