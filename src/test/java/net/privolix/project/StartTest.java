/*
 * Simulates a tap on the app icon: it resolves the package's launch intent, builds that activity,
 * follows the intent it starts to MainActivity, and checks that the running flag is set on create
 * and cleared on destroy.
 */
package net.privolix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Starts the app as a tap on its icon does, and prints what opened.
     */
    @Test
    public void launcherOpensMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates MyApplication from the manifest, and its onCreate stored the
        // instance.
        assertSame(app, MyApplication.getApplication());
        // The launcher activity is resolved from the manifest rather than named, so the test also
        // checks that the manifest points at LaunchActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(launcher instanceof LaunchActivity);
        // LaunchActivity must finish itself in onCreate after starting MainActivity.
        assertTrue(launcher.isFinishing());

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        System.out.println("opened " + launcher.getClass().getName() + ", which opened " + main.get().getClass().getName());
        assertTrue(MainActivity.getAPPIsRunning());
        // Destroying MainActivity clears the static reference, so getAPPIsRunning turns false.
        main.destroy();
        assertFalse(MainActivity.getAPPIsRunning());
    }
}
