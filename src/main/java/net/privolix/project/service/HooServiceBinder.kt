package net.privolix.project.service

import android.os.Handler
import android.os.Looper
import net.privolix.project.HooAidlInterface
import net.privolix.project.MainActivity

class HooServiceBinder : HooAidlInterface.Stub() {
    override fun sendDataToFlutter(message: String?, args: String?) {
        // The posted block runs on the main looper and sends message and args on to Dart while
        // MainActivity is running.
        Handler(Looper.getMainLooper()).post {
            MainActivity.getChannel()?.invokeMethod(message, args)
        }
    }
}
