package net.privolix.project.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    private final Handler handler = new Handler();

    private String packageName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Waits 2000 ms before relaunching when the Delayed extra is absent.
        long time = intent.getLongExtra("Delayed", 2000L);
        packageName = intent.getStringExtra("PackageName");
        // After the delay, starts the launch intent for the given package, then stops this
        // service.
        handler.postDelayed(() -> {
            // 启动应用
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));

            // 关闭服务
            stopSelf();
        }, time);

        // If the process dies first, the same intent is delivered again, never a null one.
        return START_REDELIVER_INTENT;
    }

}
