/*
 * Passes each request, and each interceptor added through Builder, straight to one OkHttpClient.
 */
package com.getui.gtc.base.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Small working replacement for Getui's GtHttpClient (stubs/): hands each request on to OkHttp.
 */
public class GtHttpClient {
    private final OkHttpClient client;

    private GtHttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public GtHttpClient build() {
            return new GtHttpClient(builder.build());
        }
    }

    public static class Call {
        private final okhttp3.Call call;

        private Call(okhttp3.Call call) {
            this.call = call;
        }

        public Response execute() throws IOException {
            return new Response(call.execute());
        }
    }
}
