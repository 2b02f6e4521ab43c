// Stand-in for the camerafragment library's FlashSwitchView, written for this project from the
// app's calls (no library code copied): an image button holding the three icons the app's camera
// screen shows, under the names its code uses: a (flash auto), b (flash off), c (flash on). No
// camera device is rebuilt, so the icons are plain placeholders.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FlashSwitchView extends ImageButton {
    public Drawable a = new ColorDrawable(0xFFFFCE32);
    public Drawable b = new ColorDrawable(0xFF9E9E9E);
    public Drawable c = new ColorDrawable(0xFFFFFFFF);

    public FlashSwitchView(Context context) {
        super(context);
    }

    public FlashSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
