// Stand-in for the push SDK's missing SisInfo, written from its caller ConnectionTask: the push
// server's address from the lookup service (ConnectingHelper.sendSis).
package cn.jpush.android.service;

import cn.jpush.android.util.Logger;

public final class SisInfo {
    public final String host;
    public final int port;

    public SisInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void configure() {
        Logger.d("SisInfo", "push server " + host + ":" + port);
    }
}
