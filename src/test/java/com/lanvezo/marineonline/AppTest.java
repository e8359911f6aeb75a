package com.lanvezo.marineonline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android and React Native do: MainApplication, then MainActivity, whose host
 * builds the modules. JS is played by reading the events that reached it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ReactApplicationContext reactContext;

    /** Starts MainActivity with the intent, after destroying the one this test started before. */
    protected void startApp(Intent intent) {
        if (controller != null) {
            controller.destroy();
        }
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        reactContext = ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactContext();
    }

    protected void startApp() {
        startApp(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Runs the main looper until done holds (5 s at most), then a little longer for stragglers. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until JS has received at least count events. */
    protected List<Map.Entry<String, Object>> awaitEvents(int count) throws InterruptedException {
        await(() -> reactContext.getEmittedEvents().size() >= count);
        return reactContext.getEmittedEvents();
    }

    /** The promise that a JS call hands in: it keeps how the call settled. */
    public static class JsPromise implements Promise {
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile boolean settled;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
        }

        @Override
        public void reject(String message) {
            reject(null, message);
        }

        public JsPromise await() throws InterruptedException {
            AppTest.await(() -> settled);
            return this;
        }
    }

    @After
    public void stopApp() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        if (reactContext != null) {
            for (NativeModule module : reactContext.getNativeModules()) {
                module.invalidate();
            }
        }
    }
}
