package com.renvenix.x431.diag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GuideActivity;
import com.renvenix.x431pro.activity.MainActivity;

/**
 * The legacy launcher entry. The first start goes through the guide pages (GuideActivity, which then opens the
 * main screen); later starts open the main screen directly. Preference "guide_init" is true until the guide
 * has been shown.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesManager prefs = PreferencesManager.getInstance(this);
        Intent next;
        if (prefs.get("guide_init", true)) {
            prefs.put("guide_init", false);
            next = new Intent(this, GuideActivity.class);
        } else {
            next = new Intent(this, MainActivity.class);
        }
        startActivity(next);
        finish();
    }
}
