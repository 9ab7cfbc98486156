/*
 * Posts one event as JSON and picks the endpoint by event type: profile events go to uud and all
 * others go to ued. The body is the common fields plus the event's own fields. The reply is
 * checked the same way as data uploads, throwing on a non-200 status or a nonzero errno.
 */
package com.getui.gs.report;

import com.getui.gs.config.Config;
import com.getui.gs.event.Event;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventUploader {

    public static void uploadEvent(Event event) throws Exception {
        // The tag identifies the request by its event id, or as profile for profile events.
        String tag = event.type == Event.EventType.TYPE_PROFILE ? "upload event profile" : "upload event " + event.eventId;
        String requestUrl = event.type == Event.EventType.TYPE_PROFILE ?
                String.format("%s/iop-ps/sdk/uud", Config.baseUrl) :
                String.format("%s/iop-ps/sdk/ued", Config.baseUrl);
        Request.Builder requestBuilder = new Request.Builder()
                .url(requestUrl)
                .method("POST")
                .body(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), buildEventBody(event)))
                .tag(tag);
        Response response = ApiClient.httpClient.newCall(requestBuilder.build()).execute();
        checkResponse(response);
    }

    /**
     * Reads the body only after a 200 status. Any other status closes the body and throws, and a
     * parsed errno other than 0 throws with the full body.
     */
    private static void checkResponse(Response response) throws IOException, JSONException {
        int responseCode = response.code();
        String message = response.message();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            response.body().close();
            throw new RuntimeException("response code: " + responseCode + ", message: " + message);
        }
        String body = response.body().string();
        ApiResult result = ApiClient.parseResult(body);
        if (!result.isSuccess()) {
            throw new RuntimeException("response body: " + body);
        }
    }

    private static String buildEventBody(Event event) throws Exception {
        JSONObject commonParams = ApiClient.buildCommonParams();
        // profile uploads carry no event id
        if (event.type != Event.EventType.TYPE_PROFILE) {
            commonParams.put("eventId", event.eventId);
        }
        commonParams.put("datetime", event.datetime);
        commonParams.put("sessionId", event.sessionId);
        // If ext or properties is null, org.json drops the key instead of writing null.
        commonParams.put("ext", event.ext);
        commonParams.put("properties", event.properties);
        return commonParams.toString();
    }

}
