package com.renvenix.x431pro.module.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/** Searches the web for a fault code (vehicle name and code) with the device's search app. */
public class WebSearchUtil {
    public static void start(Activity activity, String word) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", word);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, word, Toast.LENGTH_SHORT).show();
        }
    }
}
