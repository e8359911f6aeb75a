package com.lanvezo.marineonline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android and React Native do: MainApplication, then MainActivity, whose host
 * builds the modules. JS is played by reading the events that reached it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ReactApplicationContext reactContext;

    protected void startApp(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        reactContext = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    protected void startApp() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Waits until JS has received at least count events, running the main looper meanwhile. */
    protected List<Map.Entry<String, Object>> awaitEvents(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (reactContext.getEmittedEvents().size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return reactContext.getEmittedEvents();
    }

    @After
    public void stopApp() {
        if (controller != null) {
            controller.destroy();
        }
        if (reactContext != null) {
            for (NativeModule module : reactContext.getNativeModules()) {
                if (EventBus.getDefault().isRegistered(module)) {
                    EventBus.getDefault().unregister(module);
                }
            }
        }
    }
}
