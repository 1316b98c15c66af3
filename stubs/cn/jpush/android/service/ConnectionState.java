// Stand-in for the push SDK's missing ConnectionState, written from its callers (PushService,
// PushHandler): the state that ConnectingHelper.sendConnectionChanged tells the app.
package cn.jpush.android.service;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
