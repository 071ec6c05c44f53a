package message.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类名：TimeRender 功能描述：设置时间格式
 */
public class TimeRender {
	/**
	 * Month-day, two spaces, then 24-hour time with no year, e.g. "03-07  14:05:09".
	 */
	private static SimpleDateFormat formatBuilder = new SimpleDateFormat(
			"MM-dd  HH:mm:ss");

	/**
	 * getDate() 说明:返回当前格式化时间字符串
	 * 
	 * @return String 返回当前格式化时间
	 */
	public static String getDate() {
		return formatBuilder.format(new Date());
	}

	/**
	 * 名称:getDate() 说明 :返回时间格式化字符串
	 * 
	 * @param time
	 * @return
	 */
	public static String getDate(Date time) {
		return formatBuilder.format(time);
	}
}
