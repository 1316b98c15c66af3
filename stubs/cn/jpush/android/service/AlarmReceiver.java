// Stand-in for the push SDK's missing AlarmReceiver, written from its caller PushService (its
// repeating alarm): each alarm asks PushService for a heartbeat, or a connection if none is open.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, PushService.class).setAction(PushService.STRINGS[43]));
    }
}
