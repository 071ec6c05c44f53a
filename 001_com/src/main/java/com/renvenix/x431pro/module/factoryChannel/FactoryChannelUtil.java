/*
 * Keeps process-wide static flags for the factory channel. isEnable reads the config once and
 * caches the result. clickBtn counts quick successive clicks and sets the unlock flag that
 * isUnlock reports.
 */
package com.renvenix.x431pro.module.factoryChannel;

import android.content.Context;

import com.renvenix.x431pro.utils.CommonUtils;

import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class FactoryChannelUtil {
    private static final String CONFIG_KEY = "factory_channel";
    private static boolean isUnlock;
    private static boolean isEnable;
    private static boolean isInited;
    private static int sequentClickCount;
    private static Timer timer;

    public synchronized static boolean isEnable(Context context) {
        if (!isInited) {
            try {
                Properties properties = CommonUtils.getProperties(context);
                isEnable = Boolean.parseBoolean(CommonUtils.getPropertySample(properties, CONFIG_KEY));
            } catch (Exception e) {
            }
            // Set even after an exception, so a failed read leaves isEnable false for the rest of
            // the process.
            isInited = true;
        }
        return isEnable;
    }

    public synchronized static boolean isUnlock() {
        return isUnlock;
    }

    // Unlocks after three clicks, each within 2 seconds of the previous one.
    public static void clickBtn() {
        if (timer != null) {
            // Cancelling the pending reset keeps the count alive while clicks are under 2 s apart.
            // For example, clicks at 0, 1.5 and 3 s unlock, while clicks at 0 and 2.5 s let the
            // reset run at 2 s.
            timer.cancel();
            timer = null;
        }

        sequentClickCount += 1;
        if (sequentClickCount >= 3) {
            isUnlock = true;
        } else {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sequentClickCount = 0;
                }
            }, 2000);
        }
    }
}
