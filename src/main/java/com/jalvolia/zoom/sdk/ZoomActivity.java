/*
 * A base activity whose showError shows a message in a long toast.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.widget.Toast;

public class ZoomActivity extends Activity {
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
