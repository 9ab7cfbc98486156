/*
 * Declares native functions implemented in comm_lib, which is loaded once at class initialization,
 * before any call.
 */
package net.privolix.project.jcsigner;

import android.content.Context;

public class JcSigner {
    static {
        System.loadLibrary("comm_lib");
    }

    public static native String sign(Context context, String message, String timestamp);

    public static native String getAppSignature(Context context);

}
