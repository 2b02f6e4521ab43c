/*
 * Gives a DialogFragment base that builds a Hilt fragment component on demand, wraps its host
 * context so getContext and inflated views resolve through that component, and injects the
 * fragment only on its first attach. onAttach lets the superclass attach, creates the context
 * wrapper, then obtains the component and passes it to inject; the injected flag is shared by both
 * onAttach overloads. The attach, context, inflater and view-model factory methods are final, so
 * subclasses cannot replace them.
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

/** Base DialogFragment that wraps its context and holds the fragment's component manager. */
public abstract class HiltDialogFragment extends DialogFragment implements GeneratedComponentManager {
  // Created on first use and handed out by getContext().
  public FragmentContextWrapper contextWrapper;

  /**
   * Set from the Hilt get-context flag when the wrapper is made; while true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  public boolean hasWrappedContext;

  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads; componentLock guards that creation.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public HiltDialogFragment() {}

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
    // hasWrappedContext is only set by initComponentContext, so when it is true the wrapper
    // already exists; otherwise the host context is non-null here and the wrapper can be built
    // from it.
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
      injected = true;
      // The subclass's injector call (inject); the sync dialog's injector has nothing to set.
      ProjectDialogFragmentInjector injector = (ProjectDialogFragmentInjector) generatedComponent();
      inject(injector);
    }
  }

  @Override
  @CallSuper
  @MainThread
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final FragmentContextWrapper $contextWrapper = contextWrapper;
    // A wrapper left from an earlier attach must belong to the same activity; reattaching this
    // instance to a different one fails this check.
    Preconditions.checkState($contextWrapper == null || FragmentComponentManager.findActivity($contextWrapper) == activity, "onAttach called multiple times with different Context! "
      + "Hilt Fragments should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      // The subclass's injector call (inject); the sync dialog's injector has nothing to set.
      ProjectDialogFragmentInjector injector = (ProjectDialogFragmentInjector) generatedComponent();
      inject(injector);
    }
  }

  /** Injects this dialog through the fragment component: ProjectSyncDialogFragment's, unless a subclass names its own. */
  protected void inject(Object component) {
    ((ProjectDialogFragmentInjector) component).inject((ProjectSyncDialogFragment) this);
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
      hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
