/*
 * Passes launch-screen and notification events between the event bus and JavaScript. JavaScript
 * calls hide to post HideLauncherDialogEvent. When the bus delivers OnHideLauncherDialogEvent, the
 * module tells JavaScript the animation screen is done. It then forwards any pending notification
 * data, taken from the event or from the current activity's launch intent extras. Local messages
 * arriving on the bus are emitted as localNotification. The module stays subscribed from
 * construction until invalidate.
 */
package com.lanvezo.marineonline.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanvezo.marineonline.MainActivity;
import com.lanvezo.marineonline.event.HideLauncherDialogEvent;
import com.lanvezo.marineonline.utils.CommonUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.im.easemob.event.OnHideLauncherDialogEvent;
import com.im.easemob.event.OnReceivedLocalMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherModule extends ReactContextBaseJavaModule {
    private static final String TAG = "LauncherModule";
    /**
     * These are the event names JavaScript listeners subscribe to, so changing one breaks the
     * matching listener.
     */
    private static final String EVENT_NOTIFICATION = "notification";
    private static final String EVENT_LOCAL_NOTIFICATION = "localNotification";
    private static final String EVENT_ANIMATION_SCREEN_DONE = "AnimationScreenDone";

    private final ReactApplicationContext mContext;

    public LauncherModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Registered until the host invalidates the module. The @Subscribe methods below receive
        // events only after this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void invalidate() {
        // The bus keeps a reference to each registered subscriber, so without this a discarded
        // module would keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void hide() {
        Log.e("===","=-==============hide==");
        // This only posts the request; hiding is done by whatever subscribes to
        // HideLauncherDialogEvent.
        EventBus.getDefault().post(new HideLauncherDialogEvent());
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHideLauncherDialogEvent(OnHideLauncherDialogEvent onHideLauncherDialogEvent) {
        Log.i(TAG, "onHideLauncherDialogEvent is event. " + onHideLauncherDialogEvent);

        // AnimationScreenDone is emitted first on every delivery, whatever notification data
        // follows.
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_ANIMATION_SCREEN_DONE, null);

        Activity activity = getCurrentActivity();

        Log.i(TAG, "onHideLauncherDialogEvent activity is： " + activity);

        // When the event carries a map, that map is the only data source. The method returns after
        // this branch even if no activity or intent is found and nothing more is emitted.
        if (null != onHideLauncherDialogEvent.writableMap) {
            Log.i(TAG, "onHideLauncherDialogEvent writableMap is not null. ");

            if (null != activity) {
                Intent intent = activity.getIntent();
                if (null != intent) {
                    // A launch from a notification tap forwards the map unchanged. Otherwise the
                    // map is forwarded only when its messageSource is non-empty, and is dropped if
                    // not.
                    if (intent.hasExtra("isFromNotificationBar") && intent.getBooleanExtra("isFromNotificationBar", false)) {
                        Log.d(TAG, "onHideLauncherDialogEvent 从通知栏点击跳转进来...");

                        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(EVENT_NOTIFICATION, onHideLauncherDialogEvent.writableMap);
                    } else {

                        String messageSource = onHideLauncherDialogEvent.writableMap.getString("messageSource");

                        Log.i(TAG, "onHideLauncherDialogEvent messageSource is:  " + messageSource);

                        if (!TextUtils.isEmpty(messageSource)) {
                            Log.d(TAG, "onHideLauncherDialogEvent 中台广播消息...");
                            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(EVENT_NOTIFICATION, onHideLauncherDialogEvent.writableMap);
                        }
                    }
                }
            }
            return;
        }


        // With no map in the event, notification data is rebuilt from the launch intent's extras.
        if (null != activity) {
            Intent intent = activity.getIntent();
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                Log.d(TAG, "onHideLauncherDialogEvent bundle： " + bundle);
                if (null != bundle) {
                    String f = bundle.getString("f");
                    String t = bundle.getString("t");
                    String g = bundle.getString("g");
                    String e = bundle.getString("e");
                    String messageSource = bundle.getString("messageSource");
                    String messageType = bundle.getString("messageType");


                    WritableMap writableMap = Arguments.createMap();

                    // A non-empty messageSource takes priority and sends only messageSource and
                    // messageType. Otherwise f and t must both be non-empty, and the map sent
                    // holds f, g and e but not t. Extras matching neither case emit nothing.
                    if (!TextUtils.isEmpty(messageSource)) {
                        //中台的广播消息
                        writableMap.putString("messageSource", messageSource);
                        writableMap.putString("messageType", messageType);
                        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(EVENT_NOTIFICATION, writableMap);

                    } else if (!TextUtils.isEmpty(f) && !TextUtils.isEmpty(t)) {
                        writableMap.putString("f", f);
                        writableMap.putString("g", g);
                        writableMap.putString("e", e);
                        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit(EVENT_NOTIFICATION, writableMap);
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread; an event without a writableArray is ignored entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLocalMessageEvent(OnReceivedLocalMessageEvent event) {
        Log.i(TAG, "onReceivedLocalMessageEvent event： " + event);

        if (null != event.writableArray) {
            // If CommonUtils reports the app running in the background, MainActivity is started in
            // a new task first. The array is emitted to JavaScript in both cases.
            if (CommonUtils.isBackgroundRunning(mContext)) {
                Intent intent = new Intent();
                intent.setClass(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(EVENT_LOCAL_NOTIFICATION, event.writableArray);
        }
    }
}
