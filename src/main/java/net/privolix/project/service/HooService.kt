/*
 * Bound service that returns one binder, created with the service, to every client; the binder's
 * method relays messages to Flutter on the main thread.
 */
package net.privolix.project.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import net.privolix.project.HooAidlInterface

class HooService : Service() {
    val binder: HooAidlInterface.Stub = HooServiceBinder()
    override fun onBind(intent: Intent?): IBinder {
        Log.d("hoo_service", "HooService启动:$this")
        return binder
    }


}
