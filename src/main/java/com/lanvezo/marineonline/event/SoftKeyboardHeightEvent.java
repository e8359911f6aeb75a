/*
 * Holds one soft keyboard height, set at construction with no setter; ViewModule subscribes to it
 * on the event bus.
 */
package com.lanvezo.marineonline.event;

public class SoftKeyboardHeightEvent {
    private int softKeyboardHeight;

    public SoftKeyboardHeightEvent(int softKeyboardHeight) {
        this.softKeyboardHeight = softKeyboardHeight;
    }

    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }
}
