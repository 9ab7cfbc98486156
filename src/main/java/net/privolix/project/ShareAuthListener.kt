/*
 * Turns a social-login authorization outcome into one reply on the Flutter result: the data map on
 * success, or the string "cancel" after a toast on error or cancel.
 */
package net.privolix.project

import android.widget.Toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import io.flutter.plugin.common.MethodChannel

/** 授权回调的包装，出错或取消时提示并回传"cancel" */
class ShareAuthListener(private var result: MethodChannel.Result, private val activity: MainActivity) :
    UMAuthListener {
    /**
     * Nothing is sent at start, so the reply comes from one of the three later callbacks.
     */
    override fun onStart(platform: SHARE_MEDIA) {
    }

    override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
        result.success(data)
    }

    override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
        Toast.makeText(activity, "授权出错", Toast.LENGTH_SHORT).show()
        result.success("cancel")
    }

    override fun onCancel(platform: SHARE_MEDIA, action: Int) {
        Toast.makeText(activity, "您取消了授权", Toast.LENGTH_SHORT).show()
        result.success("cancel")
    }
}
