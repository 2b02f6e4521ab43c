/*
 * Generic base for view-binding activities whose generated component comes from an
 * ActivityComponentManager made on first access under a lock. The constructor attaches a
 * ContextAvailableAction built with this activity and 1. onCreate, when the application is a
 * GeneratedComponentManager, obtains a CreationExtrasHolder from the manager and, if it is ready,
 * stores the default view-model creation extras. onDestroy clears them, and subclasses may
 * override it.
 */
package app.inject;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import app.splash.factory.ActivityComponentManager;
import app.splash.factory.CreationExtrasHolder;
import app.viewmodel.ViewModelFactoryProvider;
import changepassword.ui.ContextAvailableAction;

public abstract class InjectableBindingActivity<BindingType extends ViewBinding> extends BaseActivity<BindingType> implements GeneratedComponentManager {
   /**
    * Volatile, which the unlocked fast-path read in componentManager() relies on.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public CreationExtrasHolder extrasHolder;

   public InjectableBindingActivity() {
      // Registered in the constructor, ahead of any context becoming available.
      this.addOnContextAvailableListener(new ContextAvailableAction(this, 1));
   }

   @Override
   public final Object generatedComponent() {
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
         // Kept in a field so that onDestroy can clear the same holder later.
         this.extrasHolder = this.componentManager().createExtrasHolder();
         if (this.extrasHolder.isReady()) {
            // Extras are set only when the holder reports it is ready; otherwise none are passed.
            this.extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (this.extrasHolder != null) {
         this.extrasHolder.setExtras(null);
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               // Checked again while holding the lock, so only one thread ever creates the
               // manager.
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }
}
