/*
 * Calls MainActivity's method channel as Dart would, through the engine's DartExecutor, and
 * records each reply in Answer. Permission tests set granted and rationale states on Robolectric's
 * shadows, then check the reply and the tip popup. Auth tests fake an installed WeChat and feed
 * responses through WXEntryActivity. The last tests cover WXEntryActivity's broadcast and
 * relaunch, and HooService forwarding data to Dart. A fresh activity is built and set up with each
 * test instance, and tearDown destroys it unless the test already has.
 */
package net.privolix.project;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import net.dravator.d3053.wxapi.WXEntryActivity;
import net.privolix.project.service.HooService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

/**
 * MainActivity's channel, called as Dart calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * setup() takes the activity through create, start and resume before any call is made.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
    private final Answer answer = new Answer();

    @After
    public void tearDown() {
        // Skips activities that a test has already destroyed itself.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    /** Each call from Dart gets a reply of its own, so the answer starts empty. */
    private void call(String method, Map<String, Object> arguments) {
        answer.value = null;
        dart.callFromDart(MainActivity.CHANNEL, method, arguments, answer);
    }

    private void requestWithTip() {
        call("requestPermission", Map.of("permissions", List.of(CAMERA, RECORD_AUDIO), "tip", "for video calls"));
    }

    @Test
    public void permissionWithTipAllGranted() {
        // Both permissions are held before the request, so the reply is true and the tip popup
        // must be dismissed.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        requestWithTip();
        assertEquals(true, answer.value);
        assertFalse(activity.getTopPopWinView().isShowing());
    }

    @Test
    public void permissionWithTipDenied() {
        // A rationale flag marks each permission as denied but not for good: the reply is false
        // and the popup is dismissed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        requestWithTip();
        assertEquals(false, answer.value);
        assertFalse(activity.getTopPopWinView().isShowing());
    }

    @Test
    public void permissionWithTipDeniedForGoodLeavesPopUp() {
        // Neither granted nor flagged for a rationale counts as denied for good: the reply is
        // false and the popup stays up.
        requestWithTip();
        assertEquals(false, answer.value);
        assertTrue(activity.getTopPopWinView().isShowing());
    }

    @Test
    public void permissionWithTipPartlyGranted() {
        // Only CAMERA is held, so a toast reports the partial grant and Dart gets false.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        requestWithTip();
        assertEquals("获取部分权限成功，但部分权限未正常授予", ShadowToast.getTextOfLatestToast());
        assertEquals(false, answer.value);
    }

    @Test
    public void permissionWithoutTip() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        call("requestPermission", Map.of("permissions", List.of(CAMERA)));
        assertEquals(true, answer.value);
        // With no tip no popup is ever created, so the getter stays null.
        assertNull(activity.getTopPopWinView());
    }

    @Test
    public void permissionWithoutTipPartlyGrantedAnswersOnce() {
        // Answer.success throws on a second reply, so this fails if a partial grant answers Dart
        // twice.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        call("requestPermission", Map.of("permissions", List.of(CAMERA, RECORD_AUDIO)));
        assertEquals(false, answer.value);
    }

    @Test
    public void otherMethodNotImplemented() {
        call("unknown", Map.of());
        // Answer stores this marker string for notImplemented.
        assertEquals("notImplemented", answer.value);
    }

    /**
     * Registering the com.tencent.mm package makes the auth flow find WeChat installed.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers by opening the flavour's WXEntryActivity. */
    private void weChatAnswers(BaseResp resp) {
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void authCompletesOrIsCancelledWithEitherListener() {
        installWeChat();
        // Runs the same flow once with each listener, ShareAuthListener and then
        // ShareAuthListenerSilentError.
        for (boolean silentError : new boolean[]{false, true}) {
            call("auth", Map.of("platform", "WEIXIN", "silentError", silentError));
            // Nothing is answered until WeChat responds.
            assertNull(answer.value);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "c0de";
            resp.state = "st4te";
            weChatAnswers(resp);
            // A successful response reaches Dart as a map of its code and state.
            assertEquals(Map.of("code", "c0de", "state", "st4te"), answer.value);

            call("auth", Map.of("platform", "WEIXIN", "silentError", silentError));
            // The same response with only errCode set to user cancel gives the reply "cancel" and
            // a toast with either listener.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            weChatAnswers(resp);
            assertEquals("cancel", answer.value);
            assertEquals("您取消了授权", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void authErrorWithoutWeChatAnswersCancel() {
        // Without WeChat installed auth fails, and the non-silent listener shows an error toast
        // and answers "cancel".
        call("auth", Map.of("platform", "WEIXIN", "silentError", false));
        assertEquals("cancel", answer.value);
        assertEquals("授权出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authErrorSilentLeavesDartUnanswered() {
        installWeChat();
        call("auth", Map.of("platform", "WEIXIN", "silentError", true));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        weChatAnswers(resp);
        assertEquals("授权出错", ShadowToast.getTextOfLatestToast());
        // The silent listener still shows the error toast but never replies to Dart.
        assertNull(answer.value);
    }

    @Test
    public void weChatEntryBroadcastsAndRelaunchesOnlyWhenNotRunning() {
        // Creating the entry activity sends a WX_ACTION broadcast; the last broadcast is checked,
        // since others may come before it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        assertEquals(MainActivity.WX_ACTION, broadcasts.get(broadcasts.size() - 1).getAction());

        entry.onReq(new ShowMessageFromWX.Req());
        // While MainActivity is running, a request from WeChat starts no activity.
        assertNull(shadowOf(entry).getNextStartedActivity());
        controller.destroy();
        entry.onReq(new ShowMessageFromWX.Req());
        // Once MainActivity is destroyed, getAPPIsRunning is false and the same request relaunches
        // the app through LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hooServiceSendsDataToDart() throws Exception {
        HooService service = Robolectric.buildService(HooService.class).create().get();
        // Binds to the service as a client would, through the AIDL stub.
        HooAidlInterface hoo = HooAidlInterface.Stub.asInterface(service.onBind(new Intent()));
        hoo.sendDataToFlutter("onHoo", "{\"a\":1}");
        // The data is checked only after the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHoo", dart.received.get(0).method);
        assertEquals("{\"a\":1}", dart.received.get(0).arguments);
    }

    static class Answer implements MethodChannel.Result {
        Object value;

        @Override
        public void success(Object result) {
            // Only success guards against a second reply; notImplemented overwrites the value.
            if (value != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            value = result;
        }

        @Override
        public void notImplemented() {
            value = "notImplemented";
        }
    }
}
