package net.privolix.project

import com.hjq.permissions.OnPermissionCallback
import io.flutter.plugin.common.MethodChannel

/**
 * Reports the permission outcome to Dart as a plain boolean: true when all are granted, false on
 * any denial.
 */
class FlutterPermissionResultCallback(private val result: MethodChannel.Result) :
    OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant is answered by onDenied, which follows it.
        if (all) result.success(true)
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        result.success(false)
    }
}
