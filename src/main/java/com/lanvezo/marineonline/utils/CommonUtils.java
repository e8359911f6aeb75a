/*
 * Decides whether this app is currently in front of the user by asking ActivityManager. On API 21
 * and up, isTopActivity needs a task from this package and also needs isBackgroundRunning to
 * report false, so both methods query the system on each call. isBackgroundRunning looks for a
 * foreground process that lists this package and has this process's pid. Neither method keeps any
 * state.
 */
package com.lanvezo.marineonline.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public class CommonUtils {
    /**
     * Returns true when any app task (API 21+), while this process is in the foreground, or any of
     * the first 30 running tasks (older versions) has a component in this package. Returns false
     * when the activity service is unavailable or no task matches.
     */
    public static boolean isTopActivity(Context context) {
        // A null service makes both branches skip their checks and fall through to return false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (am != null) {
                // getAppTasks returns the tasks tied to the calling app, and each task's base
                // intent component is compared with this package.
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                if (tasks != null && tasks.size() > 0) {
                    for (ActivityManager.AppTask task : tasks) {
                        ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                        if (info != null) {
                            ComponentName componentName = info.baseIntent.getComponent();
                            if (componentName != null) {
                                String currentPackageName = componentName.getPackageName();
                                // A matching task is not enough on its own here: the process must
                                // also be at foreground importance, so an app that has a task but
                                // is hidden gets false.
                                if (TextUtils.equals(context.getPackageName(), currentPackageName)
                                        && !isBackgroundRunning(context)) { // App is visible
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = null;
            if (am != null) {
                // Looks at up to 30 running tasks, and a match on any of them, not just the first,
                // returns true.
                runningTasks = am.getRunningTasks(30);
            }
            if (runningTasks != null) {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                    ComponentName topActivity = runningTaskInfo.topActivity;
                    String currentPackageName = topActivity.getPackageName();
                    if (TextUtils.equals(context.getPackageName(), currentPackageName)) { // App is visible
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * 应用程序是否在后台运行
     */

    public static boolean isBackgroundRunning(Context context) {
        // Comparing the pid limits the match to this exact process, because more than one process
        // can list the same package in pkgList.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        } else {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only IMPORTANCE_FOREGROUND counts, so visible or service importance is treated
                // as background.
                if (ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == process.importance) {
                    String[] processesName = process.pkgList;

                    for (String name : processesName) {
                        if (name.equals(context.getPackageName())) {
                            if (process.pid == pid) {
                                return false;
                            }
                        }
                    }
                }
            }
            // Reached when no foreground process matched both the package and the pid, including
            // when the list is empty.
            return true;
        }
    }

}
