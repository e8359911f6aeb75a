/*
 * Exposes the app's native modules to React Native: createNativeModules builds a fresh instance of
 * each of eight modules, all sharing the given application context, and createViewManagers adds no
 * views. Building a module runs its constructor, so LauncherModule and ViewModule register on the
 * default EventBus and HotUpdateModule creates its notification channel at this point.
 */
package com.lanvezo.marineonline.modules;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ViewModule(reactContext));
        modules.add(new FileModule(reactContext));
        modules.add(new LauncherModule(reactContext));
        modules.add(new HotUpdateModule(reactContext));
        modules.add(new SettingsModule(reactContext));
        modules.add(new RNPayPalModule(reactContext));
        modules.add(new CompressVideoModule(reactContext));
        modules.add(new RNFileManager(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
