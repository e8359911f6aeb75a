/*
 * The one Application object is kept in a static field set in onCreate, so getInstance returns
 * null until Android has called onCreate. The React Native host lists CommonPackage as its single
 * package.
 */
package com.lanvezo.marineonline;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.lanvezo.marineonline.modules.CommonPackage;

import java.util.Collections;
import java.util.List;

/**
 * The React Native application: its host hands CommonPackage's modules to React Native.
 */
public class MainApplication extends Application implements ReactApplication {
    private static MainApplication instance;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // singletonList is immutable; another package means replacing this list.
            return Collections.singletonList(new CommonPackage());
        }
    };

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate.
        instance = this;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
