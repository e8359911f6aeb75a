/*
 * Checks the app's notification, push, process, log and reflection helpers under Robolectric, each
 * by filling or reading a shadowed Android service. Several checks change objects that a shadow
 * already holds, such as process and task info, instead of setting them again. One check fakes
 * SDK_INT and puts it back in a finally block. startApp from AppTest runs first in the tests that
 * use an activity or the launcher dialog.
 */
package com.lanvezo.marineonline.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.im.easemob.utils.PushUtils;
import com.lanvezo.marineonline.AppTest;
import com.lanvezo.marineonline.MainActivity;
import com.marineonline.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class UtilsTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationsCarryTheirOwnTapExtrasAndMutedChannelsOpenSettings() {
        startApp();
        String appName = app.getString(R.string.app_name);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationUtils.sendNotification(app, 1, "Order", "Shipped", "extra1", true);
        // The channel is keyed by the app name and is high-importance because the first send
        // passed true.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(appName).getImportance());
        NotificationUtils.sendNotification(app, 2, "", "Docked", "extra2", false);
        // Each row is one sent notification: the title put in the tap intent, the title shown, the
        // text and the extra. With an empty title the shown title falls back to the app name,
        // while the tap intent keeps the empty string.
        String[][] expected = {{"Order", "Order", "Shipped", "extra1"}, {"", appName, "Docked", "extra2"}};
        for (int id = 1; id <= 2; id++) {
            String[] sent = expected[id - 1];
            Notification notification = shadowOf(manager).getNotification(id);
            assertEquals(appName, notification.getChannelId());
            assertEquals(sent[1], notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(sent[2], notification.extras.getString(Notification.EXTRA_TEXT));
            // getSavedIntent unwraps the PendingIntent, so the extras that a tap delivers can be
            // checked.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals("cn.jpush.android.intent.NOTIFICATION_OPENED", tap.getAction());
            assertEquals(id, tap.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
            assertEquals(sent[0], tap.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            assertEquals(sent[2], tap.getStringExtra("cn.jpush.android.ALERT"));
            assertEquals(sent[3], tap.getStringExtra("cn.jpush.android.EXTRA"));
        }
        // Deleting the channel makes the next send create it again, now at default importance
        // because that send passes false; a null extra is also accepted.
        manager.deleteNotificationChannel(appName);
        NotificationUtils.sendNotification(app, 3, "Tide", "Low", null, false);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel(appName).getImportance());

        manager.createNotificationChannel(new NotificationChannel("muted", "Muted", NotificationManager.IMPORTANCE_NONE));
        // A channel id with no channel starts no activity.
        NotificationUtils.checkNotificationChannel(activity, "unknown");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The muted channel has IMPORTANCE_NONE, so this opens its settings page and shows a
        // toast.
        NotificationUtils.checkNotificationChannel(activity, "muted");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("muted", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals("Please open the notification", ShadowToast.getTextOfLatestToast());

        int sdk = Build.VERSION.SDK_INT;
        // N_MR1 is API 25, one below the level where notification channels exist, so this send
        // takes the path without a channel.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            NotificationUtils.sendNotification(app, 4, "Berth", "Ready", null, false);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Ready", shadowOf(manager).getNotification(4).extras.getString(Notification.EXTRA_TEXT));

        NotificationUtils.clearNotifications(app);
        // Clearing removes all four notifications posted above.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void productFlavorComesFromTheManifest() {
        assertEquals("google", PushUtils.getAppProductFlavor(app));
    }

    @Test
    public void backgroundAndTopActivityAnswerForTheAppsOwnProcessAndTasks() {
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The shadow keeps this same object, so the field changes below take effect without
        // setting the list again.
        shadowOf(manager).setProcesses(List.of(process));
        assertFalse(CommonUtils.isBackgroundRunning(app));
        // A pid other than this process's means the entry doesn't match, which counts as
        // background. With the pid restored, cached importance also counts as background.
        process.pid = Process.myPid() + 1;
        assertTrue(CommonUtils.isBackgroundRunning(app));
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(CommonUtils.isBackgroundRunning(app));

        shadowOf(manager).setAppTasks(List.of());
        // isTopActivity is false with no tasks, with a task whose base intent belongs to another
        // package, and with this app's task while the process is still cached. Only this app's
        // task together with foreground importance gives true.
        assertFalse(CommonUtils.isTopActivity(app));
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseIntent = new Intent().setComponent(new ComponentName("com.other.app", "Main"));
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ((ShadowAppTask) Shadow.extract(task)).setTaskInfo(info);
        shadowOf(manager).setAppTasks(List.of(task));
        assertFalse(CommonUtils.isTopActivity(app));
        info.baseIntent = new Intent(app, MainActivity.class);
        assertFalse(CommonUtils.isTopActivity(app));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertTrue(CommonUtils.isTopActivity(app));
    }

    @Test
    public void logUtilNamesTheCallerAndDropsNull() {
        LogUtil.err("boom");
        LogUtil.out("fine");
        // Null messages are dropped, so only three of the five calls reach the log.
        LogUtil.i(null);
        LogUtil.d(null);
        LogUtil.d("debug");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LogUtil.TAG);
        assertEquals(3, logs.size());
        String caller = UtilsTest.class.getName() + ".logUtilNamesTheCallerAndDropsNull()";
        assertEquals(Log.ERROR, logs.get(0).type);
        // err and out prefix the message with the caller as class.method(), then a newline, two
        // tabs and an arrow, while d logs the bare text.
        assertEquals(caller + "\n\t\t==>boom", logs.get(0).msg);
        assertEquals(caller + "\n\t\t==>fine", logs.get(1).msg);
        assertEquals("debug", logs.get(2).msg);
    }

    static class Base {
        /**
         * The only field lives in Base, so finding it from a Derived means the lookup must climb
         * to the superclass.
         */
        private final String name = "base";
    }

    static class Derived extends Base {
    }

    @Test
    public void launcherGifPlaysOnceAndGetValueWalksSuperclasses() throws Exception {
        startApp();
        Dialog launcher = ShadowDialog.getLatestDialog();
        ImageView image = (ImageView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // Glide loads the GIF asynchronously, so the test waits until the drawable is a
        // GifDrawable before reading it.
        await(() -> image.getDrawable() instanceof GifDrawable);
        // A maxLoopCount of 1 makes the GIF play once.
        assertEquals(1, GlideUtils.getValue(image.getDrawable(), "maxLoopCount"));

        assertEquals("base", GlideUtils.getValue(new Derived(), "name"));
        // A null object, an empty name and an unknown field each give null instead of throwing.
        assertNull(GlideUtils.getValue(null, "name"));
        assertNull(GlideUtils.getValue(new Derived(), ""));
        assertNull(GlideUtils.getValue(new Derived(), "missing"));
    }
}
