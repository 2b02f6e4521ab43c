/*
 * Adapts BaseFragment's view binding hooks to a subclass-facing set and adds Hilt wiring: a lazily
 * built fragment component, a wrapped host context, and a single injection as a SyncFragment on
 * first attach. The overrides of initializeViewBinding and initializeViews forward to
 * inflateBinding and setupObservers, and refreshState forwards to updateToolbar.
 */
package app.project.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import app.base.BaseFragment;

/** Base view binding fragment that wraps its context and injects a SyncFragment on attach. */
public abstract class HiltViewBindingFragment<BindingType extends ViewBinding>
    extends BaseFragment<BindingType>
    implements GeneratedComponentManager {
  // Created on first use and handed out by getContext().
  public FragmentContextWrapper contextWrapper;

  public boolean hasWrappedContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltViewBindingFragment() {}

  // The hook names SyncFragment implements, on the base fragment's hooks.
  public abstract BindingType inflateBinding(LayoutInflater inflater, ViewGroup container);

  /**
   * Reached through the final initializeViews, so subclasses put their observer setup here rather
   * than overriding that hook.
   */
  public abstract void setupObservers();

  /**
   * Does nothing by default; refreshState calls it, and refreshState itself stays overridable.
   */
  public void updateToolbar() {}

  public final BindingType getViewBinding() {
    // Returns whatever the base fragment's getBinding gives, under a final name subclasses cannot
    // change.
    return getBinding();
  }

  @Override
  public final BindingType initializeViewBinding(LayoutInflater inflater, ViewGroup container) {
    return inflateBinding(inflater, container);
  }

  @Override
  public final void initializeViews() {
    setupObservers();
  }

  @Override
  public void refreshState() {
    updateToolbar();
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Double-checked under componentLock so concurrent callers create only one manager; the
          // volatile field makes the finished object visible.
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Returns null only while no wrapper exists and the host has no context; once
    // hasWrappedContext is true the wrapper is returned even without a host.
    if (super.getContext() == null && !hasWrappedContext) {
      return null;
    }
    initComponentContext();
    return contextWrapper;
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // The superclass onAttach(Context) can call onAttach(Activity) on this instance, which injects
    // first; the flag then stops a second injection here.
    if (!injected) {
      injected = true;
      ((HiltFragmentInjector) generatedComponent()).injectFragment(((SyncFragment) this));
    }
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final FragmentContextWrapper $contextWrapper = contextWrapper;
    Preconditions.checkState($contextWrapper == null || FragmentComponentManager.findActivity($contextWrapper) == activity, "onAttach called multiple times with different Context! "
      + "Hilt Fragments should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((HiltFragmentInjector) generatedComponent()).injectFragment(((SyncFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records whether the Hilt get-context fix is disabled for this host context; that value
      // decides whether getContext may outlive the host.
      hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
