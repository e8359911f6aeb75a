/*
 * Reads the BUILD_PRODUCT_FLAVORS string from the app's manifest meta-data, and holds two static
 * fields shared by callers.
 */
package com.im.easemob.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {
    public static final String KEY_PRODUCT_FLAVORS = "BUILD_PRODUCT_FLAVORS";
    /**
     * Mutable process-wide state with no synchronisation; any component may read or overwrite it.
     */
    public static int type;
    public static boolean isRtcCall;

    public static String getAppProductFlavor(Context context) {
        String productFlavor = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Either the application info or its meta-data may be absent, so each is null-checked
            // before the key is read.
            Bundle metaData = null;
            if (appInfo != null) {
                metaData = appInfo.metaData;
            }
            if (metaData != null) {
                productFlavor = metaData.getString(KEY_PRODUCT_FLAVORS);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the meta-data, the key or the package lookup is missing.
        return productFlavor;
    }

}
