/*
 * Drives each push path the way the platform would and checks what lands in the notification
 * shade, in started activities and in events to JS. An FCM data message becomes a notification
 * whose tap broadcast starts MainActivity; Mi and Vivo clicks turn the push fields into launch
 * extras; an HMS token reaches the chat client only when non-empty; a tapped local chat message is
 * converted and emitted to JS, with MainActivity started only when the app is not in the
 * foreground. Broadcasts are delivered through the main looper, so the helpers idle it before
 * reading results.
 */
package com.im.easemob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.firebase.messaging.RemoteMessage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.easemob.receiver.EasePushLocalMessageReceiver;
import com.im.easemob.receiver.FCMRemoteReceiver;
import com.im.easemob.receiver.MiMsgReceiver;
import com.im.easemob.receiver.VivoMsgReceiver;
import com.im.easemob.service.EMFCMMSGService;
import com.im.easemob.service.HMSPushService;
import com.lanvezo.marineonline.AppTest;
import com.lanvezo.marineonline.MainActivity;
import com.lanvezo.marineonline.modules.LauncherModule;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

public class PushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling first lets queued broadcasts run; getNextStartedActivity removes the intent it
     * returns, so each call sees the next start or null.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fcmDataMessagePostsANotificationWhoseTapOpensTheApp() throws Exception {
        EMFCMMSGService service = Robolectric.buildService(EMFCMMSGService.class).create().get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        service.onMessageReceived(new RemoteMessage.Builder("to").build());
        // A data message without push fields posts nothing.
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(new RemoteMessage.Builder("to").addData("em_push_name", "Alice").addData("alert", "Hello").build());
        // The notification is read back by the ID 6300 that it was posted under.
        Notification notification = shadowOf(manager).getNotification(6300);
        assertEquals("lanvezo_fcm_msg_notification", notification.getChannelId());
        assertEquals("Alice", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
        assertEquals(FCMRemoteReceiver.NOTIFICATION_CLICKED, shadowOf(notification.contentIntent).getSavedIntent().getAction());
        // Sending the content intent fires the NOTIFICATION_CLICKED broadcast, and the receiver
        // then starts MainActivity.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fcmReceiverOpensTheAppOnlyForItsAction() {
        // An intent with no action starts nothing.
        new FCMRemoteReceiver().onReceive(app, new Intent());
        assertNull(nextStarted());
        // setPackage makes the broadcast explicit to this app, so its own receiver gets it.
        app.sendBroadcast(new Intent(FCMRemoteReceiver.NOTIFICATION_CLICKED).setPackage(app.getPackageName()));
        Intent launch = nextStarted();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("isFromNotificationBar", false));
        // The receiver starts the activity from a non-activity context, which Android allows only
        // with FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private Intent miClick(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        new MiMsgReceiver().onNotificationMessageClicked(app, message);
        return nextStarted();
    }

    private Intent vivoClick(Map<String, String> params) {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setParams(params);
        new VivoMsgReceiver().onNotificationMessageClicked(app, message);
        return nextStarted();
    }

    @Test
    public void miAndVivoClicksOpenTheAppWithThePushExtras() throws Exception {
        // The content is JSON whose e field is itself a JSON string; with a bizType inside, the e
        // extra becomes just that value, "order", and the other keys are copied as extras, the
        // empty messageSource included.
        Intent launch = miClick("{\"f\":\"alice\",\"t\":\"bob\",\"g\":\"g1\",\"m\":\"m1\",\"messageSource\":\"\",\"messageType\":\"chat\",\"e\":\"{\\\"bizType\\\":\\\"order\\\"}\"}");
        assertEquals("order", launch.getStringExtra("e"));
        for (String key : new String[]{"f", "t", "g", "m", "messageSource", "messageType"}) {
            assertTrue(key, launch.hasExtra(key));
        }
        // Without bizType, e passes through as the raw JSON string; a missing e gives "{}", and
        // content that is not JSON starts nothing.
        assertEquals("{\"id\":1}", miClick("{\"e\":\"{\\\"id\\\":1}\"}").getStringExtra("e"));
        assertEquals("{}", miClick("{\"f\":\"alice\"}").getStringExtra("e"));
        assertNull(miClick("not json"));

        // Vivo params follow the same rules: bizType "ship" is unwrapped, a missing e gives "{}",
        // and an e that is not JSON starts nothing.
        Intent vivo = vivoClick(Map.of("f", "carol", "t", "dan", "e", "{\"bizType\":\"ship\"}"));
        assertEquals("ship", vivo.getStringExtra("e"));
        assertEquals("carol", vivo.getStringExtra("f"));
        assertEquals("{}", vivoClick(Map.of("f", "carol")).getStringExtra("e"));
        assertNull(vivoClick(Map.of("e", "not json")));

        // Relaunching with the Mi intent: after hide, the second event is "notification", and it
        // carries only f, g and e of the extras.
        startApp(launch);
        reactContext.getNativeModule(LauncherModule.class).hide();
        Map.Entry<String, Object> notification = awaitEvents(2).get(1);
        assertEquals("notification", notification.getKey());
        assertEquals(Map.of("f", "alice", "g", "g1", "e", "order"), ((WritableMap) notification.getValue()).toHashMap());
    }

    @Test
    public void hmsTokenIsSentOnlyWhenPresent() {
        HMSPushService service = Robolectric.buildService(HMSPushService.class).create().get();
        service.onNewToken("tok");
        assertEquals("tok", EMClient.getInstance().getHMSPushToken());
        // Null and empty tokens leave the earlier token in place; all three calls log under
        // HWHMSPush, and the third line reports the failure.
        service.onNewToken(null);
        service.onNewToken("");
        assertEquals("tok", EMClient.getInstance().getHMSPushToken());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HWHMSPush");
        assertEquals(3, logs.size());
        assertTrue(logs.get(2).msg.contains("fail"));
    }

    /**
     * Fakes the running-process list so an importance check reads this process as foreground or
     * cached.
     */
    private void setForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    @Test
    public void tappedLocalChatMessageReachesJs() throws Exception {
        startApp();
        EMMessage message = EMMessage.createTxtSendMessage("Ahoy", "bob");
        message.setFrom("alice");
        message.setAttribute("orderId", "42");
        Intent tap = new Intent(EasePushLocalMessageReceiver.NOTIFICATION_CLICKED).setPackage(app.getPackageName());
        app.sendBroadcast(tap);
        // A tap without the localEMMessage extra emits nothing; awaitEvents gives up after its
        // timeout and returns what is there.
        assertEquals(0, awaitEvents(1).size());

        tap.putExtra("localEMMessage", message);
        setForeground(true);
        app.sendBroadcast(tap);
        Map.Entry<String, Object> event = awaitEvents(1).get(0);
        assertEquals("localNotification", event.getKey());
        List<Object> messages = ((WritableArray) event.getValue()).toArrayList();
        assertEquals(1, messages.size());
        Map<String, Object> map = ((WritableMap) messages.get(0)).toHashMap();
        // chatType is the enum name "Chat", and text comes from the text body.
        assertEquals(List.of(message.getMsgId(), "alice", "bob", "Chat", "Ahoy"),
                List.of(map.get("msgId"), map.get("from"), map.get("to"), map.get("chatType"), map.get("text")));
        assertEquals((double) message.getMsgTime(), map.get("msgTime"));
        // The string attribute "42" comes back unchanged in ext.
        assertEquals(Map.of("orderId", "42"), ((WritableMap) map.get("ext")).toHashMap());
        // In the foreground the event reaches JS but no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        setForeground(false);
        app.sendBroadcast(tap);
        // Emitted events accumulate, so the background tap makes two; it also starts MainActivity.
        assertEquals(2, awaitEvents(2).size());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
