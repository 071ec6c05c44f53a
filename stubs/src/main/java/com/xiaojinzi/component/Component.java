// Stand-in for the component router's Component entry (xiaojinzi Component): set-up with the application,
// which tracks the top activity for navigations without a context, and inject(), which runs the generated
// <Class>_inject of a page (services from ServiceManager, values from the intent extras or arguments).
package com.xiaojinzi.component;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.xiaojinzi.component.support.Inject;

import java.util.ArrayList;
import java.util.List;

public class Component {
    private static final String TAG = "Component";
    private static Application application;
    private static boolean debug;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Component() {
    }

    public static void init(Application app, boolean isDebug) {
        if (application != null) {
            return;
        }
        application = app;
        debug = isDebug;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The activity that was resumed last and is not destroyed, or null. */
    public static Activity getTopActivity() {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void inject(Object target) {
        Inject inject;
        try {
            inject = (Inject) Class.forName(target.getClass().getName() + "_inject").newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "no injector for " + target.getClass().getName(), e);
            return;
        }
        inject.injectAttrValue(target);
        inject.injectService(target);
    }
}
