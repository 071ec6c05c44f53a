/*
 * Holds process-wide application state in static fields: the application Context, the
 * DiagnosticOnlineConfig, and lazily cached package metadata (id, version name, version code).
 * init is meant to run early; it stores the first Context it sees and, when given a config, pushes
 * that config's log settings into AndroidLogCatImpl. Every no-argument overload reads the stored
 * Context, so until init or a setter stores one, those calls log an error and return null, empty
 * or fallback values. The id and version getters resolve once under a lock on TAG and cache the
 * result, fallback included, so later calls never query the PackageManager again.
 */
package diagnostic.online.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.log.enums.LogLevelEnum;
import com.daltania.log.impl.AndroidLogCatImpl;
import com.daltania.log.util.Util;
import com.daltania.net.DefaultHostnameVerifierAndSslSocketFactoryHolder;

import diagnostic.online.business.DiagnosticOnlineConfig;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * All members are static and the private constructor blocks instances, so all callers share one
 * set of fields.
 */
public class ApplicationInitUtil {
	private static final String TAG = ApplicationInitUtil.class.getName();
	private static final Log LOG = LogFactory.getLogger(TAG);
	
	/**
	 * Null until init, setGlobalApplicationContext or setGlobalApplicationContextIfAbsent stores a
	 * Context; every no-argument overload below depends on it.
	 */
	private static Context globalApplicationContext = null;
	private static DiagnosticOnlineConfig diagnosticOnlineConfig = null;
	
	/**
	 * Null means not yet resolved; once set it is never reset, so a value computed from a fallback
	 * stays for the life of the process.
	 */
	private static String applicationId = null;
	private static String applicationVersionName = null;
	/**
	 * -1 marks "not yet resolved"; any value of -1 or below makes getApplicationVersionCode try
	 * again.
	 */
	private static long applicationVersionCode = -1;
	/**
	 * Lock for init, so concurrent callers cannot both see the context as null and both store
	 * theirs.
	 */
	public static final Object OBJECT = new Object();
	public static final String LINE_SEPARATOR;
    static {
    	// Falls back to "\n" when the property lookup throws or returns null or an empty string,
    	// so LINE_SEPARATOR is never empty.
    	String tempLineSeparator = "";
        try {
        	tempLineSeparator = System.getProperty("line.separator");
        } catch (final Exception ignoreException) {
        }
        LINE_SEPARATOR = (tempLineSeparator == null || "".equals(tempLineSeparator))? "\n" : tempLineSeparator;
    }
	
	private ApplicationInitUtil() { 
	}

	/**
	 * Stores the context if none is stored yet, and leaves the config and logger settings
	 * unchanged.
	 */
	public static void init(final Context argGlobalApplicationContext) {
		init(argGlobalApplicationContext, null);
	}
	
	/**
	 * The first non-null context wins and later contexts are only logged as ignored, while a
	 * non-null config replaces the stored one on every call. The whole body, including the final
	 * log line, runs under OBJECT.
	 */
	public static void init(final Context argGlobalApplicationContext, final DiagnosticOnlineConfig argDiagnosticOnlineConfig) {
		synchronized (OBJECT) {
			final int processId = getProcessId();
			final long currentThreadId = Util.getCurrentThreadId();
			StringBuilder sb = null;
			sb = new StringBuilder(2000);
			sb.append("ApplicationInitUtil.init: argGlobalApplicationContext=");
			sb.append(argGlobalApplicationContext);
			sb.append(" globalApplicationContext=");
			sb.append(globalApplicationContext);
			if (globalApplicationContext == null) {
				// This must happen before getProcessName() below, because its fallback path reads
				// the stored context to list running processes.
				globalApplicationContext = argGlobalApplicationContext;
				// The default verifier and factory are read here only to include them in the log
				// line.
				final HostnameVerifier hostnameVerifier = DefaultHostnameVerifierAndSslSocketFactoryHolder.getDefaultHostnameVerifier();
				final SSLSocketFactory sslSocketFactory = DefaultHostnameVerifierAndSslSocketFactoryHolder.getDefaultSSLSocketFactory();
				sb.append(" hostnameVerifier=");
				sb.append(hostnameVerifier);
				sb.append(" sslSocketFactory=");
				sb.append(sslSocketFactory);
		    }
			else {
				sb.append(" globalApplicationContext Already initialized. So Ignore.");
			}
			
			// A null config leaves any earlier stored config in place rather than clearing it.
			if (argDiagnosticOnlineConfig == null) {
				sb.append(" argDiagnosticOnlineConfig=null. So Ignore.");
		    }
			else {
				diagnosticOnlineConfig = argDiagnosticOnlineConfig;
				
				// Log settings are applied only when the logger from LogFactory is the logcat
				// implementation; with any other logger, the config is stored but none of the
				// settings below take effect.
				if (LOG instanceof AndroidLogCatImpl) {
					// ERROR is passed as the default, used when the configured level name does not
					// map to a level.
					final LogLevelEnum logLevelEnum = LogLevelEnum.toLogLevelEnum(argDiagnosticOnlineConfig.getLogLevelName(), LogLevelEnum.ERROR);
					final String processName = getProcessName();
					
					final boolean logWriteToFileEnable = argDiagnosticOnlineConfig.isLogWriteToFileEnable();
					final boolean collectLogEnable = argDiagnosticOnlineConfig.isCollectLogEnable();
					final File externalFilesLogsDir = argDiagnosticOnlineConfig.getExternalFilesLogsDir();
					final String logFileNamePrefix = argDiagnosticOnlineConfig.getLogFileNamePrefix();
					final int logFileCountMax = argDiagnosticOnlineConfig.getLogFileCountMax();

					AndroidLogCatImpl.setLogLevelEnum(logLevelEnum);
					AndroidLogCatImpl.setProcessId(processId);
					AndroidLogCatImpl.setProcessName(processName);
					AndroidLogCatImpl.setLogWriteToFileEnable(logWriteToFileEnable);
					AndroidLogCatImpl.setCollectLogEnable(collectLogEnable);
					AndroidLogCatImpl.setExternalFilesLogsDir(externalFilesLogsDir);
					AndroidLogCatImpl.setLogFileNamePrefix(logFileNamePrefix);
					AndroidLogCatImpl.setLogFileCountMax(logFileCountMax);
					
					sb.append(" logLevelEnum=");
					sb.append(logLevelEnum);
					sb.append(" logWriteToFileEnable=");
					sb.append(logWriteToFileEnable);
					sb.append(" collectLogEnable=");
					sb.append(collectLogEnable);
					sb.append(" externalFilesLogsDir=");
					sb.append(externalFilesLogsDir);
					sb.append(" logFileNamePrefix=");
					sb.append(logFileNamePrefix);
					sb.append(" logFileCountMax=");
					sb.append(logFileCountMax);
					
					sb.append(" processName=");
					sb.append(processName);
				}
		    }
			sb.append(" processId=").append(processId);
			sb.append(" currentThreadId=").append(currentThreadId);
			// The stack trace in the log line shows which caller ran init, which helps when
			// several components call it.
			sb.append(" stackTrace: ").append(Util.getStackTrace());
			LOG.i(sb.toString());
		}
	}
	
	/**
	 * Unlike init, this overwrites unconditionally, even with null, which makes every later
	 * no-argument lookup fail until another context is stored.
	 */
	public static void setGlobalApplicationContext(final Context argGlobalApplicationContext) {
		if (argGlobalApplicationContext == null) LOG.e("ApplicationInitUtil.setGlobalApplicationContext: argGlobalApplicationContext=null");
		else LOG.d("ApplicationInitUtil.setGlobalApplicationContext: argGlobalApplicationContext=" + argGlobalApplicationContext);
		globalApplicationContext = argGlobalApplicationContext;
	}
	
	public static void setGlobalApplicationContextIfAbsent(final Context argGlobalApplicationContext) {
        if (globalApplicationContext == null) {
        	// Only the logging is inside the try, so a failure while building the stack trace
        	// cannot stop the assignment below.
        	try {
        		if (argGlobalApplicationContext == null) LOG.e("ApplicationInitUtil.setGlobalApplicationContextIfAbsent: argGlobalApplicationContext=null stackTrace: " + Util.getStackTrace());
        		else LOG.d("ApplicationInitUtil.setGlobalApplicationContextIfAbsent: argGlobalApplicationContext=" + argGlobalApplicationContext + " stackTrace: " + Util.getStackTrace());
        	} 
        	catch (final Throwable e) {
        		LOG.e("ApplicationInitUtil.setGlobalApplicationContextIfAbsent: throwable argGlobalApplicationContext=" + argGlobalApplicationContext, e);
        	}
			globalApplicationContext = argGlobalApplicationContext;
        }
	}
	
	public static Context getGlobalApplicationContext() {
		// Returns null with an error log instead of throwing; callers must handle null.
		if (globalApplicationContext == null) {
			LOG.e("ApplicationInitUtil.getGlobalApplicationContext: globalApplicationContext=null stackTrace: " + Util.getStackTrace());
		}
		return globalApplicationContext;
	}
	
	/**
	 * A null argument clears the stored config, unlike init, which ignores null.
	 */
	public static void setDiagnosticOnlineConfig(final DiagnosticOnlineConfig argDiagnosticOnlineConfig) {
		if (argDiagnosticOnlineConfig == null) {
			LOG.e("ApplicationInitUtil.setDiagnosticOnlineConfig: diagnosticOnlineConfig="+ diagnosticOnlineConfig + " argDiagnosticOnlineConfig=" + argDiagnosticOnlineConfig + " stackTrace: " + Util.getStackTrace());
		}
		else {
			LOG.d("ApplicationInitUtil.setDiagnosticOnlineConfig: diagnosticOnlineConfig="+ diagnosticOnlineConfig + " argDiagnosticOnlineConfig=" + argDiagnosticOnlineConfig + " stackTrace: " + Util.getStackTrace());
		}
		diagnosticOnlineConfig = argDiagnosticOnlineConfig;
	}

	public static DiagnosticOnlineConfig getDiagnosticOnlineConfig() {
		if (diagnosticOnlineConfig == null) {
			LOG.e("ApplicationInitUtil.getDiagnosticOnlineConfig: diagnosticOnlineConfig=null stackTrace: " + Util.getStackTrace());
		}
		return diagnosticOnlineConfig;
	}

	public static String getApplicationId() {
		return getApplicationId(getGlobalApplicationContext());
	}

	public static String getApplicationId(final Context context) {
		// The first check avoids locking once a value is cached; the second, inside the lock,
		// stops two threads from both querying the PackageManager.
		if (applicationId == null) {
			synchronized (TAG) {
				// With a null context nothing is computed or cached, so the method returns null
				// and a later call with a context can still resolve it.
				if (applicationId == null && context != null) {
					final PackageManager packageManager = context.getPackageManager();
					if (packageManager != null) {
						try {
							final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 
									20613);
							if (packageInfo != null) {
								applicationId = packageInfo.packageName;
							}
						}
						catch (final Throwable throwable) {
							LOG.e("ApplicationInitUtil.getApplicationId", throwable);
						}
					}
					// After a failed or blank lookup, the fixed fallback id is cached, so later
					// calls return it and do not retry.
					if (DiagnosticOnlineConfigUtil.isBlankOrNullStr(applicationId)) {
						applicationId = "com.vehiclediagnostic.apkid";
					}
					LOG.d("ApplicationInitUtil.getApplicationId: applicationId=" + applicationId);
				}
			}
		}
		return applicationId;
	}

	public static String getApplicationVersionName() {
		return getApplicationVersionName(getGlobalApplicationContext());
	}

	public static String getApplicationVersionName(final Context context) {
		if (applicationVersionName == null) {
			synchronized (TAG) {
				// Same pattern as getApplicationId: a null context leaves the cache empty, and a
				// failed or empty lookup caches "V0.00.000".
				if (applicationVersionName == null && context != null) {
					final PackageManager packageManager = context.getPackageManager();
					if (packageManager != null) {
						try {
							final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 
									20613);
							if (packageInfo != null) {
								applicationVersionName = packageInfo.versionName;
							}
						}
						catch (final Throwable throwable) {
							LOG.d("ApplicationInitUtil.getApplicationVersionName", throwable);
						}
					}
					if (applicationVersionName == null || "".equals(applicationVersionName)) {
						applicationVersionName = "V0.00.000";
					}
					LOG.d("ApplicationInitUtil.getApplicationVersionName: applicationVersionName=" + applicationVersionName);
				}
			}
		}
		return applicationVersionName;
	}
	
	public static long getApplicationVersionCode() {
		return getApplicationVersionCode(getGlobalApplicationContext());
	}
	
	public static long getApplicationVersionCode(final Context context) {
		// Example: if the lookup throws, the code stays -1, is set to 0 below, and 0 is cached
		// because 0 is above -1, so no retry happens.
		if (applicationVersionCode <= -1) {
			synchronized (TAG) {
				if (applicationVersionCode <= -1 && context != null) {
					final PackageManager packageManager = context.getPackageManager();
					if (packageManager != null) {
						try {
							final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 
									20613);
							if (packageInfo != null) {
								// API 28 and above provide the full long version code, and earlier
								// levels only have the int versionCode.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
									applicationVersionCode = packageInfo.getLongVersionCode();
								}
								else {
									applicationVersionCode = packageInfo.versionCode;
								}
							}
						}
						catch (final Throwable throwable) {
						}
					}
					if (applicationVersionCode <= -1) {
						applicationVersionCode = 0;
					}
					LOG.d("ApplicationInitUtil.getApplicationVersionCode: applicationVersionCode=" + applicationVersionCode);
				}
			}
		}
		return applicationVersionCode;
	}
	
	public static File getExternalFilesDir() {
		return getExternalFilesDir(null);
	}
	
	public static File getExternalFilesDir(final String type) {
		// Returns null with no context; otherwise the platform call may still return null when
		// external storage is unavailable.
		if (getGlobalApplicationContext() == null) {
			return null;
		}
		return getGlobalApplicationContext().getExternalFilesDir(type);
	}
	
	public static File getExternalFilesDirDownloads() {
		return getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	public static File getExternalFilesDirLogs() {
		// "Logs" names a subdirectory under the app's external files directory.
		return getExternalFilesDir("Logs");
	}
	
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos() {
		return getRunningAppProcessInfos(getGlobalApplicationContext());
	}
	
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(final Context context) {
		// An empty list stands for "no context"; a null list from ActivityManager is returned as
		// null, after logging a size of -1.
		if (context == null) { 
			return Collections.emptyList();
		}
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am.getRunningAppProcesses();
		// Using -1 for a null list makes the loop below run zero times without a separate null
		// check.
		final int runningAppProcessInfosSize = (runningAppProcessInfos == null)? -1 : runningAppProcessInfos.size();
		
		final StringBuilder sb = new StringBuilder(200);
    	sb.append("getRunningAppProcessInfos: runningAppProcessInfosSize=").append(runningAppProcessInfosSize).append(LINE_SEPARATOR);
    	for (int i = 0; i < runningAppProcessInfosSize; ++i) {
    		final ActivityManager.RunningAppProcessInfo one = runningAppProcessInfos.get(i);
    		// Example: with 2 processes, the lines read "[1/2] pid=… processName=…" and "[2/2] …",
    		// counted from 1.
    		sb.append("  [").append(i + 1).append("/").append(runningAppProcessInfosSize);
    		sb.append("] pid=").append(one.pid);
    		sb.append(" processName=").append(one.processName);
    		sb.append(LINE_SEPARATOR);
    	}
		LOG.d("ApplicationInitUtil." + sb.toString());
		return runningAppProcessInfos;
	}
	
	public static String getProcessName() {
		return getProcessName(getGlobalApplicationContext());
	}
	
	/**
	 * Tries three sources in turn: the public API on Android 28 and above, reflection into
	 * ActivityThread below that, and a scan of running processes if reflection fails. Any other
	 * failure is logged and null is returned.
	 */
	public static String getProcessName(final Context context) {
		String processName = null;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				processName =  Application.getProcessName(); // Android API >= 28.
			}
			else {
				try {
					@SuppressLint("PrivateApi")
					final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
					final Method method = activityThreadClass.getDeclaredMethod("currentProcessName", new Class<?>[0]);
					method.setAccessible(true);
					// A static method, so invoke gets null as the target and no arguments.
					processName = (String) method.invoke(null, new Object[0]);
				}
				catch (final Throwable ignoreThrowable) {
					LOG.w("ApplicationInitUtil.getProcessName: reflect Throwable", ignoreThrowable);
					final List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = getRunningAppProcessInfos(context);
					final int runningAppProcessInfosSize = (runningAppProcessInfos == null)? -1 : runningAppProcessInfos.size();
					final int myPid = android.os.Process.myPid();
					// Matches this process's pid against the list; if nothing matches or the list
					// is null or empty, processName stays null.
					for (int i = 0; i < runningAppProcessInfosSize; ++i) {
						final ActivityManager.RunningAppProcessInfo one = runningAppProcessInfos.get(i);
						if (one.pid == myPid) {
							processName = one.processName;
							break;
						}
					}
				}
			}
		}
		catch (final Throwable t) {
			LOG.e("ApplicationInitUtil.getProcessName", t);
		}
        return processName;
	}
	
	public static boolean isMainProcess() {
		return isMainProcess(getGlobalApplicationContext());
	}
	
	public static boolean isMainProcess(final Context context) {
		// Compares against the package id from the stored global context, not from the argument.
		// Example: a secondary process named "<package>:remote" does not equal the package id, so
		// it is not the main one.
		final String processName = getProcessName(context);
		// A null process name (lookup failed) is reported as not main.
		final boolean isMainProcess = (processName != null && processName.equals(getApplicationId()));
		return isMainProcess;
	}
	
	public static int getProcessId() {
    	return android.os.Process.myPid();
	}
}
