package com.getui.gtc.base.http;

/**
 * Small working replacement for Getui's MediaType (stubs/), on OkHttp's.
 */
public final class MediaType {
    final okhttp3.MediaType mediaType;

    private MediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static MediaType parse(String string) {
        return new MediaType(okhttp3.MediaType.parse(string));
    }
}
