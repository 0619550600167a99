// Stand-in for React Native's bridge (the host, which can't run here): only what this project calls.
package com.facebook.react.bridge;

public interface NativeModule {
    // The name under which JavaScript finds the module.
    String getName();
}
