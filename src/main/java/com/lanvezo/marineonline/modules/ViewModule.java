/*
 * Lets JavaScript switch the current activity's soft-input mode and receive the soft keyboard
 * height. The two mode names are exported as constants for JavaScript to pass back to
 * setSoftInputMode. Each SoftKeyboardHeightEvent posted on the event bus is forwarded to
 * JavaScript as EVENT_SOFT_KEYBOARD_HEIGHT while the module is registered, from construction until
 * invalidate.
 */
package com.lanvezo.marineonline.modules;

import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvezo.marineonline.event.SoftKeyboardHeightEvent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewModule extends ReactContextBaseJavaModule {
    private static final String SOFT_INPUT_MODE_ADJUST_NOTHING = "SOFT_INPUT_MODE_ADJUST_NOTHING";
    private static final String SOFT_INPUT_MODE_ADJUST_PAN = "SOFT_INPUT_MODE_ADJUST_PAN";
    private static final String EVENT_SOFT_KEYBOARD_HEIGHT = "EVENT_SOFT_KEYBOARD_HEIGHT";
    private final ReactApplicationContext mContext;

    public ViewModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        EventBus.getDefault().register(this);
    }

    @Override
    public void invalidate() {
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public String getName() {
        return "ViewModule";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // Each name maps to itself, so JavaScript passes back exactly the strings compared in
        // setSoftInputMode.
        constants.put(SOFT_INPUT_MODE_ADJUST_NOTHING, SOFT_INPUT_MODE_ADJUST_NOTHING);
        constants.put(SOFT_INPUT_MODE_ADJUST_PAN, SOFT_INPUT_MODE_ADJUST_PAN);
        return constants;
    }

    @ReactMethod
    public void setSoftInputMode(String softInputMode) {
        // Window flags are changed on the UI thread, so both branches post there. Any other string
        // leaves the mode unchanged.
        if (SOFT_INPUT_MODE_ADJUST_NOTHING.equals(softInputMode)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Keyboard visibility is left to the system, and the layout is neither resized
                    // nor panned when the keyboard shows.
                    getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            });
        } else if (SOFT_INPUT_MODE_ADJUST_PAN.equals(softInputMode)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The keyboard is hidden when the window gains focus, and the window pans to
                    // keep the focused field visible.
                    getCurrentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            });
        }
    }

    /**
     * Delivered on a bus background thread; the integer height is emitted as received, with no
     * unit conversion.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSoftKeyboardHeightEvent(SoftKeyboardHeightEvent event) {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(EVENT_SOFT_KEYBOARD_HEIGHT, event.getSoftKeyboardHeight());

    }
}
