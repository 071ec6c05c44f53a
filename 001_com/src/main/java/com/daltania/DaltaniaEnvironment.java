/*
 * Detects the runtime once, in a static initializer, and exposes the Java specification version,
 * Android presence and Android SDK level as constants. Two static helpers classify the OS and find
 * a Tomcat home from system properties. The private constructor prevents instances.
 */
package com.daltania;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.PathUtil;
import com.daltania.util.StrUtil;

import java.io.File;

public class DaltaniaEnvironment {
	
	private static Log LOG;
	
	/**
	 * desc=本次运行的Java版本<br>
	 * 如 1.6<br>
	 * 本次运行的环境的java版本
	 */
	public final static double JAVA_VERSION;

	/**
	 * desc=本系统是否为android系统<br>
	 * true 表示 android系统<br>
	 * false 表示 非android系统<br>
	 * 判断服务器中的<br>
	 * "Activity" 框架是否为android中的框架
	 * 
	 */
	public final static boolean IS_ANDROID;

	/**
	 * desc=android版本号，如android 2.3.3中，则此值为10<br>
	 * 非android系统则无实际意义<br>
	 */
	public final static int ANDROID_SDK_VERSION;
	static {
		LOG = LogFactory.getLogger(DaltaniaEnvironment.class);
		// A value such as "1.8" becomes 1.8, and "17" becomes 17.0.
		JAVA_VERSION = Double.parseDouble(System.getProperty("java.specification.version"));
		
		boolean isAndroid = false;
		try {
			// The only Android test is whether android.app.Activity is on the classpath;
			// reflection keeps Android out of the compile-time dependencies.
			Class.forName("android.app.Activity");
			isAndroid = true;
		} catch (final ClassNotFoundException e) {
			isAndroid = false;
		}
		IS_ANDROID = isAndroid;
		int s = 0;
		if (IS_ANDROID) {
			try {
				// SDK_INT is read reflectively. If that fails, the older string field SDK is
				// parsed. If both fail, the level stays 0, which is also its value off Android.
				s = Class.forName("android.os.Build$VERSION").getField("SDK_INT").getInt(null);
			} catch (final Exception e) {
				try {
					s = Integer.parseInt((String) Class.forName("android.os.Build$VERSION").getField("SDK").get(null));
				} catch (final Exception e2) {
					// ignore
				}
			}
		}
		ANDROID_SDK_VERSION = s;
	}
	
	private DaltaniaEnvironment() {
		
	}
	
	/**
	 * desc=获取当前系统是Windows系统,还是Linux系统<br>
	 * @return 如果当前为Windows系统,则返回Windows,
	 * 否则返回Linux<br>
	 * @throws <br>当获取配置文件os.name对应的值异常,则抛出异常<br>
	 */
	public static String getOsSystem() {
		final String osName = System.getProperty("os.name");
		// Any os.name not starting with "Windows", macOS included, is reported as Linux.
		final String osSystem = osName.startsWith("Windows") ? "Windows" : "Linux";
		if (LOG.isInfoEnabled()) {
			LOG.info("System.getProperty(\"os.name\")=" + osName + " osName=" + osSystem);
		}
		return osSystem;
	}
	
	/**
	 * desc=获取tomcat.home变量值<br>
	 * @return tomcat.home的值
	 */
	public static String getTomcatHome() {
		String tomcatHome = System.getProperty("catalina.home");
		tomcatHome = PathUtil.toWebPath(tomcatHome);
		if (StrUtil.isBlank(tomcatHome)) {
			LOG.error("getTomcatHome: tomcatHome=null");
			return null;
		}
		// The home is accepted only if a logs subdirectory exists under it; otherwise null is
		// returned, as for a missing property.
		final String tomcatLogsPath = PathUtil.toWebPath(tomcatHome + "/logs/");
		final File file = new File(tomcatLogsPath);
		if (!file.isDirectory()) {
	        LOG.error("getTomcatHome: tomcatHome=null tomcatLogsPath=" + tomcatLogsPath);
			return null;
		}
		
		LOG.info("getTomcatHome: tomcatHome=" + tomcatHome);
		return tomcatHome;
	}
}
