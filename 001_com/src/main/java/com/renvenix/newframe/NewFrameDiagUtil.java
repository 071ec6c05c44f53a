/*
 * Loads a class from a JAR at runtime with DexClassLoader, creates one object of it, and injects
 * DiagnoseUIDataSrc into that object's private view field. It then calls the object's start and
 * data-return methods by reflection. The three-argument getInstance must run first, then
 * dynLoadJAR, before startDignoseMainFunction or either returnDiagData. Caught failures send a
 * "NativeMethodNoFind" broadcast through the stored Context. The class also keeps the SD path that
 * DiagnoseUIDataSrc reports.
 */
package com.renvenix.newframe;

import android.content.Context;
import android.content.Intent;


import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class NewFrameDiagUtil {
    /**
     * These names must match the loaded JAR exactly, or reflection throws and the failure
     * broadcast is sent.
     */
    private static String clsName = "com.renvenix.middle.Main";
    private static String startDiagMethodName = "MiddleMain";
    private static String retDiagByteDataMethodName = "retDiagByteData";
    private static String retDiagStrDataMethodName = "retDiagStringData";
    private static String viewInterfaceAttrName = "viewInterface";
    private Context mContext;
    private static NewFrameDiagUtil newFrameDiagUtil = null;
    private Object instance;
    private Constructor<?> ctor;
    private Class<?> clazz = null;
    private String mSDPaths = "";
    private String mPaths = "";
    private String mDataDir = "";
    /**
     * This name is appended directly to mPaths, so mPaths needs a trailing separator. For example,
     * "/sdcard/x/" gives "/sdcard/x/MiddleMain.jar".
     */
    public static String jarPackName = "MiddleMain.jar";

    public String getmSDPaths() {
        return mSDPaths;
    }

    public void setmSDPaths(String mSDPaths) {
        this.mSDPaths = mSDPaths;
    }

    private NewFrameDiagUtil(Context context, String paths, String mDataDir) {
        mContext = context;
        mPaths = paths;
        this.mDataDir = mDataDir;
    }

    public static NewFrameDiagUtil getInstance() {
        return newFrameDiagUtil;
    }

    /**
     * Only the first call's context, paths and data directory are kept. Later arguments are
     * ignored.
     */
    public static NewFrameDiagUtil getInstance(Context context, String mPaths, String mDataDir) {
        if (null == newFrameDiagUtil) {
            newFrameDiagUtil = new NewFrameDiagUtil(context, mPaths, mDataDir);
        }
        return newFrameDiagUtil;
    }

    public void dynLoadJAR() {
        String dexPath = mPaths + jarPackName;
        // mDataDir is the optimized-dex output directory. With this class's loader as parent,
        // shared types such as ViewInterface resolve to the same classes as in the app.
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, mDataDir, null, getClass().getClassLoader());
        try {
            clazz = dexClassLoader.loadClass(clsName);
            Constructor<?> constructor = clazz.getConstructor();
            ctor = constructor;
            instance = constructor.newInstance();
            // Accessibility is switched on only for the write, so the private field can receive
            // the view interface.
            Field declaredField = clazz.getDeclaredField(viewInterfaceAttrName);
            declaredField.setAccessible(true);
            declaredField.set(instance, DiagnoseUIDataSrc.getInstance(mContext));
            declaredField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        }
    }

    public void startDignoseMainFunction() {
        try {
            // Wrapping null in an Object array passes one null argument instead of a null varargs
            // array.
            clazz.getMethod(startDiagMethodName, Object.class).invoke(instance, new Object[]{null});
        } catch (Exception e) {
            // If dynLoadJAR did not set clazz, the NullPointerException is caught here and
            // broadcast.
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        }
    }

    /**
     * Only reflection exceptions are caught. A null clazz throws NullPointerException, which
     * propagates to the caller.
     */
    public void returnDiagData(String strRet) {
        try {
            clazz.getMethod(retDiagStrDataMethodName, String.class).invoke(instance, strRet);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        }
    }


    /**
     * A byte[] is not an Object[], so invoke passes it as a single argument.
     */
    public void returnDiagData(byte[] arrByteRet) {
        try {
            clazz.getMethod(retDiagByteDataMethodName, byte[].class).invoke(instance, arrByteRet);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            mContext.sendBroadcast(new Intent("NativeMethodNoFind"));
        }
    }
}
