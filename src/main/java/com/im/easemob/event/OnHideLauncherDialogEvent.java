/*
 * Plain holder whose one public field carries a React Native map for subscribers.
 */
package com.im.easemob.event;

import com.facebook.react.bridge.WritableMap;

public class OnHideLauncherDialogEvent {
    public WritableMap writableMap;

}
