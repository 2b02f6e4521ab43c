/*
 * Base fragment that gives NewRequestFragment Hilt field injection and a component-aware context,
 * and routes BaseFragment's binding hooks to createBinding and setupViews. Attaching creates the
 * context wrapper, then injects once through a fragment component built lazily on first request.
 * getContext and onGetLayoutInflater hand out that wrapper, and the view-model factory is wrapped
 * so Hilt view models resolve.
 */
package app.ticketrequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ViewBindingFragment<BindingType extends ViewBinding> extends BaseFragment<BindingType> implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextCreated;
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    @MainThread
    @CallSuper
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper wrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper belongs to
        // this same activity. A retained fragment re-attached to another activity fails the check
        // below.
        if (!(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity)) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((NewRequestFragment) this);
        }
    }

    @Override
    @CallSuper
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The framework's onAttach(Context) also calls onAttach(Activity) when the host is an
        // activity, so this flag keeps inject to a single call.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((NewRequestFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field ensures that concurrent first calls create
        // only one manager.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when the host has no context and contextCreated is false, as before attach.
        // If contextCreated is true, the existing wrapper is returned even then.
        if (super.getContext() == null && !this.contextCreated) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /** The screen's hooks under the names NewRequestFragment implements (app.base.BaseFragment's). */
    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void setupViews() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final BindingType initializeViewBinding(LayoutInflater inflater, ViewGroup container) {
        // The cast is unchecked, so createBinding must return a BindingType instance, or a
        // ClassCastException appears where the binding is used.
        return (BindingType) createBinding(inflater, container);
    }

    @Override
    public final void initializeViews() {
        setupViews();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextCreated takes the get-context fix flag read from the host context, and only
            // getContext consults it.
            this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
