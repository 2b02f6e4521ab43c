/*
 * Contract for attaching any View and later detaching it again.
 */
package app.logging;

import android.view.View;

public interface ViewAttacher {
    <T extends View> void attachView(T view);

    void detach();
}
