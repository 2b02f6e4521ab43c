// Stand-in for the camerafragment library's CameraSwitchView, written for this project from the app's calls
// (no library code copied): an image button holding the two icons the app's camera screen shows,
// under the names its code uses: b_3 (active) and a (inactive). No camera device is rebuilt, so
// the icons are plain placeholders.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class CameraSwitchView extends ImageButton {
    public Drawable a = new ColorDrawable(0xFF9E9E9E);
    public Drawable b_3 = new ColorDrawable(0xFFFFFFFF);

    public CameraSwitchView(Context context) {
        super(context);
    }

    public CameraSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
