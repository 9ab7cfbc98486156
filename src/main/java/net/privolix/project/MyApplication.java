/*
 * Application class that keeps itself in a static field for global access, reports each activity
 * creation and destruction to ActivityManager so its list follows the open activities, and then
 * initializes Util.
 */
package net.privolix.project;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.privolix.project.helper.ActivityManager;
import net.privolix.project.utils.Util;

public class MyApplication extends Application {
    private static MyApplication application;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callbacks are registered and before Util.INSTANCE.init() runs, so
        // getApplication returns this instance from here on.
        application = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().removeActivity(activity);
            }

            // The remaining callbacks are left empty; only creation and destruction change
            // ActivityManager's list.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
        // Called last, after the lifecycle callbacks are in place.
        Util.INSTANCE.init();
    }
}
