// Part of a small replacement of the MonthPicker library, written for this project (not the library
// itself): the list of years from minYear to maxYear; a tap selects a year.
package com.whiteelephant.monthpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

public class YearPickerView extends ListView {
    public final YearAdapter adapter = new YearAdapter();

    public YearPickerView(Context context, MonthPickerView pickerView) {
        super(context);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectedYear = adapter.minYear + position;
            adapter.notifyDataSetChanged();
            pickerView.yearTextView.setText(Integer.toString(adapter.selectedYear));
        });
    }

    /** count must be maxYear - minYear + 1; whoever changes a bound sets it. */
    public class YearAdapter extends BaseAdapter {
        public int selectedYear;
        public int minYear = 1900;
        public int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        public int count = maxYear - minYear + 1;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return minYear + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int year = minYear + position;
            view.setText(Integer.toString(year));
            view.setTextColor(year == selectedYear ? Color.rgb(0x3F, 0x51, 0xB5) : Color.BLACK);
            return view;
        }
    }
}
