package com.elvatro.maintenance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.elvatro.DeviceRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 12: service and reset functions with favourites kept in the maintenance store. It runs in a
 * 32-bit process: the ARM64 component factory has no route to it.
 */
@RunWith(DeviceRunner.class)
public class MaintenanceActivityTest {
    @Test
    @DeviceRunner.Bits32
    public void aNewFavouriteIsStoredAndListed() throws Exception {
        MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Neuer Favorit", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Ölservice Golf");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ölservice Golf", MaintenanceWorkflow.shortcuts(activity).getJSONObject(0).getString("name"));
        found.clear();
        activity.getWindow().getDecorView().findViewsWithText(found, "Ölservice Golf", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
