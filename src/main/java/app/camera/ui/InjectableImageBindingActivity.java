/*
 * Base for view-binding activities that share a single lazily created ActivityComponentManager
 * between generatedComponent() and onCreate. The constructor registers a ContextAvailableAction
 * built with this activity and 2. On creation the manager supplies a CreationExtrasHolder, which
 * gets the default view-model creation extras if it is ready. On destruction the extras are reset
 * to null. Unlike onCreate, onDestroy here is not final.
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
import changepassword.ui.ContextAvailableAction;

public abstract class InjectableImageBindingActivity<BindingType extends ViewBinding> extends BaseActivity<BindingType> implements GeneratedComponentManager {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Starts false for each new instance and is public, so code outside this class can read and
    * change it.
    */
   public boolean injected = false;
   public CreationExtrasHolder extrasHolder;

   public InjectableImageBindingActivity() {
      this.addOnContextAvailableListener(new ContextAvailableAction(this, 2));
   }

   @Override
   public final Object generatedComponent() {
      // The component comes from componentManager(), which creates the manager if no earlier call
      // did.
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
      // Assignment happens inside the condition, so extrasHolder is set only when the application
      // check passes.
      if (this.getApplication() instanceof GeneratedComponentManager && (this.extrasHolder = this.componentManager().createExtrasHolder()).isReady()) {
         this.extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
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
            // The inner null check prevents a second manager when two threads race past the outer
            // one.
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }

      return this.componentManager;
   }
}
