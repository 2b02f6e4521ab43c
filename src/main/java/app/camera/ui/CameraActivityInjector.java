/*
 * Contract that the activity's generated component is cast to so that it can inject a
 * CameraActivity.
 */
package app.camera.ui;

import com.cytatec.handoff2.screens.camera.CameraActivity;

public interface CameraActivityInjector {
    void inject(CameraActivity activity);
}
