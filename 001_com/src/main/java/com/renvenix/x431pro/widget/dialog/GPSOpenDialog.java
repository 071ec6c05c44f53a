/*
 * Asks the user to enable GPS. Confirm opens the system location settings and falls back to the
 * general settings screen, while cancel has no listener of its own.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.renvenix.x431.diag.R;

public class GPSOpenDialog extends BaseDialog {
    public GPSOpenDialog(final Context context) {
        super(context);
        setTitle(R.string.dialog_title_default);
        setMessage(R.string.open_gps_tips);
        setAlphaOnClickListener(R.string.cancel_img, true, null);
        setBetaOnClickListener(R.string.confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK is set because getContext() need not be an Activity, and starting an
                // activity from another kind of context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fall back to the general settings screen
                    intent.setAction(Settings.ACTION_SETTINGS);
                    // If the general settings screen also fails, the exception is swallowed and
                    // confirm does nothing visible.
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e1) {

                    }
                }
            }
        });
    }

    @Override
    public View createContentView() {
        return null;
    }
}
