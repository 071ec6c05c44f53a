/*
 * Shows a date-time wheel picker in a dialog and returns the chosen value as a string through
 * OnConfrimListen. The constructor seeds a Calendar from an optional initial string, hides columns
 * according to the varargs flags and passes the fields to WheelMain. Only the confirm button hands
 * WheelMain's formatted time to the listener.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.DateUtil;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.timepicker.ScreenInfo;
import com.renvenix.golo3.view.timepicker.WheelMain;

import java.text.ParseException;
import java.util.Calendar;

public class TimePickerDialog extends Dialog implements View.OnClickListener {

    private OnConfrimListen onConfrimListen;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    public WheelMain wheelMain;

    /**
     * listType[0] is the initial time string and the later elements are flags. The context must be
     * an Activity because ScreenInfo is built from it.
     */
    public TimePickerDialog(Context context, OnConfrimListen onConfrimListen, Object... listType) {
        super(context, R.style.dialog_normal_Dim);
        this.onConfrimListen = onConfrimListen;
        View view = LayoutInflater.from(context).inflate(R.layout.timepickernew, null);
        view.findViewById(R.id.btnSetDateCancle).setOnClickListener(TimePickerDialog.this);
        view.findViewById(R.id.btnSetDateConfirm).setOnClickListener(TimePickerDialog.this);
        ScreenInfo screenInfo = new ScreenInfo((Activity) context);
        wheelMain = new WheelMain(view);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        if (listType != null && 0 < listType.length) {
            String initTime = (String) listType[0];
            if (!StringUtils.isEmpty(initTime)) {
                try {
                    calendar.setTime(DateUtil.convertStringToDate(initTime));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    view.findViewById(R.id.day_layout).setVisibility(View.GONE);
                }
                // A final "day" flag parses the string again with the year-month pattern and hides
                // the day column.
                if (((String) listType[listType.length - 1]).equals("day")) {
                    try {
                        calendar.setTime(DateUtil.convertStringToDate("yyyy-MM", initTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    view.findViewById(R.id.day_layout).setVisibility(View.GONE);
                }
                // Any "year" flag hides the year column, but these flags are only checked when the
                // initial string is non-empty.
                for (int i = 0; i < listType.length; i++) {
                    if (((String) listType[i]).equals("year")) {
                        view.findViewById(R.id.year_layout).setVisibility(View.GONE);
                        break;
                    }
                }
            }
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        // The picker starts one hour after the seeded time, so 14:30 is shown as 15:30. The month
        // stays zero-based as Calendar returns it.
        hour += 1;

        wheelMain.initDateTimePicker(year, month, day, hour, min);
        // This must run before setContentView, since Android requires window features to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes on any click, and cancel does nothing more.
        dismiss();
        if (id != R.id.btnSetDateCancle && id == R.id.btnSetDateConfirm) {
            onConfrimListen.handlerTime(wheelMain.getFormatTime());
        }
    }

    public interface OnConfrimListen {
        void handlerTime(String time);
    }

}
