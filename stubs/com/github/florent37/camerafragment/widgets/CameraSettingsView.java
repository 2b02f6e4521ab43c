// Stand-in for the camerafragment library's CameraSettingsView, written for this project from the app's calls
// (no library code copied): a plain image button; no camera device is rebuilt.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CameraSettingsView extends ImageButton {
    public CameraSettingsView(Context context) {
        super(context);
    }

    public CameraSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
