package com.renvenix.x431pro.activity.info;

import static com.elvatro.OnScreen.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Repair-information library: the library shows its entries on the tablet's screen and the user manual's entry opens
 * the manual's page (the built-in address while the server's address list has none) in the app's browser.
 */
@RunWith(DeviceRunner.class)
public class RepairInfoActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void theManualEntryOpensTheManualPage() {
        Utils.init(RuntimeEnvironment.getApplication());
        RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        View manual = null; // the entry's cell as the grid lays it out on the tablet
        for (int i = 0; i < grid.getChildCount() && manual == null; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_repair);
            if (activity.getString(R.string.help_user_manual).contentEquals(name.getText())) manual = grid.getChildAt(i);
        }
        assertNotNull("no manual entry among " + grid.getChildCount() + " cells", manual);
        assertOnScreen(manual.findViewById(R.id.tv_repair));
        manual.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.api.example/web/user_manual", next.getStringExtra("url"));
    }

    /** An installed app with no launcher screen (a keyboard) is listed; its tap starts nothing and the library stays. */
    @Test
    @DeviceRunner.Bits32
    public void anAppWithNoLauncherScreenStartsNothing() {
        Utils.init(RuntimeEnvironment.getApplication());
        PackageInfo keyboard = new PackageInfo();
        keyboard.packageName = "org.example.keyboard";
        keyboard.applicationInfo = new ApplicationInfo();
        keyboard.applicationInfo.packageName = keyboard.packageName;
        keyboard.applicationInfo.nonLocalizedLabel = "Keyboard";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(keyboard);
        RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        View app = null;
        for (int i = 0; i < grid.getChildCount() && app == null; i++) {
            if ("Keyboard".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_repair)).getText())) app = grid.getChildAt(i);
        }
        assertNotNull("no keyboard entry among " + grid.getChildCount() + " cells", app);
        assertOnScreen(app.findViewById(R.id.tv_repair));
        app.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertOnScreen(grid);
    }
}
