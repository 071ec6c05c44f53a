package com.renvenix.x431pro.activity.setting.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvatro.DeviceRunner;
import com.evtavo.main.ui.guide.timezone.TimeZoneSettingActivity;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.framework.utils.lang.LanguageInfo;
import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Account job 4 (first-run wizard, its first step): a language picked on the language page is
 * handed to the system's settings, and "next" goes on to the time zone page (the tablet is online).
 */
@RunWith(DeviceRunner.class)
public class LanguageSettingActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void pickedLanguageGoesToTheSystemAndNextToTheTimeZone() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<LanguageInfo> languages = LangManager.getAllLangList();
        int picked = 0;
        while (languages.get(picked).getLanguage().startsWith(Locale.getDefault().getLanguage())) picked++;
        RecyclerView list = screen.findViewById(R.id.rv_language);
        list.scrollToPosition(picked);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        list.getLayoutManager().findViewByPosition(picked).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent locale = sent.get(sent.size() - 1);
        assertEquals("com.tyd.set_locale", locale.getAction());
        assertEquals(languages.get(picked).getLanguage(), locale.getStringExtra("locale"));

        screen.findViewById(R.id.tv_next).performClick();
        assertEquals(TimeZoneSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
