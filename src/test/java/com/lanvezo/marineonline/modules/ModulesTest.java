package com.lanvezo.marineonline.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lanvezo.marineonline.AppTest;
import com.lanvezo.marineonline.event.SoftKeyboardHeightEvent;
import com.marineonline.app.R;
import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.TestBuyers;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.config.Environment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModulesTest extends AppTest {

    @Test
    public void viewModuleSetsSoftInputModeAndForwardsKeyboardHeight() throws Exception {
        startApp();
        ViewModule module = reactContext.getNativeModule(ViewModule.class);
        // getConstants exposes two entries.
        assertEquals(2, module.getConstants().size());
        // ADJUST_PAN comes with the state bits set to always hidden, while ADJUST_NOTHING comes
        // with the state left unspecified.
        module.setSoftInputMode("SOFT_INPUT_MODE_ADJUST_PAN");
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                activity.getWindow().getAttributes().softInputMode);
        module.setSoftInputMode("SOFT_INPUT_MODE_ADJUST_NOTHING");
        int nothing = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        assertEquals(nothing, activity.getWindow().getAttributes().softInputMode);
        // An unknown mode name leaves the previous mode in place.
        module.setSoftInputMode("SOFT_INPUT_MODE_UNKNOWN");
        assertEquals(nothing, activity.getWindow().getAttributes().softInputMode);

        // Posting the bus event directly, as MainActivity's layout listener would, reaches JS as
        // EVENT_SOFT_KEYBOARD_HEIGHT carrying the plain int.
        EventBus.getDefault().post(new SoftKeyboardHeightEvent(300));
        Map.Entry<String, Object> event = awaitEvents(1).get(0);
        assertEquals("EVENT_SOFT_KEYBOARD_HEIGHT", event.getKey());
        assertEquals(300, event.getValue());
    }

    @Test
    public void fileModuleViewsTheFileOrRejectsANullUri() throws Exception {
        startApp();
        FileModule module = reactContext.getNativeModule(FileModule.class);
        JsPromise viewed = new JsPromise();
        module.actionViewFileUri("/sdcard/a.pdf", "application/pdf", viewed);
        assertTrue(viewed.settled);
        assertNull(viewed.code);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("file:///sdcard/a.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());

        JsPromise promise = new JsPromise();
        // A null path rejects with E_URI_CANNOT_BE_NULL.
        module.actionViewFileUri(null, "application/pdf", promise);
        assertEquals(FileModule.E_URI_CANNOT_BE_NULL, promise.code);
    }

    /**
     * Relaunches MainActivity with the given extras, clears events left from earlier launches so
     * indexes count from this one, then hides the launcher; it waits for two events but returns
     * whatever arrived before the timeout.
     */
    private List<Map.Entry<String, Object>> hideWithLaunchExtras(Map<String, String> extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.lanvezo.marineonline.MainActivity.class);
        extras.forEach(intent::putExtra);
        startApp(intent);
        reactContext.getEmittedEvents().clear();
        reactContext.getNativeModule(LauncherModule.class).hide();
        List<Map.Entry<String, Object>> events = new ArrayList<>(awaitEvents(2));
        assertEquals("AnimationScreenDone", events.get(0).getKey());
        return events;
    }

    @Test
    public void launcherHideEmitsTheNotificationFromTheLaunchIntent() throws Exception {
        startApp();
        reactContext.getNativeModule(LauncherModule.class).hide();
        // A plain start followed by hide dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Map<String, String> extras = new HashMap<>();
        extras.put("messageSource", "ops");
        extras.put("messageType", "news");
        extras.put("f", "alice");
        extras.put("t", "bob");
        // With messageSource and messageType present, the payload holds just those two, and f and
        // t are left out.
        List<Map.Entry<String, Object>> events = hideWithLaunchExtras(extras);
        assertEquals("notification", events.get(1).getKey());
        Map<String, Object> expected = new HashMap<>();
        expected.put("messageSource", "ops");
        expected.put("messageType", "news");
        assertEquals(expected, ((WritableMap) events.get(1).getValue()).toHashMap());

        // Without messageSource the payload switches to f, g and e; messageType is still an extra
        // but is left out.
        extras.remove("messageSource");
        extras.put("g", "group1");
        extras.put("e", "chat");
        events = hideWithLaunchExtras(extras);
        expected.clear();
        expected.put("f", "alice");
        expected.put("g", "group1");
        expected.put("e", "chat");
        assertEquals(expected, ((WritableMap) events.get(1).getValue()).toHashMap());

        // Without t no notification event follows, so only AnimationScreenDone arrives.
        extras.remove("t");
        assertEquals(1, hideWithLaunchExtras(extras).size());
    }

    @Test
    public void hotUpdateProgressUpdatesOneNotification() throws Exception {
        // The context comes from the host before any activity is started, and progress 10 still
        // posts a notification whose tap opens MainActivity.
        Application app = RuntimeEnvironment.getApplication();
        reactContext = ((com.lanvezo.marineonline.MainApplication) app).getReactNativeHost().getReactContext();
        HotUpdateModule module = reactContext.getNativeModule(HotUpdateModule.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        module.onProgressUpdate(10);
        Intent tap = shadowOf(shadowOf(manager).getNotification(HotUpdateModule.NOTIFICATION_ID).contentIntent).getSavedIntent();
        assertEquals(com.lanvezo.marineonline.MainActivity.class.getName(), tap.getComponent().getClassName());

        startApp();
        // At 40 the notification shows progress 40 out of 100 with the text "40%".
        module.onProgressUpdate(40);
        Notification notification = shadowOf(manager).getNotification(HotUpdateModule.NOTIFICATION_ID);
        assertEquals(HotUpdateModule.CHANNEL_ID, notification.getChannelId());
        assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals("40%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(activity.getString(R.string.notification_title_update_download),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // After cancelAll, repeating the same value 40 posts nothing, so an unchanged percentage
        // does not repost.
        manager.cancelAll();
        module.onProgressUpdate(40);
        assertEquals(0, shadowOf(manager).size());

        // 99 counts as finished: the title switches to the downloaded text and the progress max
        // drops to 0.
        module.onProgressUpdate(99);
        notification = shadowOf(manager).getNotification(HotUpdateModule.NOTIFICATION_ID);
        assertEquals(activity.getString(R.string.notification_title_update_downloaded),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(0, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void settingsModuleOpensNotificationSettingsWhenResolvable() throws Exception {
        startApp();
        SettingsModule module = reactContext.getNativeModule(SettingsModule.class);
        // Before any settings screen can resolve the intent, the call starts nothing.
        module.openNotificationSetting();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a resolver for both actions lets both settings intents resolve.
        for (String action : new String[]{Settings.ACTION_APP_NOTIFICATION_SETTINGS, Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.android.settings";
            info.activityInfo.name = "Settings";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
        }
        module.openNotificationSetting();
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, app.getAction());
        assertEquals(activity.getPackageName(), app.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        module.openChannelSetting("HOT_UPDATE");
        Intent channel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("HOT_UPDATE", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void payPalConfiguresTheEnvironmentAndAnswersThePayment() throws Exception {
        startApp();
        RNPayPalModule module = reactContext.getNativeModule(RNPayPalModule.class);
        WritableMap order = Arguments.createMap();
        order.putString("orderId", "ORDER-1");

        // With no checkout config, the payment rejects with a message starting "Error: ".
        PayPalCheckout.setConfig(null);
        JsPromise noConfig = new JsPromise();
        module.paymentRequest(order, noConfig);
        assertTrue(noConfig.message.startsWith("Error: "));

        List<Object> seen = new ArrayList<>();
        try {
            // The hook records the environment and order id; returning false plays a buyer who
            // cancels.
            TestBuyers.set((config, orderId) -> {
                seen.add(config.getEnvironment());
                seen.add(orderId);
                return false;
            });
            module.initializeWithOptions("0", "client", "app://return");
            JsPromise cancelled = new JsPromise();
            module.paymentRequest(order, cancelled);
            module.initializeWithOptions("1", "client", "app://return");
            module.paymentRequest(order, new JsPromise());
            // Option "0" selects LIVE and "1" selects SANDBOX, each with the order id from the
            // map.
            assertEquals(List.of(Environment.LIVE, "ORDER-1", Environment.SANDBOX, "ORDER-1"), seen);
            assertEquals("Buyer cancelled the PayPal experience.", cancelled.message);

            // A hook returning true resolves the promise with "onApprove".
            TestBuyers.set((config, orderId) -> true);
            JsPromise approved = new JsPromise();
            module.paymentRequest(order, approved);
            assertEquals("onApprove", approved.value);
        } finally {
            TestBuyers.set(null);
        }
        // With the hook cleared, the payment still answers with the cancel message.
        JsPromise unpaid = new JsPromise();
        module.paymentRequest(order, unpaid);
        assertEquals("Buyer cancelled the PayPal experience.", unpaid.message);
    }

    /** Serves the _data column of a content:// URI, as a media provider does. */
    public static class FileProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One-row cursor; a URI without a path parameter yields a null value.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void compressVideoResolvesEachCallWithItsOwnOutput() throws Exception {
        startApp();
        CompressVideoModule module = reactContext.getNativeModule(CompressVideoModule.class);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FileProvider.class, "media.test");
        File[] sources = new File[3];
        String[] paths = new String[3];
        JsPromise[] promises = new JsPromise[3];
        for (int i = 0; i < 3; i++) {
            sources[i] = new File(app.getFilesDir(), "video" + i + ".mp4");
            // The sources are 1, 2 and 3 MiB of zeros.
            Files.write(sources[i].toPath(), new byte[(i + 1) * 1024 * 1024]);
        }
        paths[0] = sources[0].getPath();
        paths[1] = "file://" + sources[1].getPath();
        paths[2] = "content://media.test/video?path=" + Uri.encode(sources[2].getPath());
        for (int i = 0; i < 3; i++) {
            promises[i] = new JsPromise();
            // All three calls start before any is awaited, so each promise must get its own output
            // rather than another call's.
            module.compressVideo(paths[i], promises[i]);
        }
        for (int i = 0; i < 3; i++) {
            Map<String, Object> result = ((WritableMap) promises[i].await().value).toHashMap();
            File out = new File((String) result.get("desPath"));
            // Each output lands in the cache dir, reports its size in MiB (the 2 MiB source gives
            // 2.0) and matches its source byte for byte.
            assertEquals(app.getCacheDir(), out.getParentFile());
            assertEquals(i + 1.0, (double) result.get("size"), 0.0);
            assertArrayEquals(Files.readAllBytes(sources[i].toPath()), Files.readAllBytes(out.toPath()));
        }

        JsPromise empty = new JsPromise();
        // An empty path is rejected with a message before any work starts.
        module.compressVideo("", empty);
        assertEquals("source path is Empty", empty.message);
        JsPromise unreadable = new JsPromise();
        module.compressVideo("/no/such/video.mp4", unreadable);
        // A missing file rejects later with code "0" and message "onFail", so the promise must be
        // awaited.
        assertEquals("0", unreadable.await().code);
        assertEquals("onFail", unreadable.message);
    }

    @Test
    public void fileInfoReportsEachFilesOwnMetadata() throws Exception {
        startApp();
        RNFileManager module = reactContext.getNativeModule(RNFileManager.class);
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[2048]);
        // Shadow metadata is keyed by path, so the second file has none.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        List<Object[]> calls = new ArrayList<>();
        // The callback gets its arguments as one array: an error slot first, then the info map.
        module.getFileInfo(video.getPath(), calls::add);
        module.getFileInfo("/no/metadata.txt", calls::add);

        assertNull(calls.get(0)[0]);
        Map<String, Object> info = ((WritableMap) calls.get(0)[1]).toHashMap();
        assertEquals(video.getPath(), info.get("path"));
        assertEquals(2048.0, info.get("size"));
        // Size comes back as a double, while width, height and duration come back as ints.
        assertEquals(List.of(1920, 1080, 5000), List.of(info.get("width"), info.get("height"), info.get("duration")));
        Map<String, Object> none = ((WritableMap) calls.get(1)[1]).toHashMap();
        // A file without metadata reports 0 for width, height and duration.
        assertEquals(List.of(0, 0, 0), List.of(none.get("width"), none.get("height"), none.get("duration")));
    }
}
