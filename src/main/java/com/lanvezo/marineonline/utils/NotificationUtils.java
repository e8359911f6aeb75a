/*
 * Posts local notifications and sends the user to the system notification settings.
 * sendNotification builds a notification whose tap fires a broadcast carrying the payload, then
 * posts it, and on API 26 and up it creates the channel first. The settings helpers do their work
 * only on API 26 and up, and clearNotifications cancels everything this app has posted.
 * checkNotificationChannel finds the channel that sendNotification created only when it is given
 * the app name as its id.
 */
package com.lanvezo.marineonline.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.im.easemob.R;

public class NotificationUtils {



    /**
     * Tapping the notification broadcasts a NOTIFICATION_OPENED intent carrying the id, title,
     * alert and extra. The app name serves as the channel id and as the fallback title. On API 26
     * and up the channel is created just before notify.
     */
    public static void sendNotification(Context context, int notificationId, String title
            , String alert, String extra, boolean isImportance) {
        String id = context.getResources().getString(R.string.app_name);
        // 0.自定义点击事件广播
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", notificationId);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // The notification id is the request code, so each notification keeps its own
        // PendingIntent and a tap delivers that notification's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 1.构建通知
        if (TextUtils.isEmpty(title)) title = id;
        // The builder's channel id is used only on API 26 and up, where a channel with that id
        // must exist before notify, and the branch below makes sure it does.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                .setSmallIcon(com.marineonline.app.R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // 设置后台通知的优先级
        if (isImportance) {
            // Builder priority affects only devices below API 26. From 26 on, the channel
            // importance chosen below takes its place.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        } else {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        Notification notification = builder.build();
        // 设置提示音、灯光闪烁和震动
        notification.defaults |= Notification.DEFAULT_ALL;

        // 2.发布通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String descriptionText = "The " + id + "'s message and notification";
            String description = "Receive the " + id + "'s message and notification";
            int importance;
            if (isImportance) {
                importance = NotificationManager.IMPORTANCE_HIGH;
            } else {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            }
            // Creating a channel that already exists does not fail, but Android keeps the
            // importance it first had, so a later isImportance value cannot raise or lower it.
            NotificationChannel channel = new NotificationChannel(id, descriptionText, importance);
            channel.setDescription(description);
            // If the manager is null, neither the channel nor the notification is posted.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(notificationId, notification);
            }
        } else {
            // Below API 26 no channel is needed, and the compat manager posts the notification
            // directly.
            NotificationManagerCompat.from(context).notify(notificationId, notification);
        }
    }

    /**
     * Sends the user to this channel's settings and shows a toast, but only when the channel
     * exists and its importance is IMPORTANCE_NONE, meaning it was turned off. Nothing happens
     * below API 26 or when no channel has this id, for example before sendNotification has first
     * run.
     */
    public static void checkNotificationChannel(Activity context,String id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(id);
                if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    //自定义填写跳转逻辑，提示用户去打开通知
                    Intent intent =new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE,context.getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID,notificationChannel.getId());
                    context.startActivity(intent);
                    Toast.makeText(context.getApplicationContext(),"Please open the notification",Toast.LENGTH_SHORT).show();

                }
            }
        }

    }


    /**
     * 清除后台通知栏消息
     *
     * @param context Context
     */
    public static void clearNotifications(Context context) {
        // cancelAll removes every notification this app has posted, not only the ones from
        // sendNotification.
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != manager) {
            manager.cancelAll();
        }
    }

    /**
     * Unlike the static helpers, this method and openChannelSetting are instance methods, so
     * callers need a NotificationUtils object. The intent is started only when resolveActivity
     * finds an activity that can handle it, and below API 26 the call does nothing.
     */
    public void openNotificationSetting(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                activity.startActivity(intent);
            }
        }


    }
    /**
     * Opens the settings screen for the given channel, with the same resolve check and API 26
     * limit as openNotificationSetting.
     */
    public void openChannelSetting(@NonNull Activity activity, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                activity.startActivity(intent);
            }
        }
    }


}
