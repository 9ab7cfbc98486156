/*
 * Adapts OkHttp's Callback into two string-based hooks that subclasses implement. A received
 * response, whatever its HTTP status, is logged, read fully into a String and handed to onSuccess.
 * A failed call, or an IOException while reading the body, reaches onFailure with only the
 * exception message.
 */
package net.privolix.project.network;

import android.util.Log;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class OkHttpCallBack implements Callback {
    final String TAG = "OkHttpCallBackResponse";

    @Override
    public void onResponse(Call call, Response response) {
        Log.d(TAG, call.toString() + "\r\n" +
                "//reponse" + response.toString() + "\r\n" +
                "response.headers:" + response.headers() + "\r\n" +
                "reponse.message:" + response.message());

        try {
            ResponseBody responseBody = response.body();
            Objects.requireNonNull(responseBody);
            String body = responseBody.string();  //string()只能调用一次
            Log.d(TAG, "//body:" + body);
            onSuccess(call, body);
        } catch (IOException e) {
            Log.d(TAG, "//error:" + e.getMessage());
            onFailure(call, e.getMessage());
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d(TAG, "//error:" + call.toString() + "//" + e.toString());
        // Delegates to the String overload, so both failure paths end in the same subclass
        // handler.
        onFailure(call, e.getMessage());
    }

    public abstract void onSuccess(Call call, String response);

    public abstract void onFailure(Call call, String error);
}
