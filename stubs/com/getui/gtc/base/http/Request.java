package com.getui.gtc.base.http;

/**
 * Small working replacement for Getui's Request (stubs/), on OkHttp's.
 */
public final class Request {
    final okhttp3.Request request;

    private Request(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private String method = "GET";
        private RequestBody body;

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Request build() {
            return new Request(builder.method(method, body == null ? null : body.body).build());
        }
    }
}
