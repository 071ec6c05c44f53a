/*
 * Lists the classes of a package by asking the thread context class loader for every resource with
 * the package's path, handling directory ("file") and jar URLs. For each, class names are derived
 * from file or entry paths, loaded with Class.forName, then kept only if they carry the requested
 * annotation and pass the optional filter. Recursion works as a depth limit for directories and as
 * a same-package test for jar entries. Class.forName with one argument initializes each class it
 * loads, including ones later dropped by the annotation or filter checks.
 */
package com.daltania.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtil {
	private ClassUtil() {
	}

	/**
	 * 获取当前线程根ClassPath目录，以及jar包中添加到ClassPath的类
	 * 
	 * @param packageName 当前包名
	 * @param recursive 是否递归
	 */
	public static <A extends Annotation> List<Class<?>> getClassList(String packageName,
			boolean recursive) throws ClassNotFoundException, IOException {
		// Passing null annotation and filter keeps every class found under the package.
		return getClassList(packageName, recursive, null, null);
	}

	/**
	 * 获取当前线程根ClassPath目录，以及jar包中添加到ClassPath的类
	 * 
	 * @param packageName 当前包名
	 * @param recursive 是否递归
	 * @param annotationClass 类上必须带有的注解
	 * @param filter 自定义过滤器
	 */
	public static <A extends Annotation> List<Class<?>> getClassList(String packageName,
			boolean recursive, Class<A> annotationClass, FilenameFilter filter)
			throws ClassNotFoundException, IOException {
		// 初始化类列表
		List<Class<?>> classList = new ArrayList<Class<?>>();

		// Converts a package name to a resource path, e.g. "com.daltania" becomes "com/daltania".
		String path = packageName.replaceAll("\\.", "/");

		// 获取资源枚举
		Enumeration<URL> resources = Thread.currentThread().getContextClassLoader()
				.getResources(path);

		// 遍历资源枚举
		while (resources.hasMoreElements()) {
			URL resource = resources.nextElement();

			if (resource == null) {
				continue;
			}

			// Protocols other than "file" and "jar" fall through both branches and contribute
			// nothing.
			String protocol = resource.getProtocol();

			// file协议文件，包括目录
			if (protocol.equalsIgnoreCase("file")) {
				// 获取路径
				String filePath = URLDecoder.decode(resource.getPath().replace("+", "%2B"), "UTF-8");

				// 获取文件对象
				File rootFile = new File(filePath);

				// The trailing '/' lets the pattern "/com/daltania/" match even when the package
				// directory is the last path segment.
				String rootPath = rootFile.getCanonicalPath() + '/';

				// 转化为Web路径格式
				rootPath = PathUtil.toWebPath(rootPath);

				// 获取包路径字符串
				String pathStr = '/' + path + '/';

				// 获取路径字符串在完整路径中的位置
				int index = rootPath.indexOf(pathStr);

				// 路径字符串在完整路径中的位置不存在，直接返回
				if (index <= -1) {
					// Returning here ends the whole scan, so resources after this one are not
					// examined.
					return classList;
				}

				// 截取包路径之前的根路径
				rootPath = rootPath.substring(0, (index + 1));

				// Root ends with the '/' before the package directory. For example, "/a/classes/"
				// plus "com/daltania/X.class" yields the class name "com.daltania.X".
				final String finalRootPath = rootPath;

				// 获取classPath文件列表
				List<String> classPathList = FileUtil.getFilePathList(rootFile,
						new FilenameFilter() {
							@Override
							public boolean accept(File dir, String name) {
								return (dir.isFile() && name.endsWith(".class")) || dir.isDirectory();
							}
						}, recursive ? Integer.MAX_VALUE : 1);

				for (String classPath : classPathList) {
					// class后缀不满足，跳过
					if (!classPath.endsWith(".class")) {
						continue;
					}

					// Relies on each listed path starting with the same prefix as finalRootPath;
					// the name is everything after that prefix, e.g. "com/daltania/X.class", and
					// the next step drops the six-character ".class".
					String relativePath = classPath.substring(finalRootPath.length());

					// 获取类名
					String className = relativePath.substring(0, relativePath.length() - 6).replaceAll(
							"\\/", ".");

					// 获取类
					Class<?> aClass = Class.forName(className);

					// 有指定注解，没有该注解跳过
					if (annotationClass != null && aClass.getAnnotation(annotationClass) == null) {
						continue;
					}

					// In the directory branch the filter sees the class file itself and its simple
					// file name.
					File classFile = new File(classPath);

					// 有自定义过滤器，但是过滤不过
					if (filter != null && !filter.accept(classFile, classFile.getName())) {
						continue;
					}

					// 添加到结果列表
					classList.add(aClass);
				}

			} else if (protocol.equalsIgnoreCase("jar")) {
				// jar协议文件如果有添加到Classpath，都加载

				// 获取JarURLConnection
				JarURLConnection jarURLConnection = (JarURLConnection) resource.openConnection();
				// 获取Jar文件
				JarFile jarFile = jarURLConnection.getJarFile();
				// In the jar branch the filter instead sees the jar file and the full entry name,
				// e.g. "com/daltania/X.class".
				File jarFileFile = new File(jarFile.getName());
				// 获取jar文件所有节点的枚举
				Enumeration<JarEntry> jarEntries = jarFile.entries();

				// 遍历jar文件节点
				while (jarEntries.hasMoreElements()) {
					JarEntry jarEntry = jarEntries.nextElement();
					// 节点名称
					String name = jarEntry.getName();

					// class后缀不满足，跳过
					if (!name.endsWith(".class") || !name.startsWith(path + "/")) {
						// Requiring path plus "/" keeps a sibling package such as "com/daltaniax"
						// from matching "com/daltania".
						continue;
					}

					// 类名
					String className = name.substring(0, name.lastIndexOf(".")).replaceAll("/",
							".");

					// 非递归且本级包不一样，跳过
					if (!recursive
							&& !className.substring(0, className.lastIndexOf(".")).equals(
									packageName)) {
						// Example: with packageName "com.daltania", class "com.daltania.sub.X" has
						// parent "com.daltania.sub" and is skipped when not recursive.
						continue;
					}

					// 获取类
					Class<?> theClass = Class.forName(className);

					// 有指定注解，没有该注解跳过
					if (annotationClass != null
							&& theClass.getAnnotation(annotationClass) == null) {
						continue;
					}

					// 有自定义过滤器，但是过滤不过
					if (filter != null && !filter.accept(jarFileFile, jarEntry.getName())) {
						continue;
					}

					classList.add(theClass);
				}
			}
		}

		// Duplicates are not removed, so a class found under several classpath roots appears once
		// per root.
		return classList;
	}
}
