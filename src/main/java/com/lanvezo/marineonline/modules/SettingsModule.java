/*
 * Both bridge methods look up the activity JS is attached to right now and hand it to the
 * NotificationUtils helper that the module creates once. When no activity is current the call does
 * nothing and JS gets no answer, since neither method takes a promise.
 */
package com.lanvezo.marineonline.modules;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lanvezo.marineonline.utils.NotificationUtils;

/**
 * Lets JS open the app's notification settings, or one channel's, on the current activity.
 */
public class SettingsModule extends ReactContextBaseJavaModule {
    private final NotificationUtils notificationUtils = new NotificationUtils();

    public SettingsModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "SettingsModule";
    }

    @ReactMethod
    public void openNotificationSetting() {
        Activity activity = getCurrentActivity();
        // getCurrentActivity can be null before an activity starts or after it is gone.
        if (activity != null) {
            notificationUtils.openNotificationSetting(activity);
        }
    }

    @ReactMethod
    public void openChannelSetting(String channelId) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // channelId is passed on as JS sent it, null included.
            notificationUtils.openChannelSetting(activity, channelId);
        }
    }
}
