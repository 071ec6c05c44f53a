// Stand-in for the hyphenate chat SDK's date text (the served class does not pass a JVM's bytecode verifier):
// a message time as the time alone today, with the day this year, with the year before.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getTimestampString(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String pattern = "yyyy-MM-dd HH:mm";
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
