// Stand-in for the Easemob chat SDK's Xiaomi push receiver. The Xiaomi push SDK (a device
// service, not to be had here) calls onNotificationMessageClicked when a push is tapped.
package com.hyphenate.push.platform.mi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

public class EMMiMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
