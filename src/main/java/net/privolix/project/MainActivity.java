/*
 * Hosts the Flutter UI and answers Dart's calls on the CHANNEL method channel. requestPermission
 * asks for permissions through XXPermissions, first showing a tip popup at the top of the window
 * when Dart sends one. auth fetches platform user info through UMShareAPI with one of two
 * listeners, each given the result to reply with. A static reference to the live instance lets
 * other code check whether the screen is running and reach its channel; onCreate sets it and
 * onDestroy clears it.
 */
package net.privolix.project;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The app's Flutter screen and its side of the method channel that Dart calls.
 */
public class MainActivity extends FlutterActivity {
    public static final String WX_ACTION = "net.privolix.project.WX_ACTION";
    public static final String CHANNEL = "net.privolix.project/native";

    /**
     * Shared by getAPPIsRunning and getChannel; it holds at most one activity, the one most
     * recently created.
     */
    private static MainActivity running;

    private MethodChannel channel;
    private PopupWindow topPopWin;

    public static boolean getAPPIsRunning() {
        return running != null;
    }

    /**
     * The channel to Dart, or null when MainActivity is not running.
     */
    public static MethodChannel getChannel() {
        return running == null ? null : running.channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so a newer MainActivity created before
        // this one is destroyed stays registered.
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The name must equal the one the Dart side opens, or its calls reach no handler.
        channel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL);
        channel.setMethodCallHandler(this::onMethodCall);
    }

    private void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "requestPermission":
                // call.argument gives null for an absent key; an absent or empty tip means no
                // popup, since TextUtils.isEmpty treats null as empty.
                requestPermission(call.argument("permissions"), call.argument("tip"), result);
                break;
            case "auth":
                // Boolean.TRUE.equals treats a missing or null silentError as false, which selects
                // ShareAuthListener.
                UMAuthListener listener = Boolean.TRUE.equals(call.argument("silentError"))
                        ? new ShareAuthListenerSilentError(result, this)
                        : new ShareAuthListener(result, this);
                // SHARE_MEDIA.valueOf throws for a name that is not one of its constants, such as
                // a lowercase "weixin"; "WEIXIN" is accepted.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.valueOf(call.argument("platform")), listener);
                break;
            default:
                result.notImplemented();
        }
    }

    private void requestPermission(List<String> permissions, String tip, MethodChannel.Result result) {
        OnPermissionCallback callback;
        if (TextUtils.isEmpty(tip)) {
            callback = new FlutterPermissionResultCallback(result);
        } else {
            TextView tipView = new TextView(this);
            tipView.setText(tip);
            tipView.setTextColor(Color.BLACK);
            tipView.setBackgroundColor(Color.WHITE);
            tipView.setPadding(32, 32, 32, 32);
            // Full width and only as tall as the text, anchored at the top of the decor view.
            topPopWin = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPopWin.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            // The dismiss callback gets this activity so it can reach the popup through
            // getTopPopWinView.
            callback = new FlutterPermissionDismissCallback(this, result);
        }
        XXPermissions.with(this).permission(permissions).request(callback);
    }

    /**
     * Null until a request with a tip has been made; after that it holds the latest popup.
     */
    public PopupWindow getTopPopWinView() {
        return topPopWin;
    }
}
