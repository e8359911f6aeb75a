package com.lanvezo.marineonline;

import com.facebook.react.bridge.NativeModule;
import com.lanvezo.marineonline.modules.LauncherModule;

import org.junit.Test;

/**
 * Starts the app under Robolectric and plays JS: prints the modules that the host built, calls
 * LauncherModule.hide() and prints the events that reached JS. Run it with the README's command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        startApp();
        for (NativeModule module : reactContext.getNativeModules()) {
            System.out.println("module: " + module.getName());
        }
        reactContext.getNativeModule(LauncherModule.class).hide();
        System.out.println("events to JS: " + awaitEvents(1));
    }
}
