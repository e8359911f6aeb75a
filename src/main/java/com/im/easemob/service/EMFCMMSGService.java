/*
 * Receives Firebase Cloud Messaging messages and, for each message whose data map is non-empty,
 * posts a local notification. The title comes from the data's em_push_name and the text from its
 * alert. Tapping the notification fires a broadcast with FCMRemoteReceiver's click action, which
 * relaunches the app. The notification ID and the pending-intent request code are the same
 * constant, so each new message replaces the previous notification.
 */
package com.im.easemob.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.im.easemob.receiver.FCMRemoteReceiver;

import java.util.Map;

public class EMFCMMSGService extends FirebaseMessagingService {

    private static final String TAG = "EMFCMMSGService";
    /**
     * Vibration timings in milliseconds: wait 0, vibrate 180, pause 80, vibrate 120. They are
     * applied only through the channel on Android O and later.
     */
    protected static final long[] VIBRATION_PATTERN = {0, 180, 80, 120};
    protected static int NOTIFY_ID = 6300;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.i(TAG, "onMessageReceived remoteMessage: " + remoteMessage);
        Map<String,String> map = remoteMessage.getData();
        // Messages with an empty data map, such as notification-only payloads, produce no local
        // notification here.
        if (map.size() > 0) {
            dealWithSendBroadcast(getApplicationContext(),remoteMessage,map);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Log.i(TAG, "onDeletedMessages ...");
    }

    private void dealWithSendBroadcast(Context context, RemoteMessage remoteMessage,Map<String,String> map) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "lanvezo_fcm_msg_notification");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one again with the same ID keeps its
        // earlier settings, so the vibration pattern takes effect at first creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "lanvezo fcm message channel.";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("lanvezo_fcm_msg_notification", name, importance);
            mChannel.setVibrationPattern(VIBRATION_PATTERN);

            notificationManager.createNotificationChannel(mChannel);
        }

        // A missing em_push_name or alert key yields a null title or text.
        builder.setContentTitle(map.get("em_push_name"));
        String alert = map.get("alert");
        Log.i(TAG, "onMessageReceived: " + alert);
        builder.setContentText(alert);
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setWhen(System.currentTimeMillis()).setAutoCancel(true);

        Intent intentBroadcast = new Intent(context, FCMRemoteReceiver.class);
        Bundle extras = new Bundle();
        extras.putParcelable("fcmRemoteMessage", remoteMessage);
        intentBroadcast.putExtras(extras);
        intentBroadcast.setAction(FCMRemoteReceiver.NOTIFICATION_CLICKED);
        // FLAG_UPDATE_CURRENT with the fixed request code makes the single pending intent carry
        // the latest message's extras.
        builder.setContentIntent(PendingIntent.getBroadcast(context, NOTIFY_ID, intentBroadcast, PendingIntent.FLAG_UPDATE_CURRENT));

        notificationManager.notify(NOTIFY_ID, builder.build());
    }

}
