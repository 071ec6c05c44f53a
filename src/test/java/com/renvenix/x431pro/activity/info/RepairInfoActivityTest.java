package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * Repair-information library: the library lists its entries and the user manual's entry opens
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
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> entries = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder cell = entries.createViewHolder(grid, 0);
        View manual = null;
        for (int i = 0; i < entries.getItemCount() && manual == null; i++) {
            entries.bindViewHolder(cell, i);
            TextView name = cell.itemView.findViewById(R.id.tv_repair);
            if (activity.getString(R.string.help_user_manual).contentEquals(name.getText())) manual = cell.itemView;
        }
        assertNotNull("no manual entry among " + entries.getItemCount() + " entries", manual);
        manual.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://web.api.example/web/user_manual", next.getStringExtra("url"));
    }
}
