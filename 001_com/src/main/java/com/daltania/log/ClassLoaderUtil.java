package com.daltania.log;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ClassLoaderUtil
{
  private static ClassLoader classLoader;

  public static ClassLoader getClassLoader()
  {
    AppMethodBeat.i(45180);

	// The first caller thread's context loader is cached and then reused by every thread.
	if (classLoader == null) {
		classLoader = Thread.currentThread().getContextClassLoader();
	}
	ClassLoader loader = classLoader;
	AppMethodBeat.o(45180);
    return loader;
  }

  public static void setClassLoader(ClassLoader argClassLoader) {
    classLoader = argClassLoader;
  }

  public static Class<?> getClazz(String className)
    throws ClassNotFoundException
  {
    Class<?> clazz;
    AppMethodBeat.i(45181);

    clazz = null;
    try
    {
      clazz = getClassLoader().loadClass(className);
    }
    catch (Exception e)
    {
    }

    // Any failure of the cached loader falls back to Class.forName, which throws
    // ClassNotFoundException if the class is absent.
    if (clazz == null) {
      clazz = Class.forName(className);
    }

    AppMethodBeat.o(45181);
    return clazz;
  }
}
