// Stand-in for the push SDK's missing CellStateListener, written from its caller CellCollector:
// passes the signal strength on to it.
package cn.jpush.android.location;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public class CellStateListener extends PhoneStateListener {
    private final CellCollector collector;

    public CellStateListener(CellCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        CellCollector.setSignal(collector, signalStrength.getLevel());
    }
}
