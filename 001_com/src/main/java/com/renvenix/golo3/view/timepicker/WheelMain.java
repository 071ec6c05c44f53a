package com.renvenix.golo3.view.timepicker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels of the time picker dialog: year (in year_layout), month, then day (following the
 * month's length), hour and minute (in day_layout). getFormatTime gives the choice as
 * "yyyy-MM-dd HH:mm", without the day or year when their wheels are hidden.
 */
public class WheelMain {
    public int screenheight;
    private final View view;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public WheelMain(View view) {
        this.view = view;
    }

    /** month is 0-based, as Calendar gives it; an hour of 24 turns to 0. */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        ViewGroup yearLayout = (ViewGroup) view.findViewById(com.renvenix.general.lib.R.id.year_layout);
        ViewGroup dayLayout = (ViewGroup) view.findViewById(com.renvenix.general.lib.R.id.day_layout);
        this.year = wheel(yearLayout, 1900, 2100, year);
        this.month = wheel(dayLayout, 1, 12, month + 1);
        dayLayout.removeView(this.month);
        ((ViewGroup) yearLayout.getParent()).addView(this.month, 1);
        this.day = wheel(dayLayout, 1, 31, day);
        this.hour = wheel(dayLayout, 0, 23, hour % 24);
        this.minute = wheel(dayLayout, 0, 59, minute);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(WheelMain.this.year.getValue(), WheelMain.this.month.getValue() - 1, 1);
                WheelMain.this.day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        this.year.setOnValueChangedListener(monthLength);
        this.month.setOnValueChangedListener(monthLength);
        monthLength.onValueChange(this.month, 0, this.month.getValue());
    }

    private NumberPicker wheel(ViewGroup parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(view.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        parent.addView(picker);
        return picker;
    }

    public String getFormatTime() {
        StringBuilder time = new StringBuilder();
        if (shown(year)) {
            time.append(String.format(Locale.US, "%04d-", year.getValue()));
        }
        time.append(String.format(Locale.US, "%02d", month.getValue()));
        if (shown(day)) {
            time.append(String.format(Locale.US, "-%02d %02d:%02d", day.getValue(), hour.getValue(), minute.getValue()));
        }
        return time.toString();
    }

    private static boolean shown(NumberPicker picker) {
        return ((View) picker.getParent()).getVisibility() == View.VISIBLE;
    }
}
