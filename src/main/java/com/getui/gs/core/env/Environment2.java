package com.getui.gs.core.env;

import android.util.Log;

import com.getui.gtc.base.http.LoggerInterceptor;

public final class Environment2 {
    /**
     * Created with the class, so getInstance never returns null and needs no locking.
     */
    private static final Environment2 INSTANCE = new Environment2();

    /**
     * Where the HTTP client logs each request and response.
     */
    public final LoggerInterceptor.Logger logger = message -> Log.d("GsReport", message);

    public static Environment2 getInstance() {
        return INSTANCE;
    }
}
