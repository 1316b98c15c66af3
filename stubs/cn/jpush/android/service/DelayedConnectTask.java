// Stand-in for the push SDK's missing DelayedConnectTask, written from its caller PushService:
// connects after a delay (in milliseconds) on its own thread.
package cn.jpush.android.service;

public final class DelayedConnectTask implements Runnable {
    private final PushService service;
    private final long delayMillis;

    public DelayedConnectTask(PushService service, long delayMillis) {
        this.service = service;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            return;
        }
        PushService.triggerConnect(service);
    }
}
