/*
 * Compresses a video for JavaScript and reports the result through a promise. compressVideo turns
 * the incoming path into a file path and picks a unique output file in the app cache. It hands
 * both to the compressor, whose listener callbacks later resolve the promise with the output path
 * and size or reject it.
 */
package com.lanvezo.marineonline.modules;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.lanvezo.marineonline.MainApplication;
import com.lanvezo.marineonline.utils.PathUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.util.UUID;

public class CompressVideoModule extends ReactContextBaseJavaModule {

    private final String TAG = "CompressVideoModule";
    private ReactApplicationContext reactContext;

    public CompressVideoModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void compressVideo(String sourcePath, final Promise promise) {
        // An empty or null path is rejected at once with code 0, before any path conversion.
        if (TextUtils.isEmpty(sourcePath)) {
            Log.d(TAG, "source path is Empty");
            promise.reject("0", "source path is Empty");
            return;
        }
        Log.i(TAG, "sourcePath1 =" + sourcePath);
        if (sourcePath.startsWith("content://")) {
            sourcePath = PathUtil.getRealPathFromUri(this.reactContext, Uri.parse(sourcePath));
            Log.i(TAG, "real sourcePath =" + sourcePath);
        } else {
            sourcePath = sourcePath.replace("file://", "");
        }

        // The exists and canRead results are only logged; compression is started even when they
        // are false.
        Log.d(TAG, "sourcePath2 =" + sourcePath + " exists =" + new File(sourcePath).exists() + "canRead= " + new File(sourcePath).canRead());
        // Output goes to the app cache directory. The timestamp plus a random UUID keeps names
        // from colliding between calls, and each call's onSuccess reads its own desPath.
        final String desPath = new File(MainApplication.getInstance().getCacheDir(), System.currentTimeMillis() + UUID.randomUUID().toString() + "_compress_video_catche.mp4").getAbsolutePath();
        VideoCompress.compressVideoLow(sourcePath, desPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "desPath =" + desPath);
                WritableMap map = Arguments.createMap();
                // Size is reported in megabytes as a fraction: a 5,242,880-byte output gives
                // 5242880 / 1024 / 1024 = 5.0.
                double size = new File(desPath).length() / 1024.0 / 1024;
                Log.d(TAG, "size =" + size);
                map.putString("desPath", desPath);
                map.putDouble("size", size);
                promise.resolve(map);
            }

            @Override
            public void onFail() {
                Log.d(TAG, "onFail");
                // No detail from the compressor is passed on; the promise is rejected with code 0
                // and the message onFail.
                promise.reject("0", "onFail");
            }

            @Override
            public void onProgress(float percent) {
                // Progress is only logged and is not sent to JavaScript.
                Log.d(TAG, "percent =" + percent);
            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }
}
