/*
 * Covers Util's restart, toast and signal helpers and JcSigner's signature and hash under
 * Robolectric, setting device state through shadows.
 */
package net.privolix.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import net.privolix.project.jcsigner.JcSigner;
import net.privolix.project.service.KillSelfService;
import net.privolix.project.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void restartFinishesActivitiesThenOpensLauncherAfterDelay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a 500 ms delay, the open activities are finished at once and KillSelfService is
        // started to relaunch the app later.
        Util.INSTANCE.restartAPP(main, 500);
        assertTrue(main.isFinishing());

        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the service is built by hand
        // with the intent Util started.
        KillSelfService service = Robolectric.buildService(KillSelfService.class, started).create().startCommand(0, 1).get();
        // At 499 ms nothing has launched; one more millisecond reaches 500, LaunchActivity starts
        // and the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void toastLongAndEmpty() {
        Util.INSTANCE.showToast("saved", true);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Empty text still shows a toast, and false selects LENGTH_SHORT.
        Util.INSTANCE.showToast("", false);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void signalFollowsGsmThenCdma() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // A GSM strength with an RSSI of -89 dBm is the only one present, and getSignal must
        // return it.
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.of(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(-89).setBer(0).build())).build());
        assertEquals(-89, Util.INSTANCE.getSignal());
        // CDMA with both dBm values at -75 and the other types empty: the result must follow CDMA,
        // giving -75.
        shadowOf(telephony).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(-75, -90, -75, -90, 5),
                new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        assertEquals(-75, Util.INSTANCE.getSignal());
    }

    @Test
    public void signerSignsWithAppSignature() {
        // Gives the package one signature, which getAppSignature must return as the same hex
        // string.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a1b2c")};
        assertEquals("0a1b2c", JcSigner.getAppSignature(app));
        // sha256 of "hello" + "1700000000" + "0a1b2c"
        assertEquals("8cb8c01efa5bdf37acb4b8f414d6dbaa89769881ff808ddbb1741473f65a0a6d", JcSigner.sign(app, "hello", "1700000000"));
        // sign must throw NullPointerException for a null message; the AssertionError is reached
        // only if it returns.
        try {
            JcSigner.sign(app, null, "1700000000");
            throw new AssertionError("no exception for a null message");
        } catch (NullPointerException expected) {
        }
    }
}
