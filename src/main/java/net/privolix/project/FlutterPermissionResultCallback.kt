package net.privolix.project

import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

/**
 * Reports the permission outcome to Dart as a plain boolean: true on any grant, false on any
 * denial.
 */
class FlutterPermissionResultCallback(private val result: MethodChannel.Result) :
    OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        result.success(true)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        result.success(false)
    }
}
