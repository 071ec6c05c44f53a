/*
 * Resources subclass that redirects string, array, drawable and colour lookups to a second
 * Resources built from an external resources.ap_ package. initResources loads that package into
 * the static rs. Each overridden getter maps an id to its entry name in the app, looks up the same
 * name and type in rs, and falls back to the app's value when rs is null or the lookup throws. The
 * Lc widgets reach these getters through the static instance and check isResourceNotReady first.
 */
package android.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.Utils;
import com.evtavo.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

@SuppressWarnings("unused")
public class LcResources extends Resources {

	public final static String TAG = "android.widget.LcResources";

	/**
	 * Set only through setInstance and cleared by reset; while it is null, the widgets' lookups
	 * throw and are swallowed, leaving their inflated values.
	 */
	private static LcResources instance = null;

	/**
	 * Resources over the external package, null until initResources finds the file; every getter
	 * below treats null as a signal to use the app's own resources.
	 */
	private static Resources rs = null;

	/**
	 * Built once at class initialisation from ApplicationConfig.packageName, so a package name set
	 * later is not reflected here, unlike getResourcePath.
	 */
	public final static String RESOURCE_PATH = Environment
			.getExternalStorageDirectory()
			+ "/EvtaVo/resource/"
			+ ApplicationConfig.packageName + "/";

	/**
	 * The external package must hold a resource under this same id, because its package name is
	 * read from rs with it; otherwise every redirected lookup throws and falls back.
	 */
	public final static int ID_FROM_SDCARD = R.animator.animator_slide_in_from_bottom;

	public enum ResourceType {
		string, array, drawable, color;
	}

	public static boolean isReset = false;
	public static boolean isRestart = false;

	public LcResources(AssetManager assets, DisplayMetrics metrics,
                       Configuration config) {
		super(assets, metrics, config);
	}

	@Override
	public CharSequence getText(int id) {
		if (rs == null) {
			return super.getText(id);
		} else {
			try {
				return rs.getText(getLcResourceId(id,
						ResourceType.string.name()));
			} catch (Exception e) {
				return super.getText(id);
			}
		}
	}

	@Override
	public CharSequence getText(int id, CharSequence def) {
		if (rs == null) {
			return super.getText(id, def);
		} else {
			try {
				return rs.getText(getLcResourceId(id,
						ResourceType.string.name()), def);
			} catch (Exception e) {
				return super.getText(id, def);
			}
		}
	}

	@Override
	public String getString(int id, Object... formatArgs) {
		if (rs == null) {
			return super.getString(id, formatArgs);
		} else {
			try {
				return rs.getString(getLcResourceId(id,
						ResourceType.string.name()), formatArgs);
			} catch (Exception e) {
				return super.getString(id, formatArgs);
			}
		}
	}

	@Override
	public TypedArray obtainTypedArray(int id) throws NotFoundException {
		if (rs == null) {
			return super.obtainTypedArray(id);
		} else {
			try {
				return rs.obtainTypedArray(getLcResourceId(id,
						ResourceType.array.name()));
			} catch (Exception e) {
				return super.obtainTypedArray(id);
			}
		}
	}

	@Override
	public String[] getStringArray(int id) {
		if (rs == null) {
			return super.getStringArray(id);
		} else {
			try {
				// Reads the array from the app's own resources and resolves each element id with
				// getString on this object; an element that has no resource id reads as 0,
				// getString throws, and the whole array falls back to the app's version.
				TypedArray tArray = super.obtainTypedArray(id);
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < tArray.length(); i++) {
					list.add(getString(tArray
							.getResourceId(i, 0)));
				}
				tArray.recycle();
				return list.toArray(new String[list.size()]);
			} catch (Exception e) {
				return super.getStringArray(id);
			}
		}
	}

	@Override
	public Drawable getDrawable(int id) throws NotFoundException {
		if (rs == null) {
			return super.getDrawable(id);
		} else {
			try {
				return rs.getDrawable(getLcResourceId(id,
						ResourceType.drawable.name()));
			} catch (Exception e) {
				return super.getDrawable(id);
			}
		}
	}

	@Override
	public ColorStateList getColorStateList(int id) throws NotFoundException {
		if (rs == null) {
			return super.getColorStateList(id);
		} else {
			try {
				return rs.getColorStateList(getLcResourceId(id,
						ResourceType.color.name()));
			} catch (Exception e) {
				return super.getColorStateList(id);
			}
		}
	}

	@Override
	public int getColor(int id) throws NotFoundException {
		if (rs == null) {
			return super.getColor(id);
		} else {
			try {
				return rs.getColor(getLcResourceId(id,
						ResourceType.color.name()));
			} catch (Exception e) {
				return super.getColor(id);
			}
		}
	}

	public static Resources getLcResource() {
		return rs;
	}

	public static LcResources getInstance() {
		return instance;
	}

	public static void setInstance(LcResources instance) {
		LcResources.instance = instance;
	}

	public static boolean isResourceNotReady() {
		return rs == null;
	}

	static public void reset() {
		instance = null;
		rs = null;
	}

	static public String getLcResourceTypeName(Resources res, int id) {
		return res.getResourceTypeName(id);
	}

	public int getLcResourceId(int id, String type) throws Exception {
		// Example: an app string entry named title is looked up as string/title in the external
		// package, giving 0 if absent, and the caller's get on id 0 then throws into its fallback.
		return LcResources.rs.getIdentifier(this.getResourceEntryName(id),
				type, LcResources.rs
						.getResourcePackageName(ID_FROM_SDCARD));
	}

	static public String getLcResourceText(Context context, AttributeSet attrs,
			int itemNum) throws Exception {
		String lcString = "";
		// A literal attribute value has no resource id and reads as 0, so getResourceEntryName
		// throws; the widget callers catch this and keep the inflated text.
		int valueId = attrs.getAttributeResourceValue(itemNum, 0);
		String valueEntryName = context.getResources().getResourceEntryName(
				valueId);
		int mResourcesRealmodeId = LcResources.rs.getIdentifier(valueEntryName,
				ResourceType.string.name(), LcResources.rs
						.getResourcePackageName(ID_FROM_SDCARD));
		lcString = LcResources.rs.getString(mResourcesRealmodeId);
		return lcString;
	}

	/**
	 * The parameter shadows the static field and only supplies display metrics and configuration.
	 * addAssetPath is invoked by reflection, and any failure leaves rs unchanged.
	 */
	public static void initResources(Resources rs) {
		try {
			String path = getResourceFilePath();
			if (path != null) {
				// load the external resource package through the hidden addAssetPath method
				AssetManager asst = AssetManager.class.newInstance();
				Method addAssertPath = asst.getClass().getMethod(
						"addAssetPath", String.class);
				addAssertPath.invoke(asst, path);
				LcResources.rs = new Resources(asst, rs.getDisplayMetrics(),
						rs.getConfiguration());
			}
		} catch (Exception e) {
		}
	}

	public static boolean isAppNeedRestart() {
		boolean needRestart = false;
		try {
			if (getResourceFilePath() != null) {
				needRestart = true;
			}
		} catch (Exception e) {
		}
		return needRestart;
	}

	private static String getResourceFilePath() throws Exception {
		String path;
		// Example: with package name x, the file checked is the external storage root followed by
		// /EvtaVo/resource/x/resources.ap_.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String temp = RESOURCE_PATH;
			temp = String.format("%sresources.ap_", temp);
			if ((new File(temp)).exists()) {
				path = temp;
			} else {
				path = null;
				GoloLog.w("no resource file");
			}
		} else {
			path = null;
		}
		return path;
	}

	/**
	 * 资源存放路径
	 */
	public static String getResourcePath() {
		String path = Environment.getExternalStorageDirectory()
				+ "/EvtaVo/resource/";
		if (TextUtils.isEmpty(ApplicationConfig.packageName)) {
			String packageName = null;
			Properties prop;
			try {
				// When ApplicationConfig.packageName is empty, the package segment comes from the
				// package key in assets/app.properties; if the key is absent, the base path is
				// returned without it.
				prop = Utils.loadProperty(ApplicationConfig.context
						.getAssets().open("app.properties"));
				if (prop.containsKey("package")) {
					packageName = prop.getProperty("package");
					path += packageName + "/";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			path += ApplicationConfig.packageName + "/";
		}
		Log.v("RESOURCE_PATH", path);
		return path;
	}

	/**
	 * 切换语言（调用之前一定确保有语言包存在）
	 */
	@SuppressWarnings("deprecation")
	public static void switchLanguage(Locale locale) {
		if (rs == null) {
			GoloLog.e("no resource pack founded");
			return;
		}
		// Sets the locale on rs's own configuration object and pushes it back, so only lookups
		// served by the external package change language.
		Configuration config = rs.getConfiguration();
		DisplayMetrics dm = rs.getDisplayMetrics();
		config.locale = locale;
		rs.updateConfiguration(config, dm);
	}
}
