/*
 * Trampoline launcher activity: it starts MainActivity and then finishes, so it does not stay in
 * the back stack beneath it.
 */
package net.privolix.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry: opens MainActivity and finishes.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
