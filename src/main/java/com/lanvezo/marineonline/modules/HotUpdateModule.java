/*
 * Shows hot update download progress as a system notification. JavaScript calls onProgressUpdate
 * with a percentage, and repeated values are dropped. Each new value rebuilds and reposts one
 * notification under NOTIFICATION_ID on the HOT_UPDATE channel, which the constructor creates on
 * API 26 and later. Tapping the notification relaunches MainActivity in a fresh task.
 */
package com.lanvezo.marineonline.modules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lanvezo.marineonline.MainActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.marineonline.app.R;

public class HotUpdateModule extends ReactContextBaseJavaModule {
    public static final String CHANNEL_ID = "HOT_UPDATE";
    public static final int NOTIFICATION_ID = 1000;
    private static final String LOG_TAG = "HotUpdateModule";
    /**
     * Last percentage shown. It starts at 0, so a first call with 0 posts nothing.
     */
    private int lastProgress;

    public HotUpdateModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        createNotificationChannel();
    }

    @NonNull
    @Override
    public String getName() {
        return LOG_TAG;
    }


    @ReactMethod
    public void onProgressUpdate(int progress) {
        // Only a changed value reposts, so the sequence 10, 10, 11 posts twice.
        if (progress != lastProgress) {
            lastProgress = progress;
            buildProgressNotification(progress);
        }
    }

    private void buildProgressNotification(int progress) {
        Intent launchIntent = new Intent(getReactApplicationContext(), MainActivity.class);
        // CLEAR_TASK combined with NEW_TASK makes a tap replace any existing task with a new
        // MainActivity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(getReactApplicationContext(), 0, launchIntent, 0);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getReactApplicationContext());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getReactApplicationContext(), CHANNEL_ID);
        // The null sound and setOnlyAlertOnce keep the frequent reposts under the same ID from
        // alerting again on each update.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(null)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true);

        // At 99 or above the download counts as finished: the title changes and setProgress(0, 0,
        // false) removes the bar. Below 99, a 0–100 bar is shown along with text such as 42%.
        if (progress >= 99) {
            Log.d(LOG_TAG, "更新下载完成");
            builder.setContentTitle(getReactApplicationContext().getString(R.string.notification_title_update_downloaded)).setProgress(0, 0, false);
        } else {
            builder.setContentTitle(getReactApplicationContext().getString(R.string.notification_title_update_download))
                    .setProgress(100, progress, false).setContentText(progress + "%");
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private void createNotificationChannel() {
        // Notification channels only exist on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getReactApplicationContext().getString(R.string.notification_channel_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            // The channel is silenced as well, because on API 26 and later sound comes from the
            // channel rather than from the builder.
            channel.setSound(null, null);
            NotificationManager notificationManager = getReactApplicationContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
