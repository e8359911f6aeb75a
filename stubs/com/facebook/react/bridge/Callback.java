// Stand-in for React Native's Callback: the JS side that called a method hands it in.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
