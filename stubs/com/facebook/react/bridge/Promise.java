// Stand-in for React Native's Promise: the JS side that called a method hands it in.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String message);
}
