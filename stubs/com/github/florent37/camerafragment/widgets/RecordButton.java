// Stand-in for the camerafragment library's RecordButton, written for this project from the app's
// calls (no library code copied): an image button whose state the app's camera screen sets under
// the names its code uses: a() ready/recording, b() paused, c() stopped. No camera device is
// rebuilt; the button only keeps and shows the state.
package com.github.florent37.camerafragment.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class RecordButton extends ImageButton {
    public static final int STOPPED = 0, RECORDING = 1, PAUSED = 2;

    private int state = STOPPED;
    // The capture icons the app's camera screen swaps: a (capture off), b_3 (capture ready).
    public android.graphics.drawable.Drawable a = new android.graphics.drawable.ColorDrawable(0xFF9E9E9E);
    public android.graphics.drawable.Drawable b_3 = new android.graphics.drawable.ColorDrawable(0xFFFFFFFF);

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a() {
        setState(RECORDING);
    }

    public void b() {
        setState(PAUSED);
    }

    public void c() {
        setState(STOPPED);
    }

    public int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
        setActivated(state == RECORDING);
        setSelected(state == PAUSED);
    }
}
