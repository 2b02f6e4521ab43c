/*
 * Supplies a Hilt activity component that is built once per activity and read through
 * generatedComponent(). Injection runs from the context-available listener added in the
 * constructor. onCreate hands the default view model creation extras to the component manager's
 * holder, and onDestroy clears them again. getDefaultViewModelProviderFactory wraps the framework
 * factory so view models come from the component.
 */
package app.inject;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.splash.factory.ActivityComponentManager;
import app.splash.factory.CreationExtrasHolder;
import app.viewmodel.ViewModelFactoryProvider;
import changepassword.ui.ContextAvailableAction;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * InjectableBindingActivity's Hilt part for the screens whose bases hold their own binding
 * (activity.BaseActivity, web.BaseHandoffActivity): the activity component, injection once a
 * context is available, and Hilt's default view model factory.
 */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public CreationExtrasHolder extrasHolder;

   public InjectableActivity() {
      // Registered in the constructor so that it is in place before ComponentActivity.onCreate
      // dispatches context availability.
      this.addOnContextAvailableListener(new ContextAvailableAction(this, 3));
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
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Extras are kept only when the application is itself a component manager; otherwise
      // extrasHolder stays null, which onDestroy checks.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.extrasHolder = this.componentManager().createExtrasHolder();
         if (this.extrasHolder.isReady()) {
            this.extrasHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (this.extrasHolder != null) {
         this.extrasHolder.setExtras(null);
      }
   }

   /**
    * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    * and the lock keeps two racing threads from each creating one.
    */
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new ActivityComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }
}
