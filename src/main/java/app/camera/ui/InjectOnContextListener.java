/*
 * Runs one-time injection for an InjectableCameraBindingActivity once a context is available. It
 * reads and sets the activity's public injected flag, then casts the activity's generated
 * component to CameraActivityInjector and casts the activity itself to CameraActivity, so the
 * activity must really be a CameraActivity.
 */
package app.camera.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.cytatec.handoff2.screens.camera.CameraActivity;

public final class InjectOnContextListener implements OnContextAvailableListener {
   public final InjectableCameraBindingActivity activity;

   public InjectOnContextListener(InjectableCameraBindingActivity activity) {
      this.activity = activity;
   }

   // Injects the activity once, the first time a context becomes available.
   @Override
   public final void onContextAvailable(Context context) {
      InjectableCameraBindingActivity activity = this.activity;
      if (!activity.injected) {
         // The flag is set before inject runs, so a later callback skips injection even if this
         // one throws.
         activity.injected = true;
         ((CameraActivityInjector) activity.generatedComponent()).inject((CameraActivity) activity);
      }
   }
}
