/*
 * Event posted on the default EventBus by the local-notification click receiver, carrying a
 * one-element array with the converted message.
 */
package com.im.easemob.event;

import com.facebook.react.bridge.WritableArray;

public class OnReceivedLocalMessageEvent {
    public WritableArray writableArray;

}
