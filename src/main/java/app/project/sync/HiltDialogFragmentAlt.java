/*
 * Gives a DialogFragment base that creates its Hilt fragment component lazily, wraps the host
 * context for getContext and layout inflation, and on the first onAttach casts the component to
 * DialogFragmentInjector and injects this fragment as a CountdownDialogFragment. The injected
 * flag, shared by both onAttach overloads, limits injection to one call per instance.
 */
package app.project.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

/** Base DialogFragment that wraps its context and injects a CountdownDialogFragment on attach. */
public abstract class HiltDialogFragmentAlt extends DialogFragment implements GeneratedComponentManager {
  /**
   * Built once by initComponentContext from the host context and returned by getContext from then
   * on.
   */
  public FragmentContextWrapper contextWrapper;

  public boolean hasWrappedContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injector is called, so a nested or repeated onAttach does not inject twice.
   */
  public boolean injected = false;

  public HiltDialogFragmentAlt() {}

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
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
    if (!injected) {
      // The call that follows needs the component to implement DialogFragmentInjector and this
      // object to be a CountdownDialogFragment, otherwise its casts throw ClassCastException.
      injected = true;
      ((DialogFragmentInjector) generatedComponent()).injectDialogFragment(((CountdownDialogFragment) this));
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
      ((DialogFragmentInjector) generatedComponent()).injectDialogFragment(((CountdownDialogFragment) this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a context wrapper tied to this fragment, so views inflated from it
    // see the fragment's component context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory with Hilt's fragment factory, which keeps it as the delegate
    // for view models Hilt does not create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void initComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
