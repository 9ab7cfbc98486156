package com.getui.gtc.base.http;

/**
 * Small working replacement for Getui's RequestBody (stubs/), on OkHttp's.
 */
public final class RequestBody {
    final okhttp3.RequestBody body;

    private RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType contentType, String content) {
        return new RequestBody(okhttp3.RequestBody.create(content, contentType.mediaType));
    }
}
