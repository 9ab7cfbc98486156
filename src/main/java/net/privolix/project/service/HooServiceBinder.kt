package net.privolix.project.service

import android.os.Handler
import android.os.Looper
import net.privolix.project.HooAidlInterface

class HooServiceBinder : HooAidlInterface.Stub() {
    override fun sendDataToFlutter(message: String?, args: String?) {
        // The posted block runs on the main looper and is empty, so message and args go unused.
        Handler(Looper.getMainLooper()).post {

        }
    }
}
