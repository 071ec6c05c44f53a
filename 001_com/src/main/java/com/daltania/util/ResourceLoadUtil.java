package com.daltania.util;

import java.net.URL;

/**
 * <p>Title: ResourceLoadUtil.java</p>
 * <p>Description: 资源加载工具类</p>
 */

public class ResourceLoadUtil {
	
	private ResourceLoadUtil() {
    }
	
	/**
     * 根据ClassLoader对象和资源文件路径以及文件名获取对应的资源文件的URL
     * 
     * @param loader   ClassLoader对象
     * @param resource 资源文件路径以及文件名
     * @return 如果获取成功则返回对应的URL 否则返回 null
     */
    public static URL getResourceUrl(ClassLoader loader, String resource) {
        // A null loader yields null instead of an exception.
        if (loader == null) {
            return null;
        }
        // Resource names are relative to the classpath root and take no leading slash.
        return loader.getResource(resource);
    }
    
    /**
     * 根据资源文件路径以及文件名获取对应的资源文件的URL
     * 
     * @param resource 资源文件路径以及文件名
     * @return 如果获取成功则返回对应的URL 否则返回 null
     */
    public static URL getResourceUrl(String resource) {
        // Uses the loader that loaded this class.
        return getResourceUrl(ResourceLoadUtil.class.getClassLoader(), resource);
    }
}
