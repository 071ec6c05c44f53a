/*
 * Reads and writes java.util.Properties and formats runtime settings as text. A single value comes
 * from the system properties first and the environment second. Whole sets load from a file, a path
 * or a byte array using StrUtil.CHAR_SET, and save writes a set back with that same charset. The
 * loaders log failures and return what they read, possibly nothing, while save throws. The two
 * dump methods list every system property or environment variable after a count header.
 */
package com.daltania.util;

import com.daltania.exception.DaltaniaRuntimeException;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;
import java.util.Properties;

public final class PropertiesUtil {
	private static Log LOG = LogFactory.getLogger(PropertiesUtil.class);

	private PropertiesUtil() {
	};

	public static String getProperty(String key) {
		return getProperty(key, null);
	}

	/**
	 * A system property wins over an environment variable of the same name, and the chosen value,
	 * the default included, is trimmed: with -Dport=" 80 " the result is "80", and with neither
	 * set and a null default the result is null.
	 */
	public static String getProperty(String key, String defaultValue) {
		String val = System.getProperty(key);
		if (val == null) {
			val = System.getenv(key);
		}
		if (val != null) {
			defaultValue = val;
		}
		return defaultValue == null ? null : defaultValue.trim();
	}

	/**
	 * Each value is cast to String, so a value of another type makes this throw
	 * ClassCastException; a null or empty map gives empty Properties.
	 */
	public static Properties mapToProperties(Map<String, Object> map) {
		Properties properties = new Properties();
		if (map == null || map.isEmpty()) {
			return properties;
		}
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			properties.setProperty(entry.getKey(), (String) entry.getValue());
		}
		return properties;
	}

	/**
	 * Decodes with StrUtil.CHAR_SET rather than the ISO-8859-1 that Properties.load(InputStream)
	 * uses. A missing or unreadable file is logged, and the returned object then holds whatever
	 * load stored before the failure, which may be nothing.
	 */
	public static Properties getProperties(File file) {
		Properties propertes = new Properties();
		InputStreamReader bufferedReader = null;
		try {
			bufferedReader = new InputStreamReader(new FileInputStream(file), StrUtil.CHAR_SET);
			propertes.load(bufferedReader);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		return propertes;
	}

	public static Properties getProperties(String file) {
		Properties propertes = new Properties();
		try {
			// The catch also covers a null path, because new File(null) throws
			// NullPointerException.
			propertes = getProperties(new File(file));
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return propertes;
	}

	public static Properties getProperties(final byte[] bytesx) {
		Properties propertes = new Properties();
		if (bytesx == null || bytesx.length <= 0) {
			return propertes;
		}
		InputStream inputStream = null;
		try {
			inputStream = StreamUtil.toInputStream(bytesx);
			InputStreamReader bufferedReader = new InputStreamReader(inputStream, StrUtil.CHAR_SET);
			propertes.load(bufferedReader);
			bufferedReader.close();
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		} finally {
			// The finally closes the byte stream even when load threw before the reader was
			// closed.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LOG.error("getProperties", e);
				}
			}
		}
		return propertes;
	}

	public static void save(Properties properties, String saveFile, String comments) {
		if (properties == null) {
			throw new NullPointerException("propertie == null");
		}
		OutputStreamWriter outputStreamWriter = null;
		try {
			// FileOutputStream truncates an existing file, so the stored properties replace its
			// content; an error while closing the writer is only logged.
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(saveFile), StrUtil.CHAR_SET);
			properties.store(outputStreamWriter, comments);

		} catch (Exception e) {
			// Unlike the loaders, which log and return, save rethrows write failures as
			// DaltaniaRuntimeException.
			throw new DaltaniaRuntimeException(e.getMessage(), e);
		} finally {
			if (outputStreamWriter != null) {
				try {
					outputStreamWriter.close();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
	}

	public static String getSystemProperties() {
		StringBuilder sb = new StringBuilder(2000);
		Properties properties = System.getProperties();
		// The header reads, for example, "systemPropertiesPrintln: systemPropertiesSize=3",
		// followed by one line per entry in the form two spaces, key, "=", value.
		int systemPropertiesSize = properties == null ? -1 : properties.size();
		sb.append("systemPropertiesPrintln: systemPropertiesSize=");
		sb.append(systemPropertiesSize);
		sb.append(StrUtil.LINE_SEPARATOR);
		for (Map.Entry<Object, Object> entry : properties.entrySet()) {
			sb.append("  ");
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
			sb.append(StrUtil.LINE_SEPARATOR);
		}
		return sb.toString();
	}

	public static String getEnvMapStr() {
		StringBuilder sb = new StringBuilder(2000);
		Map<String, String> envMap = System.getenv();
		// Same layout as getSystemProperties, with the count taken from System.getenv().
		int envMapSize = envMap == null ? -1 : envMap.size();
		sb.append("envMapPrintln: envMapSize=");
		sb.append(envMapSize);

		sb.append(StrUtil.LINE_SEPARATOR);
		for (Map.Entry<String, String> entry : envMap.entrySet()) {
			sb.append("  ");
			sb.append(entry.getKey());
			sb.append("=");
			sb.append(entry.getValue());
			sb.append(StrUtil.LINE_SEPARATOR);
		}
		return sb.toString();
	}
}
