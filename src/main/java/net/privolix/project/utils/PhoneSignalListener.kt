package net.privolix.project.utils

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

internal class PhoneSignalListener : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        // GSM gives an ASU level, while the other branch gives CDMA dBm, so Util.signal mixes two
        // units.
        if (signalStrength.isGsm) {
            Util.signal = signalStrength.gsmSignalStrength
        } else {
            Util.signal = signalStrength.cdmaDbm
        }
    }
}
