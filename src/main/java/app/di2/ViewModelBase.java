/*
 * Abstract base for the view-model component, exposing Hilt's entry point for view-model
 * factories.
 */
package app.di2;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelBase implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

}
