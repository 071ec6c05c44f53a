/*
 * Reads JAR and manifest metadata. jarVerify opens a JAR with signature checking and reads every
 * entry. getManifestMf opens either a JAR or a standalone manifest file and flattens its main and
 * per-entry attributes into a ManifestMf tagged with the JAR name. printManifestMf logs that
 * result at debug level. isJavaClassFile inspects the first four bytes of a class file; the class
 * is stateless apart from its logger.
 */
package com.daltania.util;

import com.daltania.bean.ManifestExtAttr;
import com.daltania.bean.ManifestMainAttr;
import com.daltania.bean.ManifestMf;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * JAR包工具类  <br/>
 *
 */
public class JarUtil {
	private static Log LOG = LogFactory.getLogger(JarUtil.class);

	private JarUtil() {
	}

	/**
	 * 检查JAR包完整性
	 * @param path
	 */
	public static boolean jarVerify(String path) {
		boolean result = false;
		JarFile jarFile = null;
		try {
			// Passing true enables signature verification, so a tampered signed entry throws while
			// its stream is read; that exception is caught below and yields false.
			jarFile = new JarFile(path, true);
			byte[] buffer = new byte[8192];
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				InputStream in = jarFile.getInputStream(entries.nextElement());
				try {
					while (in.read(buffer) != -1) {
						// Reading each entry fully checks its signature
					}
				} finally {
					in.close();
				}
			}
			Manifest manifest = jarFile.getManifest();
			if (manifest != null) {
				// The result is true only when every entry was read without an exception and a
				// manifest is present; a JAR with no manifest returns false.
				result = true;
			}
		} catch (Exception ex) {
			// 校验失败时返回false
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (Exception e) {
					// 忽略关闭异常
				}
			}
		}
		return result;
	}

	/**
	 * 获取MF项
	 * 说明：一个jar包可能存在多个mf信息
	 * @param jarFilePath
	 * @return
	 */
	public static ManifestMf getManifestMf(String jarFilePath) {
		return getManifestMf(jarFilePath, null);
	}

	/**
	 * 获取MF项
	 * 说明：一个jar包可能存在多个mf信息
	 *
	 * @param jarFilePath
	 * @param jarName
	 * @return
	 */
	public static ManifestMf getManifestMf(String jarFilePath, String jarName) {
		ManifestMf manifestMf = new ManifestMf();
		JarFile jar = null;
		InputStream inputStream = null;
		Manifest manifest = null;
		try {
			// A blank jarName falls back to the file name of the path, and every attribute record
			// is tagged with it.
			if (StrUtil.isBlank(jarName)) {
				jarName = FileUtil.getFileName(jarFilePath);
			}
			// Only paths whose extension matches .jar, ignoring case, open as archives; any other
			// path is parsed directly as a manifest file, and a parse failure is only logged,
			// leaving manifest null.
			if (FileUtil.getFileExt(jarFilePath).equalsIgnoreCase(".jar")) {
				// Verification is off here because only the manifest is read, not entry contents.
				jar = new JarFile(jarFilePath, false);
			} else {
				try {
					inputStream = new FileInputStream(new File(jarFilePath));
					manifest = new Manifest(inputStream);
				} catch (Exception e) {
					LOG.error("jarOrManifestMfPath=" + jarFilePath, e);
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
							LOG.error(e.getMessage(), e);
						}
					}
				}
			}
			if (jar != null) {
				manifest = jar.getManifest();
			}
			// This return still runs the finally block, and the lists are filled here, so the
			// result is an empty ManifestMf.
			if (manifest == null) {
				manifestMf.setMainAttrs(Collections.<ManifestMainAttr>emptyList());
				manifestMf.setExtAttrs(Collections.<ManifestExtAttr>emptyList());
				return manifestMf;
			}
			Iterator<Map.Entry<Object, Object>> itXX = manifest.getMainAttributes().entrySet().iterator();
			List<ManifestMainAttr> list = new ArrayList<>();
			while (itXX.hasNext()) {
				Map.Entry<Object, Object> entry = itXX.next();
				String Key = StrUtil.nullStrTrim(String.valueOf(entry.getKey()));
				String value = StrUtil.nullStrTrim(String.valueOf(entry.getValue()));
				ManifestMainAttr manifestMainAttr = new ManifestMainAttr(jarName, Key, value);
				list.add(manifestMainAttr);
				// The main attributes map is filled alongside the list, so a later key lookup does
				// not need to scan the list.
				manifestMf.getMainAttrsMap().put(Key, value);
			}
			Iterator<Map.Entry<String, Attributes>> it = manifest.getEntries().entrySet().iterator();
			List<ManifestExtAttr> list1 = new ArrayList<>();
			while (it.hasNext()) {
				Map.Entry<String, Attributes> entry = it.next();
				String Key = StrUtil.nullStrTrim(entry.getKey());
				Iterator<Map.Entry<Object, Object>> itYY = entry.getValue().entrySet().iterator();
				int i = 0;
				while (itYY.hasNext()) {
					Map.Entry<Object, Object> entry1 = itYY.next();
					// Each per-entry attribute becomes its own record; for example, a section
					// named a/B.class with one digest attribute yields one record of jarName,
					// Name, a/B.class, the digest key and its value.
					ManifestExtAttr manifestExtAttr = new ManifestExtAttr(jarName, "Name", Key,
							StrUtil.nullStrTrim(String.valueOf(entry1.getKey())),
							StrUtil.nullStrTrim(String.valueOf(entry1.getValue())));
					list1.add(manifestExtAttr);
					i++;
				}
				// 没有属性的条目也保留一条记录
				if (i <= 0) {
					ManifestExtAttr manifestExtAttr = new ManifestExtAttr(jarName, "Name", Key, "", "");
					list1.add(manifestExtAttr);
				}
			}
			// The lists are set only after both loops finish, so an exception in either loop
			// leaves them null until the fallback below.
			manifestMf.setMainAttrs(list);
			manifestMf.setExtAttrs(list1);
		} catch (Exception ex) {
			LOG.error("getManifestMf: Exception jarName=" + jarName, ex);
		} finally {
			if (jar != null) {
				try {
					jar.close();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		// These fallbacks guarantee callers never get null lists, even after a caught exception.
		if (manifestMf.getMainAttrs() == null) {
			manifestMf.setMainAttrs(Collections.<ManifestMainAttr>emptyList());
		}
		if (manifestMf.getExtAttrs() == null) {
			manifestMf.setExtAttrs(Collections.<ManifestExtAttr>emptyList());
		}
		return manifestMf;
	}

	public static void printManifestMf(ManifestMf manifestMf) {
		if (manifestMf == null) {
			LOG.debug("manifestMf:null");
			return;
		}
		StringBuilder sb = new StringBuilder(3000);
		List<ManifestMainAttr> mainAttrs = manifestMf.getMainAttrs();
		if (mainAttrs != null && !mainAttrs.isEmpty()) {
			// Main attributes start on a new line and ext attributes follow directly; an empty
			// list is logged with the same null marker as a missing one.
			sb.append("\r\n");
			for (ManifestMainAttr mainAttr : mainAttrs) {
				sb.append(mainAttr.toString());
				sb.append("\r\n");
			}
		} else {
			sb.append("manifestMf.mainAttrs:null");
		}
		List<ManifestExtAttr> extAttrs = manifestMf.getExtAttrs();
		if (extAttrs != null && !extAttrs.isEmpty()) {
			for (ManifestExtAttr extAttr : extAttrs) {
				sb.append(extAttr.toString());
				sb.append("\r\n");
			}
		} else {
			sb.append("manifestMf.extAttrs:null");
		}
		LOG.debug(sb.toString());
	}

	/**
	 * class文件魔术字节非CAFEBABE, 则是加密文件
	 * class魔术字：CAFEBABE
	 * @param path
	 * @return
	 */
	public static boolean isJavaClassFile(String path) {
		// Non-.class paths return false without opening the file.
		if (!path.endsWith(".class")) {
			return false;
		}

		InputStream inputStream = null;
		boolean isEncrypted = false;
		try {
			inputStream = new FileInputStream(path);
			// Only the first four bytes are read, hex-encoded and compared with the class file
			// magic, case-insensitively.
			String magicByte = ByteAndHexUtil.bytesToHexs(StreamUtil.getBytes(inputStream, 4));
			if (!"cafebabe".equalsIgnoreCase(magicByte)) {
				isEncrypted = true;
			}
		} catch (Exception e) {
			// A read failure is logged and leaves the result false, so an unreadable file is
			// reported the same as a normal class file.
			LOG.error(e.getMessage(), e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LOG.error(e.getMessage(), e);
				}
			}
		}
		return isEncrypted;
	}
}
