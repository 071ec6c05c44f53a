package com.elvatro.visual;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;

/**
 * The app's component factory outside ARM64: components are built as the manifest names them.
 * The updates, community and network gate screens exist once, under their Arm64 class names, so
 * their older manifest names are built from those classes.
 */
public class ElvatroComponentFactory extends AppComponentFactory {
    @Override
    public Activity instantiateActivity(ClassLoader cl, String cls, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        switch (cls) {
            case "com.elvatro.connection.ElvatroUpdatesActivity":
                return super.instantiateActivity(cl, "com.elvatro.connection.Arm64UpdatesActivity", intent);
            case "com.elvatro.connection.ElvatroCommunityActivity":
                return super.instantiateActivity(cl, "com.elvatro.connection.Arm64CommunityActivity", intent);
            case "com.elvatro.connection.ElvatroNetworkGateActivity":
                return super.instantiateActivity(cl, "com.elvatro.connection.Arm64NetworkGateActivity", intent);
            default:
                return super.instantiateActivity(cl, cls, intent);
        }
    }
}
