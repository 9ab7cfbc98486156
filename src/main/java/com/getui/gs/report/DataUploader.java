/*
 * Sends one data record to the server's bt endpoint as a JSON POST and turns any failure into an
 * exception. The body starts from the common fields, adds the upload action and app identity, then
 * wraps the record in a one-item biData array. The reply must be HTTP 200 and must parse to errno
 * 0.
 */
package com.getui.gs.report;

import android.util.Base64;

import com.getui.gs.config.Config;
import com.getui.gs.data.DataRecord;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataUploader {

    public static void uploadBiData(DataRecord dataRecord) throws Exception {
        String requestUrl = String.format("%s/iop-ps/sdk/bt", Config.baseUrl);
        Request.Builder requestBuilder = new Request.Builder().url(requestUrl).method("POST");
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject commonParams = ApiClient.buildCommonParams();
        commonParams.put("action", "upload");
        commonParams.put("pkgName", Config.pkgName == null ? "" : Config.pkgName);
        commonParams.put("channelId", Config.channelId == null ? "" : Config.channelId);
        commonParams.put("versionName", Config.versionName == null ? "" : Config.versionName);
        JSONObject biDataJsonObject = new JSONObject();
        biDataJsonObject.put("type", dataRecord.type);
        biDataJsonObject.put("sessionId", dataRecord.sessionId);
        // The record's text is encoded as UTF-8 and then as Base64, and a null data field throws
        // here before anything is sent.
        biDataJsonObject.put("data", Base64.encodeToString(dataRecord.data.getBytes("UTF-8"), Base64.DEFAULT));
        JSONArray biDataJsonArray = new JSONArray();
        biDataJsonArray.put(biDataJsonObject);
        commonParams.put("biData", biDataJsonArray);
        Request.Builder bodyBuilder = requestBuilder.body(RequestBody.create(mediaType, commonParams.toString()))
                .tag("upload type " + dataRecord.type);
        Response response = ApiClient.httpClient.newCall(bodyBuilder.build()).execute();

        int responseCode = response.code();
        String message = response.message();
        // On a non-200 reply the unread body is closed before throwing, and the caller gets the
        // status code and message.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            response.body().close();
            throw new RuntimeException("response code: " + responseCode + ", message: " + message);
        }
        String body = response.body().string();
        // A 200 reply can still fail: if errno is not 0, the whole body goes into the exception.
        ApiResult result = ApiClient.parseResult(body);
        if (!result.isSuccess()) {
            throw new RuntimeException("response body: " + body);
        }
    }

}
