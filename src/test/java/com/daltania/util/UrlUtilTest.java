package com.daltania.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An online page's link "./x" (signed through DiagnosticOnlineConfigImpl) stays in the page's folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlUtilTest {
    @Test
    public void currentFolderLinkResolvesBesideThePage() {
        assertEquals("http://dos.example/DiagnosticOnline/help/page2.html?vin=1",
                UrlUtil.parse(null, "http://dos.example/DiagnosticOnline/help/page1.html", "./page2.html?vin=1"));
    }
}
