/*
 * Base for view-binding activities that obtain their component from a lazily built
 * ActivityComponentManager. The constructor registers an InjectOnContextListener, which uses the
 * injected flag and generatedComponent() to inject once. onCreate takes a CreationExtrasHolder
 * from the same manager and seeds it with the default view-model creation extras, and onDestroy
 * clears them.
 */
package app.camera.ui;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import app.splash.factory.ActivityComponentManager;
import app.splash.factory.CreationExtrasHolder;
import app.viewmodel.ViewModelFactoryProvider;

public abstract class InjectableCameraBindingActivity<BindingType extends ViewBinding> extends BaseActivity<BindingType> implements GeneratedComponentManager {
   /**
    * Volatile, so a manager assigned inside the lock is seen fully built by threads that read it
    * without locking.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   /**
    * Stays null unless onCreate ran under an application that is a GeneratedComponentManager.
    */
   public CreationExtrasHolder extrasHolder;
   public InjectableCameraBindingActivity() {
      // Registered in the constructor, so the listener is in place before any context is attached.
      this.addOnContextAvailableListener(new InjectOnContextListener(this));
   }

   @Override
   public final Object generatedComponent() {
      // Goes through componentManager(), so the manager is built on first use, whether this call
      // or onCreate comes first.
      return this.componentManager().getGeneratedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ViewModelFactoryProvider.provide(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.extrasHolder = this.componentManager().createExtrasHolder();
         if (this.extrasHolder.isReady()) {
            this.extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The null check covers the case where the application is not a GeneratedComponentManager
      // and onCreate created no holder.
      if (this.extrasHolder != null) {
         this.extrasHolder.setExtras(null);
      }
   }

   // Lazily creates the component manager using double-checked locking.
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // This second check inside the lock stops two threads that both saw null from each
            // building a manager.
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }
}
