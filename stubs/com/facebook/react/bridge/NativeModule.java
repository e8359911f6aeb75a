// Stand-in for React Native's NativeModule.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    /** The host calls this when it destroys the context that the module was built for. */
    default void invalidate() {
    }
}
