/*
 * A single-method contract for injecting an FBCameraXActivity through any component that
 * implements it.
 */
package app.camera.ui;

import com.cytatec.handoff2.screens.camera.FBCameraXActivity;

public interface FBCameraXActivityInjector {
    void inject(FBCameraXActivity activity);
}
