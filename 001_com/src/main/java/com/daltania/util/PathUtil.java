/*
 * Resolves filesystem paths for the running application and rewrites separators between "/" and
 * the platform separator. The application root is worked out once, when the class loads, from
 * where the class's code was loaded. getRealPath joins relative paths onto that root.
 * getProjectPath and getResourceFilePath find the project folder and resource files from the
 * classpath. Most helpers turn null or blank input into "" and collapse repeated slashes, so their
 * results can be compared and joined directly.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.net.URL;
import java.util.Locale;

/**
 * Static helpers that convert between "/" and the platform separator and work out the application
 * root from where this class was loaded.
 */
public final class PathUtil {

	private static final String TAG;
	private static final Log LOG;

	/**
	 * Application root ending in a separator, or "" if the code location cannot be read; it is
	 * assigned only in the static block below.
	 */
	private static String BASE_REAL_PATH;

	static {
		TAG = PathUtil.class.getSimpleName();
		LOG = LogFactory.getLogger(PathUtil.class);
		// TAG and LOG must be set before this call, because getClassesRealPath logs through both;
		// reordering would throw a NullPointerException during class loading.
		BASE_REAL_PATH = getRealPathByClass();
	}

	private PathUtil() {
	}

	/**
	 * 得到当前类所在目录 类路径(classpath)目录 或 WEB-INF/classes目录
	 */
	public static String getBaseRealPath() {
		return BASE_REAL_PATH;
	}

	/**
	 * 把相对路径拼接到基础路径之后 并转换为当前操作系统的分隔符路径
	 */
	public static String getRealPath(String filePath) {
		// A blank filePath returns the root unchanged. Otherwise one separator goes between the
		// two parts, e.g. root "/app/" plus "conf\a.xml" on Unix gives "/app/conf/a.xml".
		String baseRealPath = getBaseRealPath();
		if (StrUtil.isBlank(filePath)) {
			return baseRealPath;
		}
		filePath = toOsSystemPath(filePath);// 转换为当前操作系统的 分隔符路径
		if (!filePath.startsWith(File.separator)) {
			if (!baseRealPath.endsWith(File.separator)) {
				baseRealPath = baseRealPath + File.separator;
			}
		}
		baseRealPath = baseRealPath + filePath;
		// Converting again collapses the doubled separator left when the root ends with one and
		// filePath starts with one: "/app/" + "/x" becomes "/app/x".
		baseRealPath = toOsSystemPath(baseRealPath);
		return baseRealPath;
	}

	/**
	 * @return 返回 现在 class 文件所在的类路径
	 */
	public static String getClassesRealPath() {
		// Stays null when the location cannot be read, because every Throwable below is caught,
		// including the one thrown for a blank path.
		String classesRealPath = null;
		try {
			// 获取本类代码所在位置的路径
			classesRealPath = PathUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
			if (StrUtil.isBlank(classesRealPath)) {
				throw new NullPointerException("classesRealPath==null");
			}
			classesRealPath = classesRealPath.trim();
			// Strips leading slashes only while a colon follows, so "/C:/app/classes/" becomes
			// "C:/app/classes/" and Unix paths keep their leading slash.
			while (classesRealPath.indexOf(":") > 0 && (classesRealPath.startsWith("/") || classesRealPath.startsWith("\\"))) {
				classesRealPath = classesRealPath.substring(1);
			}
		} catch (Throwable e) {
			// ignore
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getClassesRealPath: classesRealPath=" + classesRealPath);
		}
		return classesRealPath;
	}

	/**
	 * @return 根据 class 文件所在的类路径 推算出的项目根目录 以路径分隔符结束
	 */
	public static String getRealPathByClass() {
		String classRealPath = toWebPath(getClassesRealPath());
		// toWebPath turns a null location into "", so a failed lookup returns "" here.
		if (StrUtil.isBlank(classRealPath)) {
			return classRealPath;
		}
		if (!File.separator.equals("/")) {
			int idx = classRealPath.indexOf(File.separator);
			while (idx > -1) {
				classRealPath = classRealPath.substring(0, idx) + '/' + classRealPath.substring(idx + 1);
				idx = classRealPath.indexOf(File.separator);
			}
		}
		// In a deployed web app, everything from "/WEB-INF/" on is cut, e.g.
		// "/srv/app/WEB-INF/classes/" becomes "/srv/app".
		int i = classRealPath.indexOf("/WEB-INF/");
		if (i > -1) {
			classRealPath = classRealPath.substring(0, i);
		}
		while (classRealPath.indexOf(":") > 0 && classRealPath.startsWith("/")) {
			classRealPath = classRealPath.substring(1);
		}
		// Code loaded from a jar resolves to the jar's folder: "/opt/lib/x.jar" becomes
		// "/opt/lib".
		if (classRealPath.toLowerCase(Locale.US).endsWith(".jar")) {
			i = classRealPath.lastIndexOf('/');
			if (i > -1) {
				classRealPath = classRealPath.substring(0, i);
			}
		}
		i = classRealPath.indexOf("/target/classes/");
		if (i > -1) {
			// Keeps the slash before "target", e.g. "/home/u/proj/target/classes/" gives index 12
			// and "/home/u/proj/".
			classRealPath = classRealPath.substring(0, i + 1);
		} else {
			if (classRealPath.endsWith("/target/classes")) {
				i = classRealPath.indexOf("/target/classes");
				if (i > -1) {
					classRealPath = classRealPath.substring(0, i + 1);
				}
			}
		}
		if (!File.separator.equals("/")) {
			int idx = classRealPath.indexOf('/');
			while (idx > -1) {
				classRealPath = classRealPath.substring(0, idx) + File.separator + classRealPath.substring(idx + 1);
				idx = classRealPath.indexOf('/');
			}
		}
		// A trailing separator is added only to a non-blank result, so getRealPath can append a
		// relative path directly.
		if (!StrUtil.isBlank(classRealPath)) {
			if (!classRealPath.endsWith(File.separator)) {
				classRealPath = classRealPath + File.separator;
			}
		}
		return classRealPath;
	}

	/**
	 * 判断 两个路径的实际地址是否相同 忽略大小写
	 */
	public static boolean isEqualsIgnoreCase(String oneFilePath, String twoFilePath) {
		// Locale.US keeps lowercasing independent of the default locale, which can map letters
		// such as "I" differently.
		oneFilePath = toWebPath(oneFilePath).toLowerCase(Locale.US);
		twoFilePath = toWebPath(twoFilePath).toLowerCase(Locale.US);
		return isEquals(oneFilePath, twoFilePath);
	}

	/**
	 * 判断 两个路径的实际地址是否相同
	 */
	public static boolean isEquals(String oneFilePath, String twoFilePath) {
		oneFilePath = toWebPath(oneFilePath);
		twoFilePath = toWebPath(twoFilePath);
		// Only one trailing "/" is dropped on each side, so "a/b/" equals "a/b". Null and blank
		// both become "", so they count as equal.
		if (oneFilePath.endsWith("/")) {
			oneFilePath = oneFilePath.substring(0, oneFilePath.length() - 1);
		}
		if (twoFilePath.endsWith("/")) {
			twoFilePath = twoFilePath.substring(0, twoFilePath.length() - 1);
		}
		return oneFilePath.equals(twoFilePath);
	}

	/**
	 * 把 DOS 或 Linux 或 Unix 的系统路径字符串 转换为 当前操作系统 相匹配的 分隔符路径<br>
	 * 如果当前操作系统为 DOS 系列的系统 转换为 \ 路径<br>
	 * 如果 为 其它形式的系统 转换为 / 路径<br>
	 * 
	 * @return 返回 转换后的路径
	 */
	public static String toOsSystemPath(String oneFilePath) {
		if (StrUtil.isBlank(oneFilePath)) {
			return "";
		}
		// Rewrites backslashes to "/" and each "../" to "/", so "a/../b" becomes "a/b" and never
		// climbs a level.
		oneFilePath = oneFilePath.trim().replaceAll("\\\\", "/").replaceAll("\\.\\./", "/").replaceAll("//", "/");
		// A single replaceAll does not finish the job: "///" becomes "//", so the loop repeats
		// until no pair is left.
		while (oneFilePath.indexOf("//") > -1) {
			oneFilePath = oneFilePath.replaceAll("//", "/");
		}
		if (File.separatorChar != '/') {
			int idx = oneFilePath.indexOf('/');
			while (idx > -1) {
				oneFilePath = oneFilePath.substring(0, idx) + File.separatorChar + oneFilePath.substring(idx + 1);
				idx = oneFilePath.indexOf('/');
			}
		}
		return oneFilePath;
	}

	/**
	 * 把当前操作系统下的路径字符串 转换为 WEB 下 URL 地址中的路径字符串<br>
	 * 将路径分隔符分隔的一个路径 转换为 WEB 系统的URL路径地址<br>
	 * 即 把路径中的 分隔符 转换为 /
	 * 
	 * @return 返回 转换后的路径
	 */
	public static String toWebPath(String oneFilePath) {
		if (StrUtil.isBlank(oneFilePath)) {
			return "";
		}
		oneFilePath = oneFilePath.trim().replaceAll("\\\\", "/").replaceAll("\\.\\./", "/").replaceAll("//", "/");
		while (oneFilePath.indexOf("//") > -1) {
			oneFilePath = oneFilePath.replaceAll("//", "/");
		}
		// On "/" systems the cleaned string is already a web path.
		if (File.separatorChar == '/') {
			return oneFilePath;
		}
		if (File.separatorChar != '/') {
			int idx = oneFilePath.indexOf(File.separator);
			while (idx > -1) {
				oneFilePath = oneFilePath.substring(0, idx) + '/' + oneFilePath.substring(idx + 1);
				idx = oneFilePath.indexOf(File.separator);
			}
		}
		return oneFilePath;
	}

	/**
	 * 把DOS 或 Linux 或 Unix 的系统路径字符串 转换为 当前操作系统 相匹配的 分隔符路径 如果当前操作系统为 DOS 系列的系统<br>
	 * 转换为 \ 路径 如果为其它形式的系统<br>
	 * 转换为/路径
	 * 
	 * @return 返回 转换后的路径
	 */
	public static String toPath(String oneFilePath) {
		if (StrUtil.isBlank(oneFilePath)) {
			return "";
		}
		// Applies the same steps as toOsSystemPath, so both give identical results for the same
		// input.
		oneFilePath = oneFilePath.trim().replaceAll("\\\\", "/").replaceAll("\\.\\./", "/").replaceAll("//", "/");
		while (oneFilePath.indexOf("//") > -1) {
			oneFilePath = oneFilePath.replaceAll("//", "/");
		}
		if (File.separatorChar != '/') {
			int idx = oneFilePath.indexOf('/');
			while (idx > -1) {
				oneFilePath = oneFilePath.substring(0, idx) + File.separatorChar + oneFilePath.substring(idx + 1);
				idx = oneFilePath.indexOf('/');
			}
		}
		return oneFilePath;
	}

	/**
	 * 将文件路径中 的 "\\" 字符全部替换为 "/" 字符<br>
	 * 
	 * @param oneFilePath 要转换的文件路径，如果该字符串中 没有 "\\" 字符时 原样返回
	 * @return 返回 从文件路径中 的 "\\" 字符全部替换为 "/" 字符的 字符串
	 */
	public static String backSlashToSlash(String oneFilePath) {
		// Unlike the other converters, null and "" come back unchanged, and "//" and "../" are
		// left as they are.
		if (oneFilePath == null || "".equals(oneFilePath)) {
			return oneFilePath;
		}
		int idx = oneFilePath.indexOf('\\');
		if (idx > -1) {
			return oneFilePath.replaceAll("\\\\", "/");
		} else {
			return oneFilePath;
		}
	}

	/**
	 * 获得当前开发项目的目录，能够直接定位class和xml文件
	 */
	public static String getProjectPath() {
		// A null root URL, such as when the classpath root cannot be resolved as a resource, makes
		// the result "".
		URL rootUrl = Thread.currentThread().getContextClassLoader().getResource("");
		if (rootUrl == null) {
			return "";
		}
		// The "+" is escaped first, so if the decoder treats "+" as a space, a literal plus in the
		// folder name still survives.
		String projectPath = StrUtil.urlDecoder(rootUrl.getPath().replace("+", "%2B"));
		projectPath = toWebPath(projectPath);
		File file = new File(projectPath);
		if (file.exists()) {
			// Drive-letter slashes are stripped only when the decoded path exists on disk.
			while (projectPath.indexOf(":") > 0 && projectPath.startsWith("/")) {
				projectPath = projectPath.substring(1);
			}
		}
		String classesMark = "/target/";// maven项目打包后默认层级
		int i = projectPath.lastIndexOf(classesMark);
		if (i <= -1) {
			classesMark = "/bin/";// eclipse默认层级
			i = projectPath.lastIndexOf(classesMark);
		}
		// The last "/target/" is used, falling back to "/bin/". Index 0 or no match gives "".
		// "/ws/proj/target/classes/" becomes "/ws/proj", with no trailing slash.
		if (i >= 1) {
			projectPath = projectPath.substring(0, i);
		} else {
			projectPath = "";
		}
		return projectPath;
	}

	/**
	 * 获取eclipse工作空间根目录
	 */
	public static String getWorkspacePath() {
		String workspacePath = getProjectPath();
		while (workspacePath.endsWith("/")) {
			workspacePath = workspacePath.substring(0, workspacePath.length() - 1);
		}
		// Drops the last path segment, so "/ws/proj" gives "/ws". A project directly under the
		// root, or an empty project path, gives "".
		int i = workspacePath.lastIndexOf("/");
		if (i >= 1) {
			workspacePath = workspacePath.substring(0, i);
		} else {
			workspacePath = "";
		}
		return workspacePath;
	}

	/**
	 * 获得resources相对路径得到文件的绝对路径，兼容jar包和war包web-inf目录文件
	 */
	public static String getResourceFilePath(String fileName) {
		fileName = toWebPath(fileName);
		boolean isBlank = StrUtil.isBlank(fileName);
		// A name ending in "/" names a folder, which the isFile checks below could never accept,
		// so it is rejected at once.
		if (isBlank || fileName.endsWith("/")) {
			LOG.error(TAG + ".getResourceFilePath: fileName Error: " + fileName);
			return "";
		}

		String filePath = "";
		try {
			URL url = PathUtil.class.getClassLoader().getResource(fileName);
			if (url != null) {
				// The URL path is not decoded here, so an escaped character such as %20 can make
				// the isFile check fail and send the lookup to the fallbacks.
				filePath = toWebPath(url.getPath());
			}
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		if (new File(filePath).isFile()) {
			while (filePath.indexOf(":") > 0 && filePath.startsWith("/")) {
				filePath = filePath.substring(1);
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 1 filePath=" + filePath);
		}
		// 以下为调试状态或直接发布成war包

		String basePath = toWebPath(PathUtil.getClassesRealPath());
		while (basePath != null && basePath.indexOf(":") > 0 && basePath.startsWith("/")) {
			basePath = basePath.substring(1);
		}
		isBlank = StrUtil.isBlank(basePath);
		// Returns the cleaned fileName itself, not "", when the code location is unknown.
		if (isBlank) {
			LOG.error(TAG + ".getResourceFilePath: StrUtil.isBlank(basePath) fileName=" + fileName + " basePath=" + basePath);
			return fileName;
		}

		File file = new File(basePath);
		// When the classes location is a file, such as a jar under WEB-INF/lib, the search starts
		// from the web app root: "/srv/app/WEB-INF/lib/x.jar" becomes "/srv/app".
		if (file.isFile()) {
			int i = basePath.indexOf("/WEB-INF/");
			if (i >= 0) {
				basePath = basePath.substring(0, i);
			}
		}

		// Candidates are tried in order: WEB-INF/classes, WEB-INF, the base itself,
		// src/main/webapp/WEB-INF, then src/main/resources. The first existing file wins. Doubled
		// slashes from joining are collapsed by toWebPath.
		filePath = toWebPath(basePath + "/WEB-INF/classes/" + fileName);
		if (new File(filePath).isFile()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 2 filePath=" + filePath);
		}

		filePath = toWebPath(basePath + "/WEB-INF/" + fileName);
		if (new File(filePath).isFile()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 3 filePath=" + filePath);
		}

		filePath = toWebPath(basePath + "/" + fileName);
		if (new File(filePath).isFile()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 4 filePath=" + filePath);
		}

		filePath = toWebPath(basePath + "/src/main/webapp/WEB-INF/" + fileName);
		if (new File(filePath).isFile()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 5 filePath=" + filePath);
		}

		filePath = toWebPath(basePath + "/src/main/resources/" + fileName);
		if (new File(filePath).isFile()) {
			if (LOG.isDebugEnabled()) {
				LOG.debug(TAG + ".getResourceFilePath: filePath=" + filePath);
			}
			return filePath;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(TAG + ".getResourceFilePath: FileNotFound 6 filePath=" + filePath);
		}

		// "" means no candidate exists as a regular file.
		return "";
	}

}
