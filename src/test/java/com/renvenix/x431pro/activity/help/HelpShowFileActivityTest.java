package com.renvenix.x431pro.activity.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Help (job 1): a help page is found by module and keyword in the assets' help index and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpShowFileActivityTest {
    private static HelpShowFileActivity open(String module, String keyword) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpShowFileActivity.class);
        intent.putExtra(HelpStringConstant.str_Module, module);
        intent.putExtra(HelpStringConstant.str_KeyWord, keyword);
        ActivityController<HelpShowFileActivity> c = Robolectric.buildActivity(HelpShowFileActivity.class, intent).setup();
        HelpShowFileActivity activity = c.get();
        WebView web = activity.findViewById(R.id.WebViewHelpDoc);
        for (int i = 0; i < 250 && shadowOf(web).getLastLoadedUrl() == null && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void showsThePageOfTheModuleAndKeyword() throws Exception {
        HelpShowFileActivity activity = open("Tools", "Toolbox and other apps");
        WebView web = activity.findViewById(R.id.WebViewHelpDoc);
        assertEquals("file:///android_asset/help/en/tools.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void closesWhenTheKeywordIsNotInTheIndex() throws Exception {
        assertTrue(open("Tools", "no such entry").isFinishing());
    }
}
