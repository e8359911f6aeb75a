/*
 * Opens a local file in an installed app that handles its MIME type and reports success or failure
 * to JavaScript through a promise. The error codes are exported as constants so JavaScript can
 * compare rejection codes against the same strings.
 */
package com.lanvezo.marineonline.modules;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class FileModule extends ReactContextBaseJavaModule {

    public static final String E_URI_CANNOT_BE_NULL = "E_URI_CANNOT_BE_NULL";
    public static final String E_UNSPECIFIED = "E_UNSPECIFIED";

    public FileModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each code maps to itself, so JavaScript reads back exactly the strings passed to reject.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(E_URI_CANNOT_BE_NULL, E_URI_CANNOT_BE_NULL);
        constants.put(E_UNSPECIFIED, E_UNSPECIFIED);
        return constants;
    }

    @ReactMethod
    public void actionViewFileUri(final String uri, final String mimeType, final Promise promise) {
        if (uri == null) {
            promise.reject(E_URI_CANNOT_BE_NULL, "The file path is empty");
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.parse("file://" + uri), mimeType)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(E_UNSPECIFIED, e.getLocalizedMessage());
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "FileModule";
    }
}
