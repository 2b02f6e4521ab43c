/*
 * Wires Hilt dependency injection into a bottom-sheet fragment that uses view binding. The
 * component manager is built lazily and only once. The first attach, through either onAttach
 * overload, wraps the fragment's context and then injects fields through FragmentInjector.
 * getContext, onGetLayoutInflater and the default ViewModel factory all hand out Hilt-aware
 * objects, so views and ViewModels created from this fragment use the same component. Injection
 * casts this to InspectionDialogFragment, so an instance of any other subclass fails with
 * ClassCastException on attach.
 */
package app.inspection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseBottomSheetFragment;

/**
 * База для фрагментов с ViewBinding c внедрением Hilt.
 *
 */
public abstract class BindingHiltFragment<BindingType extends ViewBinding> extends BaseBottomSheetFragment<BindingType>
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Volatile so that the unlocked first check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager; // field Hilt Component
    public final Object componentLock = new Object(); // lock
    public boolean injected = false;

    public dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper componentContext; // Hilt
    public boolean contextInjected;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking: the second null test inside the lock stops two threads that
            // both saw null from each building a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @CallSuper
    @MainThread
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects reattachment to a different activity; the check passes only before the first
        // wrap or when the cached wrapper still leads to this same activity.
        dagger.hilt.internal.Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // initContext does nothing after its first call, so repeated attaches keep the first
        // wrapper.
        initContext();
        // The flag limits injection to once per instance, even when both onAttach overloads run
        // during one attach.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((InspectionDialogFragment) this);
        }
    }

    @CallSuper
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((InspectionDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this fragment get a Hilt context wrapper built from the inflater
        // and this fragment, not the inflater's original context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Оборачивает контекст фрагмента один раз.
    public final void initContext() {
        if (componentContext == null) {
            // Built from super.getContext(), the host context at that moment; the wrapper then
            // stays cached for the life of the instance.
            componentContext = (dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper) dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stores the value Hilt reports for its fragment getContext flag; getContext reads it
            // to decide what a detached fragment returns.
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach super.getContext() is null; with contextInjected false this
        // returns null, with it true the method goes on and returns the wrapper cached by
        // initContext.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps super's factory in Hilt's fragment factory, so ViewModels requested without an
        // explicit factory are created through Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
