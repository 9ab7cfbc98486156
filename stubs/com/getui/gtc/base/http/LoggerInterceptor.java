package com.getui.gtc.base.http;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * Small working replacement for Getui's LoggerInterceptor (stubs/): writes a line to the logger
 * for each request, with its tag, and for each response.
 */
public class LoggerInterceptor implements Interceptor {
    private final Logger logger;

    public LoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url() + " (" + request.tag() + ")");
        okhttp3.Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + response.message() + " " + request.url());
        return response;
    }

    public interface Logger {
        void log(String message);
    }
}
