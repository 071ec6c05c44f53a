package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class WindowUtils
{

	/**
	 * Shared metrics, filled once when the class loads. getDisplayScreenWidthAndHeight refills
	 * them, so later size reads return whatever it last wrote.
	 */
	public static DisplayMetrics dm = new DisplayMetrics();

	/**
	 * ApplicationConfig.context and resouce must be set before this class is first used, since
	 * these fields read them at class load.
	 */
	public static WindowManager wm = (WindowManager) ApplicationConfig.context.getSystemService(Context.WINDOW_SERVICE);

	/**
	 * Density values are read once at class load and never refreshed here.
	 */
	public static float scale = ApplicationConfig.resouce.getDisplayMetrics().density;
	public static float fontScale = ApplicationConfig.resouce.getDisplayMetrics().scaledDensity;

	public final static String DRAWABLE = "drawable";

	public final static String STRING = "string";

	public final static String ID = "id";

	static
	{
		wm.getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * 功能: 获取屏幕宽和高
	 *
	 * @return 数组0:宽, 数组1:高
	 */
	public static int[] getScreenWidthAndHeight()
	{
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 功能: 获取显示宽和高
	 *
	 * @param activity
	 *            当前activity
	 * @return 数组0:宽, 数组1:高
	 */
	public static int[] getDisplayWidthAndHeight(Activity activity)
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible frame is taken as the status bar height. For example, a screen
		// height of 1920 with a top of 75 gives 1845.
		int statusBarHeight = rect.top;
		int[] result = getScreenWidthAndHeight();
		return new int[] { result[0], result[1] - statusBarHeight };
	}

	/**
	 * 功能: 获取可视化屏幕大小宽和高
	 * @param activity 当前activity
	 * @return 数组0:宽, 数组1:高
	 */
	public static int[] getDisplayScreenWidthAndHeight(Activity activity){
		Display display = activity.getWindowManager().getDefaultDisplay();
		// This overwrites the shared dm, so getScreenWidthAndHeight afterwards returns these
		// values too.
		display.getMetrics(dm);
		return new int[]{dm.widthPixels,dm.heightPixels};
	}
	
	/**
	 * 功能: 获取标题栏宽和高
	 *
	 * @param activity
	 *            当前activity
	 * @return 数组0:宽, 数组1:高
	 */
	public static int[] getTitleWidthAndHeight(Activity activity)
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The returned height is the top edge of the visible frame, paired with the full screen
		// width.
		int statusBarHeight = rect.top;
		return new int[] { getScreenWidthAndHeight()[0], statusBarHeight };
	}

	/**
	 * 功能: 获取view的宽和高
	 *
	 * @param view
	 *            控件
	 * @return 数组0:宽, 数组1:高
	 */
	public static int[] getViewWidhAndHeight(View view)
	{
		int width = 0;
		int height = 0;
		// UNSPECIFIED specs let the view report its own desired size, with no parent limit.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		width = view.getMeasuredWidth();
		height = view.getMeasuredHeight();

		return new int[] { width, height };
	}

	/**
	 * 功能: 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 *
	 * @param dpValue
	 *            数值
	 * @return 像素px
	 */
	public static int dip2px(float dpValue)
	{
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 3dp at density 1.5 is 4.5 + 0.5 = 5px. Negative results truncate toward zero
		// instead.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 功能: 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 *
	 * @param pxValue
	 *            数值
	 * @return dp
	 */
	public static int px2dip(float pxValue)
	{
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 功能: 将px值转换为sp值，保证文字大小不变
	 *
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(float pxValue)
	{
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 功能: 将sp值转换为px值，保证文字大小不变
	 *
	 * @param spValue
	 * @return
	 */
	public static int sp2px(float spValue)
	{
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 *
	 * 功能: 获取字符串的id
	 * @param stringName 字符串名称
	 * @return 字符串资源id
	 */
	public static int getStringResId(String stringName)
	{
		return getResId(STRING, stringName);
	}

	/**
	 *
	 * 功能: 根据资源类型获取资源id
	 * @param type 资源类型
	 * @param resName 资源名称
	 * @return 资源id, 类型或名称为空时返回-1
	 */
	public static int getResId(String type, String resName)
	{
		// -1 marks empty input, while getIdentifier returns 0 for a name it cannot find.
		return TextUtils.isEmpty(type) || TextUtils.isEmpty(resName) ? -1 : ApplicationConfig.resouce.getIdentifier(resName, type,
			ApplicationConfig.context.getPackageName());
	}

	/**
	 *
	 * 功能: 获取图片的id
	 * @param drawableName 图片名称
	 * @return 图片资源id
	 */
	public static int getDrawableResId(String drawableName)
	{
		return getResId(DRAWABLE, drawableName);
	}

	/**
	 *
	 * 功能: 获取ID资源
	 * @param idName id名称
	 * @return id资源
	 */
	public static int getIDResId(String idName)
	{
		return getResId(ID, idName);
	}

	/**
	 *
	 * 功能: 按行读取assets文件的内容
	 * @param fileName
	 *            文件在assets文件的的路径
	 * @return String 各行直接拼接的字符串
	 */
	public static String getAssetsFileContent(String fileName)
	{
		String content = null;
		if (TextUtils.isEmpty(fileName))
		{
			return content;
		}
		InputStream in = null;
		try
		{
			in = ApplicationConfig.resouce.getAssets().open(fileName);
			InputStreamReader inReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(inReader);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line terminators, so the lines are joined with no separator.
			while ((line = bufReader.readLine()) != null)
			{
				sb.append(line);
			}
			content = sb.toString();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Null for an empty name or when opening or reading fails. An empty file gives "".
		return content;
	}
}
