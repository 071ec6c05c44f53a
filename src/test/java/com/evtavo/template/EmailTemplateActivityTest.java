package com.evtavo.template;

import static org.junit.Assert.assertEquals;
import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.renvenix.x431.diag.R;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (e-mail templates), from the app's start (which registers the template service): a new
 * template written in the editor is listed beside the system one, and a tap makes it the default.
 */
@RunWith(DeviceRunner.class)
public class EmailTemplateActivityTest {
    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    @DeviceRunner.Bits32
    public void aWrittenTemplateIsListedAndBecomesTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        Activity edit = Robolectric.buildActivity(EmailTemplateEditActivity.class,
                new Intent(app, EmailTemplateEditActivity.class).putExtra("type", 0)).setup().get();
        assertApart(edit.findViewById(R.id.et_subject), edit.findViewById(R.id.et_body));
        ((EditText) edit.findViewById(R.id.et_subject)).setText("Your report");
        ((EditText) edit.findViewById(R.id.et_body)).setText("See the attached report.");
        withText(edit.getWindow().getDecorView(), app.getString(R.string.save)).performClick();
        assertTrue(edit.isFinishing());

        EmailTemplateActivity list = Robolectric.buildActivity(EmailTemplateActivity.class,
                new Intent(app, EmailTemplateActivity.class).putExtra("type", 0)).setup().get();
        RecyclerView rows = null;
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page instanceof EmailTemplateFragment && ((EmailTemplateFragment) page).type == 0) {
                rows = page.getView().findViewById(R.id.rv_template);
            }
        }
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(2, rows.getAdapter().getItemCount());
        assertApart(list.findViewById(R.id.tabLayout), rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        View written = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Your report", ((TextView) written.findViewById(R.id.tv_subject)).getText().toString());
        written.findViewById(R.id.ll_check).performClick();

        EmailTemplateInterface templates = ServiceManager.get(EmailTemplateInterface.class);
        assertEquals("Your report", templates.getDefaultTemplate(0).getSubject());
    }
}
