/*
 * Lets the module tests resume a React context with an activity that can also act as the SDK's
 * lifecycle owner.
 */
package com.sydelor;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// A React Native host's activity: a LifecycleOwner, always resumed.
public class HostActivity extends Activity implements LifecycleOwner {
    @Override
    public Lifecycle getLifecycle() {
        // Builds a new Lifecycle on each call; observers are dropped, so none is ever told of a
        // change.
        return new Lifecycle() {
            @Override
            public void addObserver(LifecycleObserver observer) {
            }

            @Override
            public void removeObserver(LifecycleObserver observer) {
            }

            @Override
            public Lifecycle.State getCurrentState() {
                return Lifecycle.State.RESUMED;
            }
        };
    }
}
