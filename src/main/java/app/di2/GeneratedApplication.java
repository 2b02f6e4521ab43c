/*
 * Base application that builds AppComponent from itself through a supplier and injects the
 * application once in onCreate, before Application's own onCreate runs. generatedComponent exposes
 * that component to Hilt lookups.
 */
package app.di2;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.cytatec.handoff.HandOffApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedApplication extends Application implements GeneratedComponentManager {
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(GeneratedApplication.this);
        }
    });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    @CallSuper
    public void onCreate() {
        // The flag stops a repeated onCreate from injecting twice. The cast requires the running
        // subclass to be HandOffApplication, otherwise a ClassCastException is thrown.
        if (!this.injected) {
            this.injected = true;
            ((ApplicationInjector) this.componentManager.generatedComponent()).injectApplication((HandOffApplication) this);
        }
        super.onCreate();
    }
}
