/*
 * Reports a local file's path and byte size to JavaScript through a callback, along with width,
 * height and duration when the file is a video. getFileInfo first has getLocalVideoInfo fill three
 * instance fields, then copies them into the result map, so the two calls must stay in that order.
 */
package com.lanvezo.marineonline.modules;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.IOException;

public class RNFileManager extends ReactContextBaseJavaModule {

    private final String TAG = "RNFileManager";

    /**
     * These hold the values of the current call's metadata read; each read starts them at 0.
     */
    int duration = 0;

    /**
     * Duration is in milliseconds as reported by MediaMetadataRetriever, and width and height are
     * in pixels.
     */
    int width = 0;
    int height = 0;

    public RNFileManager(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getFileInfo(String path, final Callback callback) throws IOException {
        getLocalVideoInfo(path);

        // File.length gives 0 for a missing file, so an unreadable path still invokes the
        // callback, with size 0 and zeroed metadata and a null error argument.
        long size = new File(path).length();
        WritableMap map = Arguments.createMap();
        map.putString("path", path);
        map.putDouble("size", size);
        map.putInt("width", width);
        map.putInt("height", height);
        map.putInt("duration", duration);
        callback.invoke(null, map);
    }

    private void getLocalVideoInfo(String uriStr) throws IOException {
        duration = 0;
        width = 0;
        height = 0;

        if (TextUtils.isEmpty(uriStr)) {
            return;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uriStr);

            // Keys are parsed in order, and a missing key makes parseInt throw, leaving the later
            // fields at 0. For an audio file, duration is set but width and height stay 0.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on both the success and failure paths so its native
            // resources are freed.
            retriever.release();
        }
    }


    @NonNull
    @Override
    public String getName() {
        return TAG;
    }
}
