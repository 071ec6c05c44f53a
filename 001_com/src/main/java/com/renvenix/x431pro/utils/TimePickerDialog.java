package com.renvenix.x431pro.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.renvenix.x431.diag.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks when a remote service should take place: a day and a time ("yyyy-MM-dd HH:mm"), or "now"
 * (null).
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimePickListener {
        void onPick(String time);
    }

    private OnTimePickListener mListener;

    public TimePickerDialog setOnTimePickListener(OnTimePickListener listener) {
        mListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final DatePicker datePicker = new DatePicker(requireContext());
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        final TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(true);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setNegativeButton(R.string.str_now, (dialog, which) -> pick(null))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    pick(String.format(Locale.US, "%1$tY-%1$tm-%1$td %1$tH:%1$tM", calendar));
                })
                .create();
    }

    private void pick(String time) {
        if (mListener != null) {
            mListener.onPick(time);
        }
    }
}
