/*
 * Reports a permission request's outcome to Flutter and manages the activity's top popup: a full
 * grant closes it and answers true, a denial answers false, and a partial grant only shows a
 * toast.
 */
package net.privolix.project

import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

/**
 * 权限申请监听回调，授权后关闭顶部弹框
 */
class FlutterPermissionDismissCallback(
    private val activity: MainActivity,
    private val result: MethodChannel.Result
) :
    OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (!all) {
            Toast.makeText(activity, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_SHORT).show()
            // Nothing is sent back and the popup stays up here.
            return
        }
        activity.getTopPopWinView().dismiss()
        result.success(true)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        // A permanent denial (never true) leaves the popup open.
        if (!never) {
            activity.getTopPopWinView().dismiss()
        }
        result.success(false)
    }
}
