/*
 * Standalone AppCompat base screen that applies the app theme and then sets orientation from
 * stored preferences. When "is_screen_switch" is on, an "Orientation" value of 0 gives landscape,
 * 1 gives portrait, and anything else, including the default 2, follows the sensor. Otherwise
 * "default_screen_orientation" gives portrait only for a case-insensitive "portrait" and landscape
 * for any other value.
 */
package com.renvenix.x431pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.renvenix.x431pro.module.theme.ThemeUtil;

public class BaseAloneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //加载主题样式
        ApplicationTheme.loadTheme(this);
        // Theme setup runs before super.onCreate so the theme is in place before the window and
        // views are created.
        ThemeUtil.init(this);
        super.onCreate(savedInstanceState);
        if(PreferencesManager.getInstance(this).get("is_screen_switch", false)){
            if (PreferencesManager.getInstance(this).get("Orientation", 2) == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else if(PreferencesManager.getInstance(this).get("Orientation", 2) == 1){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }else{
            if(PreferencesManager.getInstance(this).get("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
