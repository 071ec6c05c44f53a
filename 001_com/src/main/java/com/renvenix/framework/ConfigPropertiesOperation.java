/*
 * Keeps a single lazily created instance whose base class is given the file name
 * config.properties.
 */
package com.renvenix.framework;

import android.content.Context;

/**
 * 解释assert目录下的property文件
 *
 */
public class ConfigPropertiesOperation extends AssertPropertyFileOperation {

    private static ConfigPropertiesOperation mConfigPropertiesOperation;

    public static ConfigPropertiesOperation getInstance(Context mContext) {
        // Only the first call's Context builds the instance; later calls return the stored
        // instance and ignore their own Context argument.
        if (mConfigPropertiesOperation == null) {
            mConfigPropertiesOperation = new ConfigPropertiesOperation(mContext);
        }
        return mConfigPropertiesOperation;
    }

    private ConfigPropertiesOperation(Context mContext) {
        super(mContext, "config.properties");
    }
}
