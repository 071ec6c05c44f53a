/*
 * Plain Activity base for dialog-styled screens. It applies the dialog theme, registers the
 * instance with ActivityPageManager and sets orientation by the same preference rules as
 * BaseAloneActivity. With "is_screen_switch" off and "default_screen_orientation" unset, the
 * default "landscape" yields landscape.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.common.ApplicationTheme;

public class BaseDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//加载主题样式
		ApplicationTheme.loadDialogTheme(this);
		super.onCreate(savedInstanceState);
		ActivityPageManager.getInstance().addActivity(this);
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
}
