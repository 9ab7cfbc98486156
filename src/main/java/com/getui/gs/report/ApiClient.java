/*
 * Holds what both uploaders share: one HTTP client that logs through the environment's logger, the
 * JSON fields every upload starts from, and the parser for reply bodies.
 */
package com.getui.gs.report;

import com.getui.gs.config.Config;
import com.getui.gs.core.env.Environment2;
import com.getui.gtc.base.http.GtHttpClient;
import com.getui.gtc.base.http.LoggerInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

    public static GtHttpClient httpClient = new GtHttpClient.Builder()
            .addInterceptor(new LoggerInterceptor(Environment2.getInstance().logger))
            .build();

    /**
     * All three keys are required, and org.json throws JSONException if one is missing or errno is
     * not a number.
     */
    public static ApiResult parseResult(String body) throws JSONException {
        ApiResult result = new ApiResult();
        JSONObject jsonObject = new JSONObject(body);
        result.errCode = jsonObject.getString("errcode");
        result.errMsg = jsonObject.getString("errmsg");
        result.errNo = jsonObject.getInt("errno");
        return result;
    }

    public static JSONObject buildCommonParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("os", "android");
        // Null config values are sent as empty strings, so these keys are always present.
        jsonObject.put("gtcid", Config.gtcId == null ? "" : Config.gtcId);
        jsonObject.put("appid", Config.appId == null ? "" : Config.appId);
        return jsonObject;
    }

}
