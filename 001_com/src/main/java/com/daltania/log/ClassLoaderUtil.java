/*
 * Loads classes by name through a class loader held in a static field, which defaults on first use
 * to the calling thread's context loader. Any failure with that loader falls back to
 * Class.forName.
 */
package com.daltania.log;

public class ClassLoaderUtil
{
  private static ClassLoader classLoader;

  public static ClassLoader getClassLoader()
  {

	if (classLoader == null) {
		classLoader = Thread.currentThread().getContextClassLoader();
	}
    return classLoader;
  }

  public static void setClassLoader(ClassLoader argClassLoader) {
    classLoader = argClassLoader;
  }

  public static Class<?> getClazz(String className)
    throws ClassNotFoundException
  {
    Class<?> clazz;

    clazz = null;
    try
    {
      clazz = getClassLoader().loadClass(className);
    }
    catch (Exception e)
    {
    }

    if (clazz == null) {
      clazz = Class.forName(className);
    }

    return clazz;
  }
}
