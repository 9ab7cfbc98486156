/*
 * Maps authorization outcomes to Flutter replies like the "cancel"-on-error wrapper, except that
 * an error only shows a toast and sends nothing back.
 */
package net.privolix.project

import android.widget.Toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel

/**
 * 授权回调的包装，出错时只提示，不回传结果
 */
class ShareAuthListenerSilentError(private var result: MethodChannel.Result, private val activity: MainActivity) :
    UMAuthListener {
    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        result.success(data)
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {

        // The result stays unanswered here; only onComplete or onCancel reply.
        Toast.makeText(activity, "授权出错", Toast.LENGTH_SHORT).show()
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        Toast.makeText(activity, "您取消了授权", Toast.LENGTH_SHORT).show()
        result.success("cancel")
    }
}
