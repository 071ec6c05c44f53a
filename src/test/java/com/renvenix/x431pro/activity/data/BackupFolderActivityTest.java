package com.renvenix.x431pro.activity.data;

import static com.elvatro.OnScreen.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvatro.DeviceRunner;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.model.FileEntity;
import com.renvenix.x431pro.utils.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports job 10 (backup): the backup screen lists only the backup entries of the app's folder
 * (diagnostic software, images) on screen beside the bottom buttons, "select" selects them all, and "backup" without a removable
 * storage says that no device is there. Hosted by MainActivity as the group does (see ReportActivityTest).
 */
@RunWith(DeviceRunner.class)
public class BackupFolderActivityTest {

    @Test
    @DeviceRunner.Bits32
    public void listsTheBackupEntriesAndAsksForAStorage() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EvtaVo/" + PathUtils.PACKAGE_PATH);
        for (String name : new String[]{"DIAGNOSTIC", "images", "cache"}) assertTrue(new File(root, name).mkdirs());

        ActivityController<BackupFolderActivity> controller = Robolectric.buildActivity(BackupFolderActivity.class);
        shadowOf(controller.get()).setParent(Robolectric.buildActivity(MainActivity.class).get());
        BackupFolderActivity screen = controller.setup().visible().get();
        GridView grid = screen.findViewById(R.id.gridView);
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((FileEntity) grid.getAdapter().getItem(i)).getFileName());
        names.sort(null);
        assertEquals("[DIAGNOSTIC, images]", names.toString());

        LinearLayout buttons = screen.findViewById(R.id.bottom_right_layout);
        shadowOf(Looper.getMainLooper()).idle();
        assertApart(grid.getChildAt(0), grid.getChildAt(1), buttons.getChildAt(1), buttons.getChildAt(2)); // as the tablet shows them
        buttons.getChildAt(1).performClick();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) assertTrue(((FileEntity) grid.getAdapter().getItem(i)).isCheck());
        buttons.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = new ArrayList<>();
        com.renvenix.x431pro.activity.data.ReportActivityTest.texts(dialog.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(screen.getString(R.string.no_upan)));
    }
}
