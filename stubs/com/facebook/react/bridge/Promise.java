// Stand-in for React Native's bridge (the host, which can't run here): only what this project calls.
package com.facebook.react.bridge;

// The host hands one in with each call; it settles the JavaScript promise.
public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
