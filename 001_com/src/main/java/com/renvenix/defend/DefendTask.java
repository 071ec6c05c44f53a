package com.renvenix.defend;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

/**
 * One round of keeping a component of another package alive: model 0 (the default) starts the
 * service for the action, model 1 sends the action as a broadcast to the package.
 */
public class DefendTask extends TimerTask {
    public static final int MODEL_SERVICE = 0;
    public static final int MODEL_BROADCAST = 1;

    private final Context context;
    private final String action;
    private final String packname;
    private final int model;

    public DefendTask(Context context, String action, String packname) {
        this(context, action, packname, MODEL_SERVICE);
    }

    public DefendTask(Context context, String action, String packname, int model) {
        this.context = context.getApplicationContext();
        this.action = action;
        this.packname = packname;
        this.model = model;
    }

    @Override
    public void run() {
        Intent intent = new Intent(action);
        intent.setPackage(packname);
        try {
            if (model == MODEL_BROADCAST) {
                context.sendBroadcast(intent);
            } else {
                context.startService(intent);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
