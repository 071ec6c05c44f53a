package com.renvenix.x431pro.module.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Searches the web for a fault code (vehicle name and code) in the device's browser. */
public class WebSearchUtil {
    public static void start(Activity activity, String word) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra("query", word);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com/search?q=" + Uri.encode(word))));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, word, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
