// Stand-in for React Native's bridge (the host, which can't run here): only what this project calls.
package com.facebook.react.bridge;

import java.util.HashMap;

// A map handed to JavaScript.
public class WritableNativeMap {
    private final HashMap<String, Object> entries = new HashMap<>();

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(entries);
    }
}
