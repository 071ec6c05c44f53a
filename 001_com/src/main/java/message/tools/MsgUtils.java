/*
 * Android helpers for the messaging feature: stream copying, media scanning, screen size, one
 * reused toast with a custom timeout, foreground-activity checks, service lookup and an MD5 login
 * signature. The toast code shares one static Toast and a Handler on the main looper. That Handler
 * is built when the class loads, from ApplicationConfig.context, so that context must be set
 * before this class is first touched. Each foreground check reads the top activities of the two
 * most recent tasks from getRunningTasks(2) and compares their class names with fixed names or a
 * caller's list.
 */
package message.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.SignatureTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 类名：MsgUtils.java 描述：IM功能的工具类
 * 
 */
public class MsgUtils {

	private static Toast mToast;
	/**
	 * Hides the shared toast. showToast schedules it after the requested delay and removes any
	 * pending copy first, so only the latest call's timer can fire.
	 */
	private static Runnable cancelToastTask = new Runnable() {

		@Override
		public void run() {
			mToast.cancel();
		}
	};
	private static Handler mhandler = new Handler(
			ApplicationConfig.context.getMainLooper());

	/**
	 * 名称 : CopyStream 说明 把一个InputStream流转换成一个OutputStream流
	 * 
	 * @param input
	 *            输入流
	 * @param output
	 *            输出流
	 */
	public static void CopyStream(InputStream input, OutputStream output) {
		// Copies in 1 KB chunks until read returns -1, then closes both streams, so the caller
		// must not use them afterwards. Copy errors are only logged, so a caller cannot tell a
		// partial copy from a full one.
		try {
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
		} catch (Exception ex) {
			Log.e("exception", "exception is : " + ex.getMessage());
		} finally {
			try {
				input.close();
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 名称 : scanPhotos() 说明 :更新图库
	 * 
	 * @param filePath
	 * @param context
	 */
	public static void scanPhotos(String filePath, Context context) {
		// Tells the media scanner about the file at filePath so that gallery apps can list it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}

	/**
	 * 名称 : getScreenHeight 说明 :获取屏幕高度
	 * 
	 * @param context
	 *            上下文
	 * @return 返回控件显示区域高度
	 */
	public static int getScreenHeight(Activity context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Rect frame = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is the space taken above the app window. Subtracting it
		// from the display height gives the usable height, for example 1920 - 72 = 1848.
		int top = frame.top;
		return wm.getDefaultDisplay().getHeight() - top;

	}

	/**
	 * 名称 : getScreenWidth 说明 : 获取屏幕宽
	 * 
	 * @param context
	 * @return 返回控件显示区域宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	/**
	 * 名称 : showToast() 说明 :显示提示信息
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            要显示的信息
	 * @param duration
	 *            显示时间
	 */
	public static void showToast(Context context, String text, int duration) {
		// Removing the pending cancel first stops an earlier timer from hiding the new text too
		// soon. The toast is created once with LENGTH_LONG and its text is reused after that. The
		// postDelayed cancel cuts the display to duration milliseconds, so 1500 hides it after 1.5
		// s.
		mhandler.removeCallbacks(cancelToastTask);
		if (mToast != null) {
			mToast.setText(text);
		} else {
			mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		mhandler.postDelayed(cancelToastTask, duration);
		mToast.show();
	}

	/*
	 * 名称 : isMessageFrontStage() 说明 :判断appmessage是否处于显示状态
	 * 
	 * @param mContext 返回appmessage是否处于显示状态
	 */
	public static boolean isMessageFrontStage(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Index 0 is the most recent task. The result is true only when its top activity has
		// exactly the message screen's class name.
		ComponentName cnpop = am.getRunningTasks(2).get(0).topActivity;
		return (cnpop != null)
				&& "com.renvenix.golo3.message.view.MessageActivity".equals(
						cnpop.getClassName());
	}

	/*
	 * 名称 : isPublicFrontStage() 说明 :判断公共主页是否处于显示状态
	 * 
	 * @param mContext 返回公共主页是否处于显示状态
	 */
	public static boolean isPublicFrontStage(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cnpop = am.getRunningTasks(2).get(0).topActivity;
		return (cnpop != null)
				&& "com.renvenix.newgolo.activity.PublicHomePageActivityNew"
						.equals(cnpop.getClassName());
	}

	/**
	 * 名称 : isTrackModeFrontStage() 说明 :判断轨迹模式是否处于显示状态
	 * 
	 * @param mContext
	 * @return boolean
	 */
	public static boolean isTrackModeFrontStage(Context mContext) {
		boolean isTrack;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cnpop1 = am.getRunningTasks(2).get(0).topActivity;
		List<ActivityManager.RunningTaskInfo> tasks2 = am.getRunningTasks(2);
		// A second task is read only when at least two tasks are returned; otherwise it is treated
		// as absent.
		ComponentName cnpop2 = tasks2.size() > 1 ? tasks2.get(1).topActivity : null;
		isTrack = cnpop1 != null
				&& ("com.renvenix.golo3.map.activity.ShareTrackActivity".equals(cnpop1
						.getClassName()) || "com.renvenix.golo3.map.activity.CarGroupShareTrackActivity"
						.equals(cnpop1.getClassName()));
		// Returns true when the second task's top activity is either track-sharing screen.
		// Otherwise the result depends only on the first task's top activity.
		if (cnpop2 == null
				|| (!"com.renvenix.golo3.map.activity.ShareTrackActivity".equals(
						cnpop2.getClassName()) && !"com.renvenix.golo3.map.activity.CarGroupShareTrackActivity"
						.equals(cnpop2.getClassName())))
			return isTrack;
		else
			return true;
	}

	/**
	 * 名称 : isLittleHelperFrontStage() 说明 :判断小助手是否处于前台
	 * 
	 * @param mContext
	 * @return boolean
	 */
	public static boolean isLittleHelperFrontStage(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cnpop = am.getRunningTasks(2).get(0).topActivity;
		return (cnpop != null)
				&& "com.renvenix.golo3.message.view.LittleHelpActivity".equals(
						cnpop.getClassName());
	}

	/**
	 * 名称 : isAutoVoice() 说明 :判断语音播放界面
	 * 
	 * @param VoiceList
	 * @param mContext
	 * @return boolean
	 */
	public static boolean isAutoVoice(List<String> VoiceList, Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		boolean purChar = false;
		ComponentName cnpop0 = am.getRunningTasks(2).get(0).topActivity;
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(2);
		ComponentName cnpop = tasks.size() > 1 ? tasks.get(1).topActivity : null;
		// The result is true if the top activity of either of the two newest tasks matches any
		// name in VoiceList. An empty list always gives false.
		if (cnpop0 != null) {
			for (String string : VoiceList) {
				if (string.equals(cnpop0.getClassName())) {
					purChar = true;
				}
			}
		}
		if (cnpop != null) {
			for (String string : VoiceList) {
				if (string.equals(cnpop.getClassName())) {
					purChar = true;
				}
			}
		}
		return purChar;
	}

	/**
	 * 名称 : isServiceRunning() 说明 : 判断服务是否再运行
	 * 
	 * @param mContext
	 * @return boolean
	 */
	public static boolean isServiceRunning(Context mContext, String serviceName) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(1000);

		// Checks up to 1000 running services from the end of the list and returns on the first
		// exact class-name match. An empty list returns false.
		if (!(list.size() > 0)) {
			return false;
		}
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).service.getClassName().equals(serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 名称 : getLoginSign() 说明 :加密值
	 * 
	 * @param user_id
	 * @param token
	 * @return String
	 */
	public static String getLoginSign(String user_id, String token) {
		try {
			// The input is "app_id=", the fixed id, "&user_id=" and the user id, followed by the
			// token with no separator. So user_id "42" and token "abc" end in "&user_id=42abc".
			// Returns null if signing throws.
			StringBuilder builder = new StringBuilder("app_id=").append("YOUR_APP_ID")
					.append("&user_id=").append(user_id).append(token);
			return SignatureTool.signByMD5(builder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
