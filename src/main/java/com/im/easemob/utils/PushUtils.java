package com.im.easemob.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {
    public static final String KEY_APP_KEY = "BUILD_PRODUCT_FLAVORS";
    public static int type;
    public static boolean isRtcCall;

    /**
     * Returns null if the package lookup fails, the manifest has no meta-data, or the
     * BUILD_PRODUCT_FLAVORS entry is missing.
     */
    public static String getAppProductFlavor(Context context) {
        String productFlavor = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle aBundle = null;
            if (appInfo != null) {
                aBundle = appInfo.metaData;
            }
            if (aBundle != null) {
                productFlavor = aBundle.getString(KEY_APP_KEY);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return productFlavor;
    }

}
