package net.dravator.d3114.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.privolix.project.MainActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any receiver registered for WX_ACTION gets this; no package or component restricts it.
        Intent intent = new Intent();
        intent.setAction(MainActivity.WX_ACTION);
        sendBroadcast(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        // Runs only when getAPPIsRunning() is false; LaunchActivity is looked up in this app's own
        // package, as each flavour installs under its own application id.
        if (!MainActivity.getAPPIsRunning()) {
            final Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            intent.setClassName(getPackageName(),"net.privolix.project.LaunchActivity");
            startActivity(intent);
        }
    }

}
