package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's UMShareAPI (stubs/; a sign-in service, not rebuilt). getPlatformInfo calls
 * onStart, then onError when WeChat's client app is not installed; otherwise it keeps the
 * listener until WeChat's answer comes back through WXCallbackActivity.onResp.
 */
public class UMShareAPI {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;
    private UMAuthListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        try {
            activity.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(platform + " client " + WEIXIN_PACKAGE + " is not installed"));
            return;
        }
        // Sends nothing to WeChat, unlike Umeng's, which opens WeChat to sign in.
        this.platform = platform;
        this.listener = listener;
    }

    /**
     * WeChat's answer to the pending sign-in: errCode 0 completes it with the response's fields.
     */
    public void onResp(BaseResp resp) {
        UMAuthListener listener = this.listener;
        if (listener == null) {
            return;
        }
        this.listener = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only code and state, not Umeng's profile fields.
            Map<String, String> data = new HashMap<>();
            if (resp instanceof SendAuth.Resp) {
                data.put("code", ((SendAuth.Resp) resp).code);
                data.put("state", ((SendAuth.Resp) resp).state);
            }
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable(resp.errCode + ": " + resp.errStr));
        }
    }
}
