/*
 * Wraps android.util.Log with a fixed tag. The err and out methods add a prefix that names the
 * calling class and method. IS_SHOW_LOG gates every method, and because it is a final constant set
 * to true, every call logs.
 */
package com.lanvezo.marineonline.utils;

import android.util.Log;

public class LogUtil {
    public static final boolean IS_SHOW_LOG = true;
    public static final String TAG = "CrewC";
    public static final String TAG_JPUSH_MODULE = "AndroidJPushModule";
    public static final String TAG_JPush = "JIGUANG-JPUSH";

    private static String info = "";

    public static void err(Object inf) {
        if (!IS_SHOW_LOG) return;
        // Frame 0 is this method, so frame 1 is whoever called err.
        StackTraceElement thisMethodStack = (new Throwable()).getStackTrace()[1];
        Log.e(TAG, thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName() + "()\n\t\t==>" + inf);
    }

    public static void err(Object inf, Throwable t) {
        if (!IS_SHOW_LOG) return;
        // Here the frame comes from t and not from a new Throwable, so the prefix names the caller
        // of the method where t was created, not the caller of err. t must have at least two
        // frames.
        StackTraceElement thisMethodStack = t.getStackTrace()[1];
        Log.e(TAG, thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName() + "()\n\t\t==>" + inf, t);
    }

    public static void err(String tag, Object inf, Throwable t) {
        if (!IS_SHOW_LOG) return;
        StackTraceElement thisMethodStack = t.getStackTrace()[1];
        Log.e(tag, thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName() + "()\n\t\t==>" + inf, t);
    }


    public static void out(Object inf) {
        if (!IS_SHOW_LOG) return;
        StackTraceElement thisMethodStack = (new Throwable()).getStackTrace()[1];
        Log.i(TAG, thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName() + "()\n\t\t==>" + inf);
    }

    public static void out(Object n, Object inf) {
        if (!IS_SHOW_LOG) return;
        StackTraceElement thisMethodStack = (new Throwable()).getStackTrace()[1];
        // Puts n inside the parentheses: out(3, "ok") called from Foo.bar logs "Foo.bar(3)==>",
        // then a newline, two tabs and "ok".
        Log.i(TAG, thisMethodStack.getClassName() + "." + thisMethodStack.getMethodName() + "(" + n + ")==>\n\t\t" + inf);
    }

    public static void i(Object inf) {
        if (!IS_SHOW_LOG) return;

        // Unlike out, a null message is dropped and not logged as "null".
        if (inf == null) return;

        Log.i(TAG, inf.toString());
    }

    public static void d(Object inf) {
        if (!IS_SHOW_LOG) return;

        if (inf == null) return;
        Log.d(TAG, inf.toString());
    }
}
