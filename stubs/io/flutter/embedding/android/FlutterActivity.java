package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's FlutterActivity (stubs/; Flutter's engine and host are not rebuilt):
 * no Dart runs and nothing is drawn. On create it hands its FlutterEngine to
 * configureFlutterEngine, as Flutter does.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Empty here; Flutter's registers generated plugins.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
