/*
 * Shows a tip screen once and then runs a follow-up action passed to start. If the user ticked the
 * checkbox on an earlier visit, start runs the callback at once without opening the screen.
 * Otherwise start parks the callback in a static field and the activity runs it when it finishes.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;

public class TpmsTipActivity extends Activity {
    private static final String NO_TIP_KEY = "tpms_no_tip";

    public static void start(Context context, Runnable onFinishCallback) {
        if (PreferencesManager.getInstance(context).get(NO_TIP_KEY, false)) {
            if (onFinishCallback != null) {
                onFinishCallback.run();
            }
        } else {
            // Only one pending callback is held, so a second start before the screen finishes
            // replaces the first one.
            TpmsTipActivity.onFinishCallback = onFinishCallback;
            context.startActivity(new Intent(context, TpmsTipActivity.class));
        }
    }

    private static Runnable onFinishCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpms_tip);

        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each close that goes through finish, such as the close icon or the default back handling,
     * saves the checkbox state and then runs the callback. Clearing the field afterwards keeps a
     * later finish from running it twice.
     */
    @Override
    public void finish() {
        {
            boolean noTip = ((CheckBox) findViewById(R.id.checkbox)).isChecked();
            PreferencesManager.getInstance(this).put(NO_TIP_KEY, noTip);
        }

        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
        onFinishCallback = null;

        super.finish();
    }
}
