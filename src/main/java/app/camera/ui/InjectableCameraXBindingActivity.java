/*
 * Base for view-binding activities whose component is reached through an ActivityComponentManager
 * that is created on first request and then shared. The constructor registers a
 * ContextListenerAction built with this activity and 1. onCreate asks the manager for a
 * CreationExtrasHolder and, when it is ready, passes it the default view-model creation extras.
 * onDestroy sets those extras back to null.
 */
package app.camera.ui;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import app.handoff.callbacks.ContextListenerAction;
import app.splash.factory.ActivityComponentManager;
import app.splash.factory.CreationExtrasHolder;
import app.viewmodel.ViewModelFactoryProvider;

public abstract class InjectableCameraXBindingActivity<BindingType extends ViewBinding> extends BaseActivity<BindingType> implements GeneratedComponentManager {
   /**
    * Volatile, so readers outside the lock see the manager only after it is fully constructed.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public CreationExtrasHolder extrasHolder;

   public InjectableCameraXBindingActivity() {
      // Added in the constructor, before the activity has any context to dispatch.
      this.addOnContextAvailableListener(new ContextListenerAction(this, 1));
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().getGeneratedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is passed to ViewModelFactoryProvider.provide, and whatever provide
      // returns is used as the default factory.
      return ViewModelFactoryProvider.provide(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Because && short-circuits, the holder is created and assigned only for a
      // GeneratedComponentManager application; otherwise extrasHolder stays null.
      if (this.getApplication() instanceof GeneratedComponentManager && (this.extrasHolder = this.componentManager().createExtrasHolder()).isReady()) {
         this.extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Skipped when onCreate never assigned a holder.
      if (this.extrasHolder != null) {
         this.extrasHolder.setExtras(null);
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // Rechecked under the lock, so concurrent first calls create exactly one manager.
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }
}
