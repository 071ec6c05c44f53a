/*
 * Static helpers that sort car icon and file lists, copy folders and files between local storage
 * and Storage Access Framework trees, hand control to companion apps, log in and fetch licenses
 * through RxJava and callbacks, and check the expiry of an encrypted online config. The copy and
 * size methods share the static isCancelCopy flag and bytesum total, so callers reset both through
 * setIsCancelCopy and setBytesum before each job and read progress as bytesum against the total
 * they pass in. initMaxflexOnliecfg, getAllLicense and getCarSystemLicense issue one request per
 * matching icon and finish when a static response counter reaches its expected total, then set a
 * preference or fire an event. Small text files are read with their lines joined and written by
 * delete-then-write.
 */
package com.renvenix.x431pro.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.renvenix.common.tools.MyTools;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.common.MatcoContants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.log.DevRecordLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.model.FileEntity;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.action.UpgradeMatcoAction;
import com.renvenix.x431pro.module.upgrade.modelformatco.AvailableSoftVersionsResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagLicenseResult;
import com.renvenix.x431pro.module.upgrade.modelformatco.DiagUserInfoResult;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.PinYinUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.ProgressBarDialog;
import com.mibevik.expedition.ndk.getDecryptData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every member is static, so the mutable fields below are shared by all callers in the process.
 */
public class MatcoUtils
{
	public static String hd_demo_serialNo = "986499999999";

	/**
	 * Polled by the copy loops and the size walkers; once set through setIsCancelCopy it stays set
	 * until cleared the same way, so every later copy or size call stops at its first check.
	 */
	private static boolean isCancelCopy = false;

	// The limit of 100K DocumentFile， and 2M
	private static int sizeLimit = 2 * 1024 * 1024;
	/**
	 * Files under sizeLimit (2 MB) are copied with 1024-byte reads and larger ones with 4096; the
	 * 100 KB limit only gates an extra canWrite call inside the copy loops.
	 */
	private static int sizeLimit_100k = 100 * 1024;

	/**
	 * Running byte total for one whole copy, nested calls included, turned into a percentage
	 * against the caller's total; copy methods only add to it, so setBytesum(0) has to come before
	 * each new copy.
	 */
	private static long bytesum = 0;

	/**
	 * Action, extra key and extra value that startMatcoShoppingCart sends together.
	 */
	public static String ACTION_STARTMAXFLEX = "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFLEX";

	public static String PARAM_LINK = "link";

	public static String VALUE_LINK = "/Subs/Manage";

	/**
	 * Orders versions newest first by parsing each one as a double with every "V" removed:
	 * "V10.25" against "V10.30" compares 10.25 with 10.30, so the second sorts first. It never
	 * returns 0, and a version that does not parse throws NumberFormatException out of the sort.
	 */
	static class SortRuleCollator implements Comparator<CarVersionInfo>
	{
		@Override
		public int compare(CarVersionInfo obj1, CarVersionInfo obj2)
		{
			Double v1 = Double.parseDouble(obj1.getVersion().replace("V",""));
			Double v2 = Double.parseDouble(obj2.getVersion().replace("V",""));
			return v2 > v1 ? 1 : -1;
		}

	}

	/**
	 * Puts icons whose isNoLearn is false ahead of those where it is true, using "1"/"0" keys
	 * compared in reverse; a null list is ignored.
	 */
	public static void sortLearn(List<CarIcon> list)
	{
		// Asks java.util.Arrays for its legacy merge sort for the Collections.sort call below; the
		// same line comes before every sort in this class.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if(list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{
				String v1 = (!lhs.isNoLearn()) ? "1" : "0";
				String v2 = (!rhs.isNoLearn()) ? "1" : "0";
				return v2.compareTo(v1);
			}
		});
	}
	/**
	 * First key of the icon sorts: compares top values as strings in reverse, with null counting
	 * as "0". With lhs top 1 and rhs null, "0".compareTo("1") is negative, so lhs comes first; a
	 * result of 0 lets the caller fall through to its own key.
	 */
	private static int sortToTop(CarIcon lhs, CarIcon rhs){
		String v1 =  lhs.getTop() != null ? String.valueOf(lhs.getTop()) : "0";
		String v2 =  rhs.getTop() != null ? String.valueOf(rhs.getTop()) : "0";
		return v2.compareTo(v1);
	}
	/**
	 * Pinned icons come first via sortToTop, then the rest go in ascending case-sensitive order of
	 * getSname; a null sname on the left side throws NullPointerException.
	 */
	public static void sortCarIconAlphabetically(List<CarIcon> list)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if(list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{
				int top = MatcoUtils.sortToTop(lhs,rhs);
				if( 0 ==  top ){
					String v1 = lhs.getSname();
					String v2 = rhs.getSname();
					return v1.compareTo(v2);
				}
				return top;
			}
		});
	}

	/**
	 * Pinned icons come first, then the rest go by display name. In Chinese the key is the pinyin
	 * head characters of getZhShowName, falling back to the soft package id when that name is
	 * empty; in any other language the key is getName.
	 */
	public static void sortCarIconAlphabeticallyClear(List<CarIcon> list,
													  final Context context)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if (list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{

				int top = MatcoUtils.sortToTop(lhs,rhs);
				if( 0 ==  top ){
					// The pinyin path is taken only when the language string equals "zh", ignoring
					// case.
					if (LangManager.getLanguage().equalsIgnoreCase("zh"))
					{
						String v1 = lhs.getZhShowName(context);
						String v2 = rhs.getZhShowName(context);
						if (StringUtils.isEmpty(v1))
							v1 = lhs.getSoftPackageId();
						else
							v1 = PinYinUtils.getPinYinHeadChar(v1);
						if (StringUtils.isEmpty(v2))
							v2 = rhs.getSoftPackageId();
						else
							v2 = PinYinUtils.getPinYinHeadChar(v2);
						return v1.compareTo(v2);
					}
					String v1 = lhs.getName();
					String v2 = rhs.getName();
					return v1.compareTo(v2);
				}
				return top;
			}
		});
	}

	/**
	 * Pinned icons come first, then the rest go by hit count in descending order, with null hits
	 * counted as 0: hits 5, null and 12 sort as 12, 5, null.
	 */
	public static void sortCarIconHits(List<CarIcon> list)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if(list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{
				int top = MatcoUtils.sortToTop(lhs,rhs);
				if( 0 ==  top ){
					Integer v1 = lhs.getHits() != null ? lhs.getHits() : 0;
					Integer v2 = rhs.getHits() != null ? rhs.getHits() : 0;
					return v2.compareTo(v1);
				}
				return top;
			}
		});
	}

	/**
	 * Pinned icons come first, then the rest split into heavy-duty and other groups. With
	 * isHeavydutyFirst true, an icon whose area is HEAVYDUTY or null gets key "1" and any other
	 * area gets "0"; the reverse compare puts "1" first. With false the keys swap, so
	 * non-heavy-duty icons lead.
	 */
	public static void sortCarIconType(List<CarIcon> list, final boolean isHeavydutyFirst)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if(list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{
				int top = MatcoUtils.sortToTop(lhs,rhs);
				if( 0 ==  top ) {
					// The rhs expression tests the opposite condition and returns the opposite
					// strings, so both sides compute the same key.
					String v1 = ((lhs.getAreaId() != null && !CarIconUtils.HEAVYDUTY
							.equals(lhs.getAreaId())) ? (!isHeavydutyFirst)
							: isHeavydutyFirst) ? "1" : "0";
					String v2 = ((rhs.getAreaId() != null && !CarIconUtils.HEAVYDUTY
							.equals(rhs.getAreaId())) ? (isHeavydutyFirst)
							: !isHeavydutyFirst) ? "0" : "1";
					return v2.compareTo(v1);
				}
				return top;
			}
		});
	}

	/**
	 * Pinned icons come first, then the rest go by area rank in descending order: ASIA "5", CHINA,
	 * EUROPE, USA, HEAVYDUTY "1", and a null or unknown area "0" last.
	 */
	public static void sortCarIconRegion(List<CarIcon> list)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		if(list == null)
			return;
		Collections.sort(list, new Comparator<CarIcon>()
		{
			@Override
			public int compare(CarIcon lhs, CarIcon rhs)
			{
				int top = MatcoUtils.sortToTop(lhs,rhs);
				if( 0 ==  top ) {
					String v1 = lhs.getAreaId() != null ? getAreaIdIndex(lhs.getAreaId()) : "0";
					String v2 = rhs.getAreaId() != null ? getAreaIdIndex(rhs.getAreaId()) : "0";
					return v2.compareTo(v1);
				}
				return top;
			}
		});
	}

	/**
	 * Ranks are single digits, so the string compare in sortCarIconRegion matches numeric order,
	 * and an unmatched id keeps "0". A null id would throw in the switch, which is why the caller
	 * checks for null first.
	 */
	private static String getAreaIdIndex(String areaId)
	{
		String res = "0";
		switch (areaId)
		{
			case "HEAVYDUTY":
				res = "1";
				break;
			case "USA":
				res = "2";
				break;
			case "EUROPE":
				res = "3";
				break;
			case "CHINA":
				res = "4";
				break;
			case "ASIA":
				res = "5";
				break;
		}

		return res;
	}

	/**
	 * 显示弹框
	 *
	 */
	public static void showSortCariconClearDialog(final Activity context,
												  final int[] strings, final ItemClickInterface itemClickInterface)
	{
		// Builds one checkbox row per string resource id, and the row whose index equals the
		// stored getSortCariconTypeClear value starts out checked. list keeps the rows in index
		// order, so a click can find the row that was checked before by that stored index.
		List<LinearLayout> list = new ArrayList<LinearLayout>();
		LayoutInflater inflater = context.getLayoutInflater();
		View menu = inflater.inflate(
				R.layout.mt_diag_diaglog_pop_menu, null);
		// 弹框
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(menu);
		LinearLayout convertView = (LinearLayout) menu
				.findViewById(R.id.title_right_pop_menu_main);
		// PadX Pro builds use a translucent background here and, below, white text and their own
		// checkbox drawable.
		if (GDApplication.isPadXPro()) {
			menu.setBackgroundResource(R.drawable.textview_shape_translucent_padx);
		}
		// 重新设定对话框的位置 宽高
		dialog.getWindow().setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (strings != null)
		{
			for (int i = 0; i < strings.length; i++)
			{
				final LinearLayout itemlinear = new LinearLayout(context);
				itemlinear.setLayoutParams(layoutParams);
				itemlinear.setGravity(Gravity.CENTER_VERTICAL);
				itemlinear.setPadding(0, WindowUtils.dip2px(30), 0, 0);

				final ImageView check_box = new ImageView(context);
				// Read once per row, so each click handler compares against the value stored when
				// the dialog opened, not any value saved since.
				final int type = PreferencesManager.getInstance(context)
						.getSortCariconTypeClear();
				TextView httpServer = new TextView(context);
				if (GDApplication.isPadXPro()) {
					httpServer.setTextSize(CommonUtils.getXmlDef(context, R.dimen.common_text_size));
					httpServer.setTextColor(context.getResources().getColor(R.color.white));
					check_box.setBackgroundResource(R.drawable.checkbox_padx);
				}
				else{
					check_box.setBackgroundResource(R.drawable.mt_check_box_normal);
					httpServer.setTextSize(context.getResources()
							.getDimensionPixelSize(R.dimen.sp_16));
				}

				// The checked drawable comes from the theme attribute in the combined matco/padx
				// style, and from a fixed blue drawable otherwise.
				if (i == type)
				{
					if (Tools.isMatcoAndPadxStyle())
					{
						check_box
								.setBackgroundResource(Tools.getThemeRes(
										context, R.attr.matco_check_box_checked));
					} else
					{
						check_box
								.setBackgroundResource(R.drawable.check_box_blue_select_no_theme);
					}
				}
				httpServer.setPadding(WindowUtils.dip2px(20), 0, 0, 0);
				httpServer.setText(strings[i]);
				itemlinear.addView(check_box);
				itemlinear.addView(httpServer);
				itemlinear.setTag(i);
				itemlinear.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ImageView check_box = (ImageView) ((LinearLayout) v)
								.getChildAt(0);
						// Clicking the row that is already selected only closes the dialog. Any
						// other row resets the old row's checkbox, checks itself, saves its index
						// and reports it through itemClickInterface.
						if (type != (int) v.getTag())
						{
							((ImageView) list.get(type).getChildAt(0))
									.setBackgroundResource(R.drawable.mt_check_box_normal);
							check_box.setBackgroundResource(Tools
									.getThemeRes(context,
											R.attr.matco_check_box_checked));
							PreferencesManager.getInstance(context)
									.setSortCariconTypeClear(
											(int) v.getTag());
							itemClickInterface
									.itemClick(((int) v.getTag()));
						}
						// Runs for both outcomes, so the dialog closes after any row is tapped.
						dialog.cancel();
					}
				});
				convertView.addView(itemlinear);
				list.add(itemlinear);

			}
		}
		dialog.show();
	}

	/**
	 * Receives the index of the row picked in showSortCariconClearDialog, and only when it differs
	 * from the stored one.
	 */
	public static interface ItemClickInterface
	{
		void itemClick(int tag);
	}

	/**
	 * Puts folders before files, with a null type counted as a file; within each group the earlier
	 * order is kept because Collections.sort is stable. Unlike the icon sorts, a null list throws
	 * here.
	 */
	public static void sortFileAndFolder(List<FileEntity> list)
	{
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(list, new Comparator<FileEntity>()
		{
			@Override
			public int compare(FileEntity lhs, FileEntity rhs)
			{
				String v1 = (lhs.getFileType() == null || lhs.getFileType() == FileEntity.Type.FILE)?"0":"1";
				String v2 = (rhs.getFileType() == null)?"0":((rhs.getFileType() ==  FileEntity.Type.FILE)?"0":"1");
				return v2.compareTo(v1);
			}
		});
	}


	/**
	 * Copies the local directory oldPath into a SAF tree. Returns true when the copy stopped,
	 * through an exception or a cancel, and false when it ran to the end. With a match_id the
	 * target is EvtaVo/PACKAGE_PATH/match_id[0] under pathFileDir, created level by level; without
	 * one it is the child newPath. Subdirectories recurse without match_id, so each one lands as a
	 * child of the same name in the current target.
	 */
	public static boolean backupFolderDocumentFile(DocumentFile pathFileDir,
												   String oldPath, String newPath, long all_size, CopyProgressInterface copyProgressInterface, Context context, String... match_id)
	{

		try
		{
			DocumentFile diagsoftdocFile = null;
			if (match_id != null && match_id.length > 0)
			{
				// 创建ThinkCar、PathUtils.PACKAGE_PATH和match_id的目录
				boolean hasEvtaVo;
				try
				{
					// findFile returns null for a missing child, so exists() throws
					// NullPointerException; the catch turns that into false, and the directory is
					// then created.
					hasEvtaVo = pathFileDir.findFile("EvtaVo").exists();
				} catch (Exception e)
				{
					hasEvtaVo = false;
				}
				if (!hasEvtaVo)
				{
					try
					{
						pathFileDir.createDirectory("EvtaVo");
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// Looked up again after createDirectory; if creation failed this is null, and the
				// next lookups fail until the outer catch returns true.
				DocumentFile docFileForEvtaVo = pathFileDir.findFile("EvtaVo");
				boolean hasPackagePath;
				try
				{
					hasPackagePath = docFileForEvtaVo.findFile(PathUtils.PACKAGE_PATH).exists();
				} catch (Exception e)
				{
					hasPackagePath = false;
				}
				if (!hasPackagePath)
				{
					try
					{
						docFileForEvtaVo.createDirectory(PathUtils.PACKAGE_PATH);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				DocumentFile pakagedocFile = docFileForEvtaVo.findFile(PathUtils.PACKAGE_PATH);
				boolean hasMatchId;
				try
				{
					hasMatchId = pakagedocFile.findFile(match_id[0]).exists();
				} catch (Exception e)
				{
					hasMatchId = false;
				}
				if (!hasMatchId)
				{
					try
					{
						pakagedocFile.createDirectory(match_id[0]);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				diagsoftdocFile = pakagedocFile.findFile(match_id[0]);
			} else
			{
				boolean hasNewPath;
				try
				{
					hasNewPath = pathFileDir.findFile(newPath).exists();
				} catch (Exception e)
				{
					hasNewPath = false;
				}
				if (!hasNewPath)
				{
					try
					{
						pathFileDir.createDirectory(newPath);
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				diagsoftdocFile = pathFileDir.findFile(newPath);
			}

			File backUpFile = new File(oldPath);
			// list() gives names only; a missing or unreadable oldPath gives null, and reading its
			// length lands in the outer catch, which returns true.
			String[] listFile = backUpFile.list();
			File temp = null;
			for (int i = 0; i < listFile.length; i++)
			{
				if (isCancelCopy)
				{
					break;
				}
				// A separator is added only when oldPath lacks a trailing one, so "a/" and "a"
				// both give "a/x".
				if (oldPath.endsWith(File.separator))
				{
					temp = new File(oldPath + listFile[i]);
				} else
				{
					temp = new File(oldPath + File.separator + listFile[i]);
				}
				if (temp.isFile())
				{
					// The buffer size follows this file's own length: 1024 bytes under 2 MB, 4096
					// otherwise.
					int bufferSize = temp.length() < sizeLimit ? 1024 : 4096;
					// A new document is created each time; nothing here looks for an existing
					// document of the same name.
					DocumentFile docFile = diagsoftdocFile
							.createFile(getMimeType(temp), temp.getName());
					FileInputStream input = new FileInputStream(temp);
					OutputStream out = null;
					try
					{
					out = context.getContentResolver()
							.openOutputStream(docFile.getUri());
					byte[] buffer = new byte[bufferSize];
					int in = 0;
					while ((in = input.read(buffer)) != -1)
					{
						// Bytes are counted before the cancel check, so a cancelled chunk is
						// counted but not written.
						bytesum += in; // 文件大小
						if (temp.length() < sizeLimit)
							docFile.canWrite();
						// 检测状态 如果可以继续 则只进行复制 否者 直接退出不复制以及不更新
						if (isCancelCopy)
						{
							break;
						}
						if (temp.length() < sizeLimit)
							docFile.canWrite();
						if (temp.length() < sizeLimit_100k)
							docFile.canWrite();
						// Percentage of the whole job: with all_size 4,000,000 and bytesum
						// 1,000,000 this reports 25. The multiplication is done in long
						// arithmetic; an all_size of 0 throws ArithmeticException, and the outer
						// catch turns that into a true return.
						copyProgressInterface
								.progress((int) ((bytesum * 100L) / all_size));
						out.write(buffer, 0, in);
					}
					out.flush();
					} finally
					{
						// Both streams close even when a write throws; the exception then reaches
						// the outer catch.
						input.close();
						if (out != null)
							out.close();
					}
				}
				// The recursion passes the same all_size and callback, so progress keeps adding up
				// in bytesum across levels.
				if (temp.isDirectory())
				{
					backupFolderDocumentFile(diagsoftdocFile, oldPath + "/"
							+ listFile[i], listFile[i], all_size,
							copyProgressInterface, context);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// true tells the caller the copy stopped early; anything already written stays in the
			// tree.
			return true;
		}
		// The flag is shared, so a cancel seen in any nested call also makes this level return
		// true.
		if (isCancelCopy)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Copies one local file into the EvtaVo folder of the tree at uri, creating that folder when
	 * it is missing; true means the copy stopped, as in backupFolderDocumentFile. A missing
	 * oldPath is skipped and reported as false unless cancel is set.
	 */
	public static boolean backupFileDocumentFile(Context context, Uri uri,
												 String oldPath, String newPath, long all_size, CopyProgressInterface copyProgressInterface)
	{
		try
		{
			File backUpFile = new File(oldPath);
			DocumentFile pathFileDir = DocumentFile.fromTreeUri(context, uri);
			boolean hasEvtaVo = false;
			try
			{
				hasEvtaVo = pathFileDir.findFile("EvtaVo").exists();
			} catch (Exception e)
			{}
			if (!hasEvtaVo)
			{
				try
				{
					pathFileDir.createDirectory("EvtaVo");
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			DocumentFile diagsoftdocFile = pathFileDir.findFile("EvtaVo");
			if (backUpFile.exists())
			{
				DocumentFile docFile = diagsoftdocFile.createFile(
						getMimeType(backUpFile), backUpFile.getName());
				InputStream input;
				input = new FileInputStream(oldPath);
				OutputStream out = null;
				try
				{
				out = context.getContentResolver()
						.openOutputStream(docFile.getUri());
				// Here the buffer size follows all_size, the caller's total, not the file's own
				// length.
				byte[] buffer = new byte[all_size < sizeLimit ? 1024 : 4096];
				int in = 0;
				while ((in = input.read(buffer)) != -1)
				{
					bytesum += in; // 文件大小
					if (all_size < sizeLimit)
						docFile.canWrite();
					// 检测状态 如果可以继续 则只进行复制 否者 直接退出不复制以及不更新
					if (isCancelCopy)
					{
						break;
					}
					if (all_size < sizeLimit)
						docFile.canWrite();
					if (all_size < sizeLimit_100k)
						docFile.canWrite();
					copyProgressInterface
							.progress((int) ((bytesum * 100L) / all_size));
					out.write(buffer, 0, in);
				}
				out.flush();
				} finally
				{
					input.close();
					if (out != null)
						out.close();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
		if (isCancelCopy)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Copies a SAF directory tree back to the local path newPath, recursing into subfolders. It
	 * uses the shared bytesum, progress and cancel state, and true again means it stopped early.
	 */
	public static boolean restoreFolder(Context context,
										DocumentFile docFileDir, String newPath, long all_size,
										CopyProgressInterface copyProgressInterface, String... match_id)
	{
		try
		{
			OutputStream out;
			String fileName;
			File newPathDir = new File(newPath);
			if (!newPathDir.exists())
			{
				FileUtils.createFileSafely(new File(newPath));
			}
			for (DocumentFile file : docFileDir.listFiles())
			{
				if (isCancelCopy)
				{
					break;
				}
				if (file.isFile())
				{
					InputStream input = context.getContentResolver()
							.openInputStream(file.getUri());
					out = null;
					try
					{
					fileName = file.getName().toString();
					out = new FileOutputStream(newPath + "/" + fileName);
					byte[] buffer = new byte[5120];
					int in = 0;
					while ((in = input.read(buffer)) != -1)
					{
						// 检测状态 如果可以继续 则只进行复制 否者 直接退出不复制以及不更新
						if (isCancelCopy)
						{
							break;
						}
						// Counting comes after the cancel check, so a cancelled chunk is neither
						// written nor counted.
						bytesum += in; // 文件大小
						copyProgressInterface
								.progress((int) ((bytesum * 100L) / all_size));
						out.write(buffer, 0, in);
					}
					out.flush();
					} finally
					{
						if (out != null)
							out.close();
						input.close();
					}
				}
				if (file.isDirectory())
				{
					// The child path is joined with "/", and the recursive call is made without
					// match_id.
					restoreFolder(context, file, newPath + "/" + file.getName(),
							all_size, copyProgressInterface);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return true;
		}
		if (isCancelCopy)
		{
			return true;
		} else
		{
			return false;
		}
	}


	/**
	 * Every copy and size method here reads this flag but none resets it, so it must be set back
	 * to false before a new job.
	 */
	public static void setIsCancelCopy (boolean isCancel){
		isCancelCopy = isCancel;
	}

	/**
	 * Progress starts from this value: 0 makes the first reported percentage count from zero, and
	 * any other value shifts every reported percentage.
	 */
	public static void setBytesum (long size){
		bytesum = size;
	}

	/**
	 * Adds up file lengths under f recursively, and returns -1 when the cancel flag is seen in the
	 * loop or for a file. listFiles() returns null when f is not a readable directory, and that
	 * throws here.
	 */
	public static long getFileSizes(File f)
	{// 取得文件夹大小
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++)
		{
			if (isCancelCopy)
			{
				return -1;
			}
			if (flist[i].isDirectory())
			{
				size = size + getFileSizes(flist[i]);
			} else
			{
				long size1 = getFileSize(flist[i]);
				if (size1 == -1)
				{
					return -1;
				} else
				{
					size = size + size1;
				}
			}
		}
		return size;
	}

	/**
	 * Returns 0 for a missing file and -1 once cancel is set.
	 */
	public static long getFileSize(File f)
	{// 取得文件大小
		long size = 0;
		if (isCancelCopy)
		{
			return -1;
		}
		if (f.exists())
		{
			size = f.length();
		}
		return size;
	}

	/**
	 * Same walk over a DocumentFile tree, using the lengths the provider reports.
	 */
	public static long getDocumentFileSizes(DocumentFile f)
	{// 取得文件夹大小
		long size = 0;
		DocumentFile flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++)
		{
			if (isCancelCopy)
			{
				return -1;
			}
			if (flist[i].isDirectory())
			{
				size = size + getDocumentFileSizes(flist[i]);
			} else
			{
				long size1 = getDocumentFileSize(flist[i]);
				if (size1 == -1)
				{
					return -1;
				} else
				{
					size = size + size1;
				}
			}
		}
		return size;
	}

	public static long getDocumentFileSize(DocumentFile f)
	{// 取得文件大小
		long size = 0;
		if (isCancelCopy)
		{
			return -1;
		}
		if (f.exists())
		{
			size = f.length();
		}
		return size;
	}



	/**
	 * Calls StorageManager.getVolumeList and the StorageVolume getters through reflection. Returns
	 * the first path whose removable flag equals is_removale, whose path lacks "extsd" and whose
	 * state is not "removed"; returns "" when none matches or reflection fails, and logs the
	 * failure.
	 */
	public static String getStoragePath(Context mContext, boolean is_removale)
	{
		StorageManager mStorageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);
		Class<?> storageVolumeClazz = null;
		try
		{
			storageVolumeClazz = Class
					.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod(
					"getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Method getState = storageVolumeClazz.getMethod("getState");
			Object result = getVolumeList.invoke(mStorageManager);
			for (int i = 0; i < Array.getLength(result); i++)
			{

				Object storageVolumeElement = Array.get(result, i);
				String path = (String) getPath.invoke(storageVolumeElement);
				String state = (String) getState.invoke(storageVolumeElement);

				// Each condition skips the volume on its own: a removability mismatch, an "extsd"
				// path or a "removed" state.
				if (is_removale != (Boolean) isRemovable
						.invoke(storageVolumeElement)
						|| path.contains("extsd")
						|| "removed".equals(state))
				{
					continue;
				} else
				{
					return path;
				}
			}
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			DevRecordLog.getInstall().popLog(e.getMessage());
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
			DevRecordLog.getInstall().popLog(e.getMessage());
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
			DevRecordLog.getInstall().popLog(e.getMessage());
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
			DevRecordLog.getInstall().popLog(e.getMessage());
		}
		return "";
	}

	/**
	 * Returns the first removable StorageVolume and stores its path under the "matco_upan_path"
	 * preference, or returns null when none is removable or reflection fails. getPath is called
	 * for every volume before the removable test, so a reflection failure ends the scan early.
	 * getStorageVolumes needs API level 24.
	 */
	public static StorageVolume getExtStorageManager(Context context)
	{
		StorageManager sm = context.getSystemService(StorageManager.class);
		List<StorageVolume> storageVolumeList = sm.getStorageVolumes();
		try
		{
			for (StorageVolume volume : storageVolumeList)
			{
				Method getPath = volume.getClass().getMethod("getPath");
				String path = (String) getPath.invoke(volume);
				if (volume.isRemovable())
				{
					PreferencesManager.getInstance(context).put(
							"matco_upan_path", path);
					return volume;
				}
			}
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the text after the last dot in lower case, so "Report.PDF" gives "pdf". Returns null
	 * for a null, missing or directory file, an empty name, a name ending in a dot, or a name with
	 * no dot.
	 */
	private static String getSuffix(File f)
	{
		if (f == null || !f.exists() || f.isDirectory())
		{
			return null;
		}
		String fileName = f.getName();
		if (fileName.equals("") || fileName.endsWith("."))
		{
			return null;
		}
		int index = fileName.lastIndexOf(".");
		if (index != -1)
		{
			return fileName.substring(index + 1)
					.toLowerCase(Locale.US);
		} else
		{
			return null;
		}
	}

	public static String getMimeType(File f)
	{
		String type = null;
		String end = getSuffix(f);
		if (end == null)
		{
			return "file/*";
		}
		type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		if (!StringUtils.isEmpty(type))
		{
			return type;
		}
		return "file/*";
	}

	/**
	 * Checks in order: devices that are not MM3 get false with no UI; a missing subscribe token
	 * opens the startMatco dialog; no network shows a toast; not being logged in starts
	 * getInternalAccessCode, an asynchronous login, and still returns false. true comes back only
	 * when every check passes.
	 */
	public static boolean isMatcoRegister(Context mContext)
	{
		if (!Tools.isMM3(mContext)) return false;
		// The token key is "subscribeToken" followed by the serial stored under "tokenseriralno",
		// so serial 123 reads "subscribeToken123".
		if (StringUtils.isEmpty(PreferencesManager.getInstance(mContext).get(
				"subscribeToken" + PreferencesManager.getInstance(mContext).get(
						"tokenseriralno"))))
		{
			startMatco(R.string.register_matco_connector, mContext);
			return false;
		} else if (!CommonUtils.isNetworkConnected(mContext))
		{
			Toast.makeText(mContext, R.string.network, Toast.LENGTH_SHORT)
					.show();
			return false;
		} else if (!LoginFunction.isLogin(mContext))
		{
			getInternalAccessCode(mContext);
			return false;
		}
		return true;
	}

	/**
	 * Returns true when logged in; otherwise it shows the login-conflict dialog, whose confirm
	 * button launches the companion app and ends this process.
	 */
	public static boolean isMatcoConflict(final Context mContext)
	{
		if (!LoginFunction.isLogin(mContext))
		{
			startMatco(R.string.login_conflict, mContext);
			return false;
		}
		return true;
	}

	/**
	 * Confirm starts the component from getIntent through the application context and then kills
	 * this process. startActivity has already returned by then, so the launch is requested before
	 * the process ends.
	 */
	public static void startMatco(int msg, final Context context)
	{
		MessageDialog dialog = new MessageDialog(context,
				R.string.custom_diaglog_title, msg);
		dialog.setButtonBackground(2);
		dialog.setAlphaOnClickListener(R.string.btn_confirm, true,
				new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						try
						{
							GDApplication.getContext().startActivity(getIntent(context));
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
		dialog.show();
	}

	/**
	 * On Maxflex and MaxLite builds the same component is used whatever "matco_only_henvy" says;
	 * only the remaining case picks the HD component when the flag is true and the standard one
	 * otherwise. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
	 */
	private static Intent getIntent(Context context){
		Intent intent = new Intent();
		if(PreferencesManager.getInstance(context).get("matco_only_henvy", false)){
			if(GDApplication.isMaxflex()){
				intent.setComponent(new ComponentName(MatcoContants.MDMAX3FLEX_PKG,
						MatcoContants.MDMAX3FLEX_CLS));
			}else if(GDApplication.isMaxLite()){
				intent.setComponent(new ComponentName(MatcoContants.MDMAXLITE_PKG,
						MatcoContants.MDMAXLITE_CLS));
			}else {
				intent.setComponent(new ComponentName(MatcoContants.MDMAX3HD_PKG,
						MatcoContants.MDMAX3HD_CLS));
			}
		}else{
			if(GDApplication.isMaxflex()){
				intent.setComponent(new ComponentName(MatcoContants.MDMAX3FLEX_PKG,
						MatcoContants.MDMAX3FLEX_CLS));
			}else if(GDApplication.isMaxLite()){
				intent.setComponent(new ComponentName(MatcoContants.MDMAXLITE_PKG,
						MatcoContants.MDMAXLITE_CLS));
			}else {
				intent.setComponent(new ComponentName(MatcoContants.MDMAX3_PKG,
						MatcoContants.MDMAX3_CLS));
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Same hand-off without a confirmation dialog: the process ends right after startActivity, and
	 * exceptions are only printed.
	 */
	public static void startMatco(final Context context)
	{
		try
		{
			context.startActivity(getIntent(context));
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Opens the MaxLite component on MaxLite builds and the Maxflex one otherwise, passing
	 * ACTION_STARTMAXFLEX and the "link" extra set to VALUE_LINK; unlike startMatco it leaves this
	 * process running.
	 */
	public static void startMatcoShoppingCart(final Context context)
	{
		try
		{
			Intent intent = new Intent();
			if(GDApplication.isMaxLite()){
				intent.setComponent(new ComponentName(MatcoContants.MDMAXLITE_PKG,
						MatcoContants.MDMAXLITE_CLS));
			}else{
				intent.setComponent(new ComponentName(MatcoContants.MDMAX3FLEX_PKG,
						MatcoContants.MDMAX3FLEX_CLS));
			}
			intent.setAction(ACTION_STARTMAXFLEX);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(PARAM_LINK, VALUE_LINK);
			context.startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Built during class initialisation on the main looper of GDApplication's context, so that
	 * context must exist before MatcoUtils is first used. getInternalAccessCode attaches it to
	 * LoginFunction. Only messages with what 123 are handled: arg1 0 takes the license path and
	 * any other arg1 shows a network toast.
	 */
	private static final Handler mHandler = new Handler(GDApplication
			.getContext().getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what != 123)
			{
				return;
			}

			if (msg.arg1 == 0)
			{
				Context context = GDApplication.getContext();
				try
				{
					// Serials come from the comma-separated "tokenseriralno_all" value, so "A1,B2"
					// makes two requests; when that value is empty the single "tokenseriralno"
					// serial is used.
					String serialnos_all = PreferencesManager.getInstance(context).get("tokenseriralno_all");

					String [] serialnos;
					if(!StringUtils.isEmpty(serialnos_all)){
						serialnos = serialnos_all.split(",");
					}else{
						serialnos = new String[1];
						serialnos[0] = PreferencesManager.getInstance(context).get("tokenseriralno");
					}

					UpgradeMatcoAction action = new UpgradeMatcoAction(context);

					for(String searial_sn:serialnos){
						// Each request runs on a new thread, and its observer runs there too
						// because there is no observeOn.
						action.obtainLicenseRx(searial_sn, PreferencesManager.getInstance(context).get("subscribeToken" + searial_sn)).subscribeOn(Schedulers.newThread()).subscribe(
								new Observer<DiagLicenseResult>() {
									@Override
									public void onSubscribe(Disposable d) {

									}

									@Override
									public void onNext(DiagLicenseResult diagLicenseResult) {
										// The license is stored under "MATCO_LICENSE" plus the
										// serial. Online config setup then starts only when there
										// is network, UPDATE_CARICON_ENFORCE_END is true and
										// INIT_MAXFLEX_ONLIECFG_END is still false, so the step is
										// skipped once initMaxflexOnliecfg has set that flag.
										if(diagLicenseResult.getLicense() != null){
											PreferencesManager.getInstance(context).put("MATCO_LICENSE" + searial_sn, diagLicenseResult.getLicense());
											if (CommonUtils.isNetworkConnected(context) && PreferencesManager.getInstance(context).get(MatcoContants.UPDATE_CARICON_ENFORCE_END, false)) {
												if(!PreferencesManager.getInstance(context).get(MatcoContants.INIT_MAXFLEX_ONLIECFG_END,false)){
													MatcoUtils.initMaxflexOnliecfg(context,searial_sn,CarIconUtils.getInstance(context));
												}
											}
										}

									}

									@Override
									public void onError(Throwable e) {
										LoadDialog.dismiss(context);
									}

									@Override
									public void onComplete() {

									}
								}
						);
					}

				} catch (HttpException e)
				{
					LoadDialog.dismiss(context);
					e.printStackTrace();
				}
			} else
			{
				Toast.makeText(GDApplication.getContext(),
						R.string.login_fail_network, Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Gives the calling worker thread a Looper so it can show a toast; Looper.loop() then blocks
	 * that thread. Looper.prepare throws if the thread already has a looper.
	 */
	private static void inUnUIThreadShowToast(Context context, int strID)
	{
		Looper.prepare();
		Toast.makeText(context, strID, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}

	/**
	 * Shows a loading dialog, then on a new thread fetches login credentials for the
	 * "tokenseriralno" serial and logs in with the returned cc and password. mHandler is attached
	 * to the LoginFunction before Login is called.
	 */
	public static void getInternalAccessCode(final Context mContext)
	{
		try
		{
			LoadDialog.showWithoutTitle(mContext, mContext
					.getString(R.string.logining));
			String tokenseriralno = PreferencesManager.getInstance(mContext).get(
					"tokenseriralno");

			UpgradeMatcoAction action = new UpgradeMatcoAction(mContext);
			action.getInternalAccessCodeRx(tokenseriralno).subscribeOn(Schedulers.newThread()).subscribe(new Observer<DiagUserInfoResult>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(DiagUserInfoResult diagUserInfoResult) {
					// This runs on the Rx worker thread: prepare gives it a Looper before Login
					// runs, and loop() then blocks it.
					Looper.prepare();
					LoginFunction loginFunction = new LoginFunction(mContext);
					loginFunction.setHandler(mHandler);
					loginFunction.Login(String.valueOf(diagUserInfoResult.getCc()),
							String.valueOf(diagUserInfoResult.getPassword()));
					Looper.loop();
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
					LoadDialog.dismiss(mContext);
					// Still on the worker thread, so the toast goes through the Looper helper
					// instead of a direct Toast call.
					inUnUIThreadShowToast(mContext, R.string.get_internal_accesscode_fail);
				}

				@Override
				public void onComplete() {

				}
			});

		} catch (HttpException e)
		{
			LoadDialog.dismiss(mContext);
			Toast.makeText(mContext, R.string.get_internal_accesscode_fail, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Response counter and expected total used by both initMaxflexOnliecfg and
	 * getCarSystemLicense; each of them resets count when it starts.
	 */
	private static Integer count = 0;
	private static int all = 0;

	/**
	 * Returns the file's lines joined with no separator, so "ab\ncd" gives "abcd". Returns "" when
	 * external storage is not mounted, the file is missing or reading fails. A missing path
	 * directory is created with mkdir, one level only.
	 */
	public static String getFileText(String path, String fileName)
	{
		String res = "";
		// 判断是否打开了sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File sdcardDir = new File(path);
			// 如果文件夹不存在就创建这个文件夹
			if (!sdcardDir.exists())
			{
				sdcardDir.mkdir();
			}
			File file = new File(sdcardDir.getAbsolutePath() + "/" + fileName);
			if (file.exists())
			{
				// 创建文件输入流
				try
				{
					FileInputStream fin = new FileInputStream(sdcardDir.getAbsolutePath() + "/" + fileName);
					// With no charset given, InputStreamReader uses the platform default, which is
					// UTF-8 on Android.
					BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
					StringBuilder builder = new StringBuilder("");
					String line;
					try
					{
						while ((line = reader.readLine()) != null)
						{
							builder.append(line);
						}
					} finally
					{
						reader.close();
					}
					res = builder.toString();
				} catch (IOException e)
				{
					e.printStackTrace();
					return res;
				}
			} else
			{
				return res;
			}
		}
		return res;
	}

	/**
	 * Same line joining without the storage check; returns "" on an IO error.
	 */
	public static String getFileText(File path)
	{
		String res = "";
		try
		{
			FileInputStream fin = new FileInputStream(path.getAbsolutePath());
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					fin));
			StringBuilder builder = new StringBuilder("");
			String line;
			while ((line = reader.readLine()) != null)
			{
				builder.append(line);
			}
			reader.close();
			res = builder.toString();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Replaces fileName under path with str: an existing file is deleted first, then written
	 * through RandomAccessFile from position 0. If the delete fails, the seek to the old length
	 * makes this an append. Nothing is written when storage is not mounted, and IO errors are only
	 * printed.
	 */
	public static void whiteFileText(byte[] str, String path, String fileName)
	{
		// 判断是否打开了sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			File sdcardDir = new File(path);
			if (!sdcardDir.exists())
			{
				sdcardDir.mkdir();
			}
			File file = new File(sdcardDir.getAbsolutePath() + "/" + fileName);
			if (file.exists())
			{
				file.delete();
			}
			try
			{
				File f = new File(sdcardDir.getAbsolutePath() + "/" + fileName);
				RandomAccessFile randomFile = new RandomAccessFile(f, "rw");
				long fileLength = f.length();
				randomFile.seek(fileLength);
				randomFile.write(str);
				randomFile.close();

			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	// 将十六进制字符串转为字节后写入文件
	public static void whiteFileText(String str, String path, String fileName){
		// 判断是否打开了sd卡
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			// Same replace-then-write as the byte version; the existing file is deleted even when
			// str is null, which leaves no file.
			File sdcardDir = new File(path);
			if (!sdcardDir.exists())
			{
				sdcardDir.mkdir();
			}
			File file = new File(sdcardDir.getAbsolutePath() + "/" + fileName);
			if (file.exists())
			{
				file.delete();
			}
			if(str != null){
				try {
					byte[] dataByte = ByteHexHelper.hexStringToBytes(str);
					File f = new File(sdcardDir.getAbsolutePath() + "/" + fileName);
					RandomAccessFile randomFile = new RandomAccessFile(f, "rw");
					long fileLength = f.length();
					randomFile.seek(fileLength);
					randomFile.write(dataByte);
					randomFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * True for the four free soft ids in MatcoContants, or when MyTools.isMaxFlexFreeDiag accepts
	 * the id; a null id falls through to that MyTools check.
	 */
	public static boolean isFreeDiagSoft(String softPackageId){
		if(MatcoContants.FREE_DIAG_SOFT_DEMO.equals(softPackageId) ||
				MatcoContants.FREE_DIAG_SOFT_EOBD2.equals(softPackageId) ||
				MatcoContants.FREE_DIAG_SOFT_HD_DEMO.equals(softPackageId) ||
				MatcoContants.FREE_DIAG_SOFT_HD_OBD.equals(softPackageId) ||
				MyTools.isMaxFlexFreeDiag(softPackageId, GDApplication.getContext())){
			return true;
		}else{
			return false;
		}

	}

	//maxflex上的一些免费软件
	public static boolean isMaxFlexSomeFreeDiagSoft(String softPackageId){
		// Matches five fixed package ids exactly, case included; isOnLineCfgExist only consults it
		// on Maxflex or MaxLite builds.
		if("SSANGYONG".equals(softPackageId)
				|| "FERRARI".equals(softPackageId)
				|| "MASERATI".equals(softPackageId)
				|| "ASTONMARTIN".equals(softPackageId)
				|| "SGM".equals(softPackageId)
		){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Runs only on Maxflex or MaxLite builds. Fetches the available soft list for serialNo, and
	 * for each entry that matches a local icon by package id and has a non-empty isFee, writes
	 * that value to an "isFee" file and requests menu info: the free request when isFee is "0",
	 * the diag request otherwise. Each response adds one to count; when count equals all,
	 * INIT_MAXFLEX_ONLIECFG_END is set and event 39321 is fired.
	 */
	public static void initMaxflexOnliecfg(final Context mContext,final String serialNo,final CarIconUtils carIconUtils){
		if(!isOnlineBinCfgProject()) return;
		count = 0;
		UpgradeMatcoAction upgradeMatcoAction = new UpgradeMatcoAction(mContext);
		String carLan = LangManager.getLangId(LangManager.getLanguage(mContext));
		final Map<String,CarIcon> maps = new HashMap<String,CarIcon>();

		try {
			upgradeMatcoAction.queryAvailableSoftVersionListRx(carLan,serialNo ,"android" ,PreferencesManager.getInstance(mContext).get("pdtTypeId" + serialNo))
					.subscribeOn(Schedulers.newThread())
					.subscribe(new Observer<AvailableSoftVersionsResult>() {
						@Override
						public void onSubscribe(Disposable d) {

						}

						@Override
						public void onNext(AvailableSoftVersionsResult availableSoftVersionsResult) {
							// all is the number of menu requests sent.
							// The done flag and event fire only when the responses reach that
							// number.
							all = 0;
							// Runs on the new thread; all is rebuilt here before any request goes
							// out, so responses compare against the final total.
							List<CarIcon> list = carIconUtils.getAllCarList(serialNo,true,false,true,false);

							if(list != null && list.size() != 0){

								for(CarIcon carIcon:list){
									maps.put(carIcon.getSoftPackageId(),carIcon);
								}
								all = 0;
								// This first pass only counts. With 5 available entries of which 3
								// match local icons with isFee, all becomes 3 and the third
								// response completes the setup. When all stays 0 no request is
								// sent and the end flag is not set.
								for(int i = 0;i < availableSoftVersionsResult.getAvailableSoftVersions().size();i++){
									if(maps.get(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getSoftName()) != null && !StringUtils.isEmpty(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getIsFee())){
										all++;
									}
								}

								for(int i = 0;i < availableSoftVersionsResult.getAvailableSoftVersions().size();i++){
									CarIcon carIcon =  maps.get(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getSoftName());
									if(carIcon != null && !StringUtils.isEmpty(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getIsFee())){
										// The isFee text is written as bytes in the default
										// charset, replacing any earlier file.
										whiteFileText(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getIsFee().getBytes(),carIcon.getVehiclePath(),"isFee");
										if("0".equals(availableSoftVersionsResult.getAvailableSoftVersions().get(i).getIsFee())){

											upgradeMatcoAction.getFreeSoftMenuInfo(i,serialNo,
													availableSoftVersionsResult.getAvailableSoftVersions().get(i).getSoftId(),
													carIcon.getVehiclePath(),
													new HttpResponseEntityCallBack<DiagUserInfoResult>() {

														@Override
														public void onResponse(
																int actionId,
																int operator,
																int resultCode,
																String canUpgrade,
																DiagUserInfoResult addResult) {
															synchronized (count) {
																count++;
															}

															// Integer.equals(int) boxes all, so this compares
															// values; the end flag and event fire on the last
															// response whatever its resultCode.
															if (count.equals(all)) {
																PreferencesManager.getInstance(mContext).put(MatcoContants.INIT_MAXFLEX_ONLIECFG_END,true);
																Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39321);
															}

														}
													} );
										}else {
											upgradeMatcoAction.getDiagSoftMenuInfo(i,
													serialNo,
													availableSoftVersionsResult.getAvailableSoftVersions().get(i).getSoftId(),
													availableSoftVersionsResult.getAvailableSoftVersions().get(i).getSoftName(),
													carIcon.getVehiclePath(), new HttpResponseEntityCallBack<DiagUserInfoResult>() {

														@Override
														public void onResponse(int actionId,
																			   int operator, int resultCode,
																			   String canUpgrade, DiagUserInfoResult addResult) {
															synchronized (count) {
																count++;
															}

															if (count.equals(all)) {
																PreferencesManager.getInstance(mContext).put(MatcoContants.INIT_MAXFLEX_ONLIECFG_END,true);
																Singlton.getInstance(MessageEventCodeManager.class).fireEvent(39321);
															}

														}
													});
										}
									}
								}
							}

						}
						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onComplete() {

						}
					});
		} catch (HttpException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true at once for the free ids, including the extra free ones on Maxflex or MaxLite.
	 * Otherwise the ONLINECFG file must exist and be non-empty, and above API 19 "OnLineCfg.BIN"
	 * is decrypted and its expiry checked. At API 19 or below, anything past the free checks gets
	 * false.
	 */
	public static boolean isOnLineCfgExist(Context mContext,CarIcon carIcon){


		if((GDApplication.isMaxflex() || GDApplication.isMaxLite()) && isMaxFlexSomeFreeDiagSoft(carIcon.getSoftPackageId())){
			return true;
		}if(MatcoUtils.isFreeDiagSoft(carIcon.getSoftPackageId())){
			return true;
		}

		File file = new File(carIcon.getVehiclePath()  + File.separator + MatcoContants.ONLINECFG);
		if(!file.exists() || file.length() == 0){
			return false;
		}

		String pathCarIcon =  carIcon.getVehiclePath();
		if(pathCarIcon.isEmpty()){
			return false;
		}else if(Build.VERSION.SDK_INT > 19){
			String onlineFileName =  pathCarIcon+"/OnLineCfg.BIN";
			// Collapses the double slash that appears when vehiclePath already ends with "/".
			onlineFileName = onlineFileName.replace("//", "/");
			byte[] byteOnline = FileUtils.readFile2Bytes(onlineFileName);
			if(byteOnline == null){
				return false;
			}
			try {
				//这里要算算有效天数是否过期了 需要有效天数的包名
				String packageName = getParentPackageId(carIcon.getVehiclePath());
				// The key is the last segment of the icon folder plus the icon serial; the four
				// bytes at offset 4 of the result are read as an expiry in Unix seconds.
				byte[] byteinput = new getDecryptData().getDecryptData(packageName, carIcon.getSerialNo(), byteOnline, byteOnline.length);
				long latterday = bytes4ToLong(byteinput,4);
				long todayday = System.currentTimeMillis() / 1000;

				// The config stays valid through the expiry second itself: expiry 1000 with now
				// 1000 passes. An expired file is deleted, so later calls fail at the existence
				// check without decrypting.
				if(todayday <= latterday ){
					Log.d("OnLineCfg", "OnLineCfg true");
				}else {
					FileUtils.deleteFile(onlineFileName);
					return false;
				}
			} catch (Exception e) {
				// A decryption or read failure returns false and leaves the file in place.
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	//就四个字节
	private static long bytes4ToLong(byte[] byteNum,int istart) {

		// Reads four bytes from istart as an unsigned big-endian value by putting four zero bytes
		// in front and reading a long: 00 00 01 00 gives 256, and FF FF FF FF gives 4294967295,
		// never a negative number. Requires istart + 4 <= the array length.
		ByteBuffer buffer = ByteBuffer.allocate(8);
		for (int ix = 0; ix < 4; ++ix) {
			buffer.put((byte) 0);
		}
		for (int ix = istart; ix < istart+4; ++ix) {
			buffer.put(byteNum[ix]);
		}
		((Buffer) buffer).flip();
		// The flip, called through Buffer so it binds to the method every Java level has, rewinds
		// to the start so getLong reads the eight bytes just written.
		return buffer.getLong();
	}

	/**
	 * The builds that carry the online BIN config are Maxflex and MaxLite.
	 */
	public static boolean isOnlineBinCfgProject(){
		if(GDApplication.isMaxflex() || GDApplication.isMaxLite()){
			return true;
		}
		return false;
	}

	/**
	 * 读取欧洲诊断的主诊断软件，文件或版本标记不存在时重新生成
	 */
	public static String getCommSoftForEuroDiag(String path, String fileName)
	{
		// Freshness depends on the marker: when both files exist the cached text is read with its
		// line breaks dropped; otherwise the main soft value is fetched, written over fileName
		// through whiteFileText, and the empty marker is created. Returns "" when storage is not
		// mounted or reading fails.
		String res = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File file = new File(path);
			if (!file.exists())
			{
				file.mkdir();
			}
			File file1 = new File(file.getAbsolutePath() + "/" + fileName);
			File file2 = new File(file.getAbsolutePath() + "/" + fileName + "_version_1");
			if(file1.exists() && file2.exists()){
				try
				{
					FileInputStream fin = new FileInputStream(file.getAbsolutePath() + "/" + fileName);
					BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
					StringBuilder builder = new StringBuilder("");
					String line;
					while ((line = reader.readLine()) != null)
					{
						builder.append(line);
					}
					reader.close();
					res = builder.toString();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}else{
				res = Tools.getMainDiagnoseSoftForEuroDiag();
				whiteFileText(res.getBytes(), path, fileName);
				try {
					file2.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Response counter and expected total used only by getAllLicense.
	 */
	private static Integer count_license = 0;
	private static int all_license = 0;

	/**
	 * Collects the icons of every area in areas for sn on a new thread, then requests a license
	 * for each downloaded icon whose newest version folder lacks a non-empty LICENSE.DAT. A
	 * response with flowId 3 closes the dialog without counting; the others count toward
	 * all_license, and reaching it sets "is_need_check_license", fires event 146 and closes the
	 * dialog.
	 */
	public static void getAllLicense(final List<String> areas,final String sn,final Context context,final LoadDialogForUpgrade loadDialogForUpgrade ){
		count_license = 0;
		final SoftAction softAction = new SoftAction(context);
		Observable.create(new ObservableOnSubscribe<List<CarIcon>>() {
			@Override
			public void subscribe(ObservableEmitter<List<CarIcon>> subscriber) throws Exception {
				final List<CarIcon> list1 = new ArrayList<>();

				for(int i = 0;i < areas.size();i ++){
					List<CarIcon> list = CarIconUtils.getInstance(context).getAreaCarList(areas.get(i),sn,true,2);
					list1.addAll(list);
				}

				// An empty result emits nothing and never completes, so no observer callback runs.
				if(list1.size() != 0){
					subscriber.onNext(list1);
				}

			}
		}).subscribeOn(Schedulers.newThread()).subscribe(new Observer<List<CarIcon>>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(List<CarIcon> s) {
				// Runs on the same new thread, since there is no observeOn; all_license is the
				// full icon count, including icons skipped below.
				if(s != null){
					all_license = s.size();
				}


				for(int i = 0;i < s.size();i ++){
					List<CarVersion> listCarVersion = CarIconUtils.getInstance(context).getMatchedVersionListByLanguage(sn, s.get(i).getSoftPackageId());
					if (listCarVersion != null && listCarVersion.size() > 0) {
						if ( s.get(i) != null && s.get(i).getIsDownload()) {
							List<CarVersionInfo> listVer = CarIconUtils.getInstance(context).getVerList(listCarVersion);
							// SortRuleCollator puts the highest version first, so listVer.get(0)
							// is the newest: V10.30 comes before V10.25.
							Collections.sort(listVer,getSortRuleCollator());
							String currentVer = listVer.get(0).getVersion();
							final String path = s.get(i).getVehiclePath() + File.separator + currentVer;



							File date = (new File(s.get(i).getVehiclePath()+ File.separator +currentVer + File.separator + "LICENSE.DAT"));
							if(date.exists() && date.length() > 0){
								continue;
							}else{
								// replace removes every "V", so "V10.25" becomes "10.25" for the
								// request while path keeps the original folder name.
								if(currentVer.startsWith("V")){
									currentVer = currentVer.replace("V","");
								}
								final String finalCurrentVer = currentVer;
								Log.e("getAllLicense---path",path + "-" + finalCurrentVer);

								softAction.getSoftLicense(i, sn, s.get(i).getSoftPackageId(), finalCurrentVer, null, path, new HttpResponseEntityCallBack<String>(){

									@Override
									public void onResponse(int flowId, int actionCode,
														   int errorCode, String errorMsg,  String object) {
										// flowId 3 closes the dialog and returns before counting,
										// so the end event does not fire for that response.
										if (flowId==3) {
											if(loadDialogForUpgrade != null){
												loadDialogForUpgrade.dismiss();
											}
											return;
										}
										synchronized (count_license) {

											count_license ++;
											Log.e("onResponse---111",count_license + "-111-" + all_license);

										}
										if (count_license.equals(all_license)) {

											Log.e("onResponse---222","end");
											PreferencesManager.getInstance(context).put("is_need_check_license", true);
											Singlton.getInstance(MessageEventCodeManager.class).fireEvent(146);
											if(loadDialogForUpgrade != null){
												loadDialogForUpgrade.dismiss();
											}

										}
									}
								});
							}
						}
					}
				}
			}

			// context must be an Activity here; the cast throws otherwise.
			@Override
			public void onError(Throwable e) {
				((Activity)context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(loadDialogForUpgrade != null){
							loadDialogForUpgrade.dismiss();
						}
					}
				});

			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * Returns a new, stateless comparator on each call.
	 */
	public static SortRuleCollator getSortRuleCollator()
	{
		return new SortRuleCollator();
	}

	/**
	 * Requests licenses for every downloaded icon in one area, picked by type 0 to 4 (China, Asia,
	 * USA, Europe, reset; any other type passes a null area), and shows progress in
	 * progressBarDialog. With failureList it retries only those package ids, and all is that
	 * list's size. The mHandler parameter shadows the class's own handler.
	 */
	public static void getCarSystemLicense(final boolean isFirst,final int type,final String sn,final Context context,final ProgressBarDialog progressBarDialog, final Handler mHandler,final int what,final Map<String,String> failureList){
		count = 0;
		final SoftAction softAction = new SoftAction(context);
		Observable.create(new ObservableOnSubscribe<List<CarIcon>>() {
			@Override
			public void subscribe(ObservableEmitter<List<CarIcon>> subscriber) throws Exception {

				String area = null;
				switch (type){
					case 0:
						area = CarIconUtils.CHINA;
						break;
					case 1:
						area = CarIconUtils.ASIA;
						break;
					case 2:
						area = CarIconUtils.USA;
						break;
					case 3:
						area = CarIconUtils.EUROPE;
						break;
					case 4:
						area = CarIconUtils.RESET;
						break;
				}

				final List<CarIcon> list = CarIconUtils.getInstance(context).getAreaCarList(area,sn,true,2);
				//首次时若已有AUTOSEARCH版本则加入列表
				if(isFirst){
					String lanId = CommonTools.getLaunId();
					String maxOldVersion = getDiagSoftVersion(context,
							sn,"AUTOSEARCH",lanId);
					Log.e("maxOldVersion-------",lanId +"-"+ maxOldVersion);
					if(!StringUtils.isEmpty(maxOldVersion)){
						list.add(CarIconUtils.getInstance(context).getCarIconForDownLoad("AUTOSEARCH",sn));
					}
				}

				Log.e("list------------------",list.size() + "-" + type);
				// An empty list emits nothing and closes the dialog on the UI thread, which needs
				// context to be an Activity.
				if(list.size() != 0){
					subscriber.onNext(list);
				}else {
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(progressBarDialog != null){
								progressBarDialog.dismiss();
							}
						}
					});

				}
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<CarIcon>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					// Runs on the main thread because of observeOn; all is set before any request
					// starts.
					@Override
					public void onNext(List<CarIcon> s) {
						if(s != null){
							if(failureList != null){
								all = failureList.size();
							}else {
								all = s.size();
							}
						}

						final Map<String,String> failList = new HashMap<>();
						for (int i = 0; i < s.size(); i++) {

							if(failureList != null){
								// On a retry, ids missing from failureList are skipped and not
								// counted, matching all = failureList.size().
								if(failureList.get(s.get(i).getSoftPackageId()) == null){
									continue;
								}
							}


							List<CarVersion> listCarVersion = CarIconUtils.getInstance(context).getMatchedVersionListByLanguage(sn, s.get(i).getSoftPackageId());
							if (listCarVersion != null && listCarVersion.size() > 0) {
								if ( s.get(i) != null && s.get(i).getIsDownload()) {
									List<CarVersionInfo> listVer = CarIconUtils.getInstance(context).getVerList(listCarVersion);
									Collections.sort(listVer,getSortRuleCollator());
									String currentVer = listVer.get(0).getVersion();
									final String path = s.get(i).getVehiclePath() + File.separator + currentVer;

									if(currentVer.startsWith("V")){
										currentVer = currentVer.replace("V","");
									}
									softAction.getSoftLicense(i, sn, s.get(i).getSoftPackageId(), currentVer, null, path, new HttpResponseEntityCallBack<String>(){

										@Override
										public void onResponse(int flowId, int actionCode,
															   int errorCode, String errorMsg, final String softPackageId) {
											// flowId 3 marks a failure: it still counts toward
											// all, so the batch can complete, and the id passed to
											// the callback is recorded in failList.
											if (flowId==3) {

												synchronized (count) {
													count ++;
													failList.put(softPackageId,softPackageId);
													// 1 response of 4 gives 0.25, which "#.00" formats
													// as ".25"; that is parsed back and scaled to 25. 2
													// of 2 gives "1.00" and 100.
													float progress =  Float.parseFloat(String.valueOf(count)) / Float.parseFloat(String.valueOf(all));
													String str=new DecimalFormat("#.00").format(progress);
													int progressInt = (int)((float)Float.parseFloat(str) * 100);
													if(progressBarDialog != null  && progressBarDialog.isShowing()){

														progressBarDialog.setProgress(progressInt);
														progressBarDialog.setProgressText(progressInt + "%");
													}
												}
												// On completion with failures the dialog stays open
												// and the failed ids go to mHandler; with none, the
												// dialog is dismissed and a null payload is sent.
												if (count.equals(all)) {
													Singlton.getInstance(MessageEventCodeManager.class).fireEvent(146);

													if(failList.size() > 0){
														if(mHandler != null){
															mHandler.obtainMessage(what, failList).sendToTarget();
														}
													}else{
														if(progressBarDialog != null){
															progressBarDialog.dismiss();
														}
														if(mHandler != null){
															mHandler.obtainMessage(what, null).sendToTarget();
														}
													}
												}
												return;
											}
											synchronized (count) {
												count ++;
												float progress =  Float.parseFloat(String.valueOf(count)) / Float.parseFloat(String.valueOf(all));
												String str=new DecimalFormat("#.00").format(progress);
												int progressInt = (int)((float)Float.parseFloat(str) * 100);
												if(progressBarDialog != null  && progressBarDialog.isShowing()){

													progressBarDialog.setProgress(progressInt);
													progressBarDialog.setProgressText(progressInt + "%");
												}
											}

											if (count.equals(all)) {
												Singlton.getInstance(MessageEventCodeManager.class).fireEvent(146);
												if(failList.size() > 0){
													if(mHandler != null){
														mHandler.obtainMessage(what, failList).sendToTarget();
													}
												}else {
													if(progressBarDialog != null){
														progressBarDialog.dismiss();
													}
													if(mHandler != null){
														mHandler.obtainMessage(what, null).sendToTarget();
													}
												}
											}
										}
									});
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						if(progressBarDialog != null){
							progressBarDialog.dismiss();
						}
					}

					@Override
					public void onComplete() {

					}
				});

	}

	/**
	 * Tries the language code from getLangCode first, then getLangCode1; a "V00.00" result, in any
	 * case, counts as no version and becomes "".
	 */
	private static String getDiagSoftVersion(Context mContext, String serialNo,
											 String softPackageID, String lanId) {
		String oldVersion = "";
		oldVersion = CarIconUtils.getInstance(mContext)
				.getMaxVersionBySoftId(serialNo, softPackageID,
						LangManager.getLangCode(lanId));
		// 取不到时再用LangManager.getLangCode1取
		if (TextUtils.isEmpty(oldVersion)) {
			oldVersion = CarIconUtils.getInstance(mContext)
					.getMaxVersionBySoftId(serialNo, softPackageID,
							LangManager.getLangCode1(lanId));
		}
		if (!TextUtils.isEmpty(oldVersion)) {
			if (oldVersion.compareToIgnoreCase("V00.00") == 0) {
				oldVersion = "";
			}
		}
		return oldVersion;
	}


	/**
	 * Above API 25 this returns true without checking. Otherwise it queries the launcher favorites
	 * provider for a row titled with the app label: below SDK 8 the launcher URI, below 19
	 * launcher2, and 19 to 25 launcher3. A null cursor counts as no shortcut.
	 */
	public static boolean isAddShortCut(Context context){

		if (android.os.Build.VERSION.SDK_INT > 25) {
			return true;
		} else {

			// 请确保此处string一致
			String title = context.getResources().getString(R.string.matco_tools_diagnostics);
			Uri uri = Uri.parse(Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true"
					: Build.VERSION.SDK_INT < 19 ? "content://com.android.launcher2.settings/favorites?notify=true"
					: Build.VERSION.SDK_INT < 26 ? "content://com.android.launcher3.settings/favorites?notify=true" : "");
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(uri, null, "title=?", new String[]
					{ title }, null);
			boolean hasShortCut = (cursor != null && cursor.getCount() > 0);
			if (cursor != null)
				cursor.close();
			return hasShortCut;
		}

	}

	/**
	 * Broadcasts the launcher INSTALL_SHORTCUT request with the app icon and label. The shortcut
	 * opens a fixed web page through ACTION_VIEW rather than this app, and "duplicate" false asks
	 * the launcher not to add a second one.
	 */
	public static void addMatcoShortCut(Context context )
	{
		// 创建快捷方式的Intent
		Intent intent2 = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		// 设置快捷方式的图标
		Bitmap bitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.mt_diagnostics_icon)).getBitmap();
		Uri diag_url = Uri.parse("https://diagnostics.example/diagnostics");

		Intent intent_view = new Intent(Intent.ACTION_VIEW,diag_url);

		intent2.putExtra(Intent.EXTRA_SHORTCUT_ICON,bitmap);
		intent2.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.matco_tools_diagnostics) );

		//跳转到外部浏览器
		intent2.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
				intent_view);

		// 发送快捷方式创建的广播,
		intent2.putExtra("duplicate", false);

		context.sendBroadcast(intent2);

	}

	/**
	 * Returns the last path segment after dropping one trailing slash, so "/a/b/PKG/" gives "PKG".
	 * A null, "/" or empty path gives null, and a path with no slash comes back whole because
	 * lastIndexOf returns -1.
	 */
	public static String getParentPackageId(String vehiclePath){
		String parentSoftInfoId = null;
		if (null!=vehiclePath) {
			if(vehiclePath.endsWith("/")){
				vehiclePath = vehiclePath.substring(0, vehiclePath.length()-1);
			}

			try{
				if(!TextUtils.isEmpty(vehiclePath)){
					parentSoftInfoId = vehiclePath.substring(vehiclePath.lastIndexOf("/")+1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return parentSoftInfoId;
	}

}
