/*
 * A single-method contract for injecting an ImagePreviewActivity through any component that
 * implements it.
 */
package app.camera.ui;

import com.cytatec.handoff2.screens.camera.ImagePreviewActivity;

public interface  ImagePreviewActivityInjector{
    void inject(ImagePreviewActivity activity);
}
