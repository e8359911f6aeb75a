/*
 * Boots the app and checks that the React host built CommonPackage's eight modules in this order,
 * that the context's current activity is the started MainActivity, and that LauncherModule.hide
 * dismisses the launch dialog and sends AnimationScreenDone as the first event to JS.
 */
package com.lanvezo.marineonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.facebook.react.bridge.NativeModule;
import com.lanvezo.marineonline.modules.LauncherModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends AppTest {

    @Test
    public void appStartsWithCommonPackageModulesAndHideDismissesLauncher() throws Exception {
        startApp();
        List<String> names = new ArrayList<>();
        for (NativeModule module : reactContext.getNativeModules()) {
            names.add(module.getName());
        }
        assertEquals(Arrays.asList("ViewModule", "FileModule", "LauncherModule", "HotUpdateModule",
                "SettingsModule", "RNPayPalModule", "CompressVideoModule", "RNFileManager"), names);
        assertEquals(activity, reactContext.getCurrentActivity());

        // The latest dialog is the launch dialog that MainActivity shows in onCreate.
        Dialog launcher = ShadowDialog.getLatestDialog();
        assertTrue(launcher.isShowing());
        reactContext.getNativeModule(LauncherModule.class).hide();
        assertFalse(launcher.isShowing());
        // awaitEvents lets the hide work posted to the main looper finish before the events are
        // read.
        assertEquals("AnimationScreenDone", awaitEvents(1).get(0).getKey());
    }
}
