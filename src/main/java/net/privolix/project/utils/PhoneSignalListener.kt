package net.privolix.project.utils

import android.telephony.PhoneStateListener
import android.telephony.SignalStrength

internal class PhoneSignalListener : PhoneStateListener() {
    @Deprecated("Deprecated in Java")
    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        super.onSignalStrengthsChanged(signalStrength)
        // GSM gives an ASU level, turned into dBm here, so that Util.signal holds dBm on both
        // branches.
        if (signalStrength.isGsm) {
            Util.signal = -113 + 2 * signalStrength.gsmSignalStrength
        } else {
            Util.signal = signalStrength.cdmaDbm
        }
    }
}
