/*
 * Abstract base for the activity-retained component, joining Hilt's entry points for building
 * activity components and reaching the retained lifecycle.
 */
package app.di2;

import dagger.hilt.internal.GeneratedComponent;

public abstract class MarkerBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

}
