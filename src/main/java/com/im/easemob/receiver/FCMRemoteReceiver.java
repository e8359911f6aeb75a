/*
 * Handles taps on the notifications built by the FCM messaging service: a broadcast with the click
 * action relaunches the app's launcher activity with the extra isFromNotificationBar set to true.
 */
package com.im.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class FCMRemoteReceiver extends BroadcastReceiver {
    private static final String TAG = FCMRemoteReceiver.class.getSimpleName();
    public static final String NOTIFICATION_CLICKED = "lanvezo_fcm_notification_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"FCM userClick:我被点击啦！！！ " + intent.getExtras());
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, NOTIFICATION_CLICKED)) {
            try {
                // getLaunchIntentForPackage may return null; the exception raised by putExtra is
                // caught below, and no activity starts.
                Intent newIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Log.i(TAG,"FCM newIntent is: " + newIntent);
                newIntent.putExtra("isFromNotificationBar",true);
                // NEW_TASK is required because the activity is started from a receiver context,
                // not from an activity.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(newIntent);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

}
