/*
 * Formats message timestamps relative to the current time, which is shifted by a server time
 * deviation, and uses Chinese unit labels or slash-separated dates depending on the resource
 * locale's language. A lazily created singleton keeps the locale and one Calendar that format and
 * formatLog reuse on every call. getTime adds a period-of-day prefix and addZero pads fields to
 * two digits. A static helper parses a date string into epoch seconds.
 */
package message.tools;

import android.content.res.Configuration;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golomessagemodule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import message.business.MessageParameters;

public class DateTool {

	public static String longDateFormat = "yyyy-MM-dd HH:mm:ss";
	public static String LongDateFormat1 = "yyyy/MM/dd HH:mm:ss";
	private Locale locale;
	private String language;
	/**
	 * Shared by format and formatLog: each call first sets it to the given time and then to the
	 * adjusted current time, so fields must be read between those two steps.
	 */
	private Calendar calendar;
	private static DateTool instance;

	private DateTool() {
		// The locale is read once, from the application resources' configuration, so a later
		// language change does not reach this instance.
		Configuration config = ApplicationConfig.resouce.getConfiguration();
		locale = config.locale;
		this.language = locale.getLanguage();
		calendar = Calendar.getInstance();
	}

	public synchronized static DateTool getInstance() {
		if (instance == null) {
			instance = new DateTool();
		}
		return instance;
	}

	public String format(long millisecond) {
		calendar.setTimeInMillis(millisecond);
		int m_year = calendar.get(Calendar.YEAR);
		int m_month = calendar.get(Calendar.MONTH) + 1;
		int m_day = calendar.get(Calendar.DAY_OF_MONTH);
		int m_hour = calendar.get(Calendar.HOUR_OF_DAY);
		int m_minute = calendar.get(Calendar.MINUTE);

		// The current time is corrected by server_time_deviation, so "today" follows the server
		// clock.
		calendar.setTimeInMillis(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String dateTime = "";
		if (m_year != year) {
			if (language.endsWith("zh")) {
				dateTime = m_year + ApplicationConfig.context.getString(R.string.amount_years) + m_month
						+ ApplicationConfig.context.getString(R.string.amount_month) + m_day
						+ ApplicationConfig.context.getString(R.string.day);
			} else {
				dateTime = m_year + "/" + m_month + "/" + m_day;
			}
		} else {
			// A message from today at 9:05 shows the morning label plus "09:05" in Chinese, or
			// just "09:05" otherwise. The day before in the same month shows the yesterday label.
			// On the first of a month, day - 1 is 0, so yesterday falls through to the plain date
			// branch.
			if (m_month == month && m_day == day) {
				dateTime = getTime(m_hour) + addZero(m_hour) + ":" + addZero(m_minute);
			} else if (m_month == month && m_day == day - 1) {
				// 昨天
				dateTime = ApplicationConfig.context.getString(R.string.yesterday2) + getTime(m_hour);
			} else {
				if (language.endsWith("zh")) {
					dateTime = m_month + ApplicationConfig.context.getString(R.string.amount_month) + m_day
							+ ApplicationConfig.context.getString(R.string.day);
				} else {
					dateTime = m_month + "/" + m_day;
				}
			}
		}

		return dateTime;
	}

	public String formatLog(long millisecond) {
		calendar.setTimeInMillis(millisecond);
		int m_hour = calendar.get(Calendar.HOUR_OF_DAY);
		int m_minute = calendar.get(Calendar.MINUTE);
		int m_second = calendar.get(Calendar.SECOND);
		int m_millisecond = calendar.get(Calendar.MILLISECOND);
		calendar.setTimeInMillis(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		// Milliseconds are not padded, so a time at 7 ms ends in ":7".
		return getTime(m_hour) + addZero(m_hour) + ":" + addZero(m_minute) + ":" + addZero(m_second) + ":"
				+ m_millisecond;
	}

	// Period-of-day label for Chinese locales, empty otherwise
	private String getTime(int hour) {
		if (language.endsWith("zh")) {
			// Hours 0-4 give before-dawn, 5-10 morning, 11-12 noon, 13-16 afternoon, 17-18
			// nightfall, and the rest night.
			if (hour >= 0 && hour < 5) {
				return ApplicationConfig.context.getString(R.string.before_dawn);
			} else if (hour >= 5 && hour < 11) {
				return ApplicationConfig.context.getString(R.string.morning);
			} else if (hour >= 11 && hour < 13) {
				return ApplicationConfig.context.getString(R.string.noon);
			} else if (hour >= 13 && hour < 17) {
				return ApplicationConfig.context.getString(R.string.afternoon);
			} else if (hour >= 17 && hour < 19) {
				return ApplicationConfig.context.getString(R.string.nightfall);
			} else {
				return ApplicationConfig.context.getString(R.string.night);
			}

		}
		return "";
	}

	public long getCurrentHourMinute() {
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		long result = 0;
		// Only hour and minute are parsed, so the Date falls on the epoch's first day in the
		// default zone. The result is 0 if parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			Date date = sdf.parse(hours + ":" + minute);
			result = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	private String addZero(int time) {
		String result = String.valueOf(time);
		// For example, 7 becomes "07", while 12 is left unchanged.
		while (result.length() < 2) {
			result = "0" + result;
		}
		return result;
	}

	/**
	 * Either public pattern above works as dateFormt. The result is truncated to whole seconds, or
	 * null when dateStr does not match the pattern.
	 */
	public static Long date2second(String dateFormt, String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormt);
		try {
			Date date = sdf.parse(dateStr);
			return date.getTime() / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

}
