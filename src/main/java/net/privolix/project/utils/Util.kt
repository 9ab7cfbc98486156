/*
 * Holds app-wide helpers and state: the log client and its settings, the latest phone signal
 * strength, an app restart, and toasts. init registers a PhoneSignalListener that writes signal in
 * dBm, so signal stays 0 until init has run and a first reading arrives. restartAPP passes the
 * package name and the delay, 2000 ms by default, to KillSelfService, then closes all activities.
 */
package net.privolix.project.utils

import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.Toast
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import net.privolix.project.MyApplication
import net.privolix.project.helper.ActivityManager
import net.privolix.project.service.KillSelfService

object Util {
    var SLSLogClient: LogProducerClient? = null
    var SLSLogConfig: LogProducerConfig? = null

    // 阿里云日志服务的配置
    var endpoint: String = "https://cn-hangzhou.log.aliyuncs.com"
    var project: String = "jcy-app-tianmu"
    var logstore: String = "wcrm-app-crash-data"
    var mTelephonyManager: TelephonyManager? = null
    /**
     * Set by PhoneSignalListener; for example, GSM level 20 becomes -113 + 2 * 20 = -73 dBm.
     */
    var signal = 0

    fun init() {
        mTelephonyManager =
            MyApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (mTelephonyManager != null) {
            mTelephonyManager?.listen(PhoneSignalListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
    }

    /**
     * 延迟重启app，默认2秒延迟，需要指定哪个context进行重启
     * @param context 哪个上下文环境去Start Service
     */
    fun restartAPP(context: Context,delayed: Long = 2000) {
        val intent = Intent(context, KillSelfService::class.java)
        intent.putExtra("PackageName", context.packageName)
        intent.putExtra("Delayed", delayed)
        context.startService(intent)
        ActivityManager.getInstance().finishAllActivity()
    }

    fun showToast(content: String="",useLongShort:Boolean = false) {
        // True uses Toast.LENGTH_LONG; the default is a short toast, with empty text when no
        // content is given.
        if(useLongShort) {
            Toast.makeText(MyApplication.getApplication(), content, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(MyApplication.getApplication(), content, Toast.LENGTH_SHORT).show()
        }
    }
}
