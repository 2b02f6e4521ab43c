/*
 * Built with the app component, the activity-retained component and the activity. The constructor
 * only wraps factories in providers, and an object is made when its provider is first asked. The
 * inject methods copy those shared objects and the app's singletons into each activity's fields.
 * getHiltInternalFactoryFactory and viewModelComponentBuilder each build a new
 * HandoffViewModelFactory on the same two components. fragmentComponentBuilder builds a
 * MemberInjector on this component, so fragments read the same providers as their activity.
 */
package app.di2;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordActivity;
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity;
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity;
import com.cytatec.handoff.project.screens.ProjectActivity;
import com.cytatec.handoff2.screens.camera.CameraActivity;
import com.cytatec.handoff2.screens.camera.FBCameraXActivity;
import com.cytatec.handoff2.screens.camera.ImagePreviewActivity;
import com.cytatec.handoff2.screens.login.ForgotPasswordActivity;
import com.cytatec.handoff2.screens.portal.PortalDashboardActivity;

import java.util.HashMap;
import java.util.Map;

import app.callbacks.ActionListener;
import app.callbacks.NavigationHelper;
import app.dialog.AlertBuilder;
import app.dialog.AlertBuilderImpl;
import app.navigation.AppNavigatorImpl;
import app.onboarding.TooltipTourPresenter;
import app.util.DoubleCheck;
import javax.inject.Provider;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import handoff.dialog.DialogLauncher;
import handoff.dialog.HandoffDialogNavigator;
import handoff.dialog.HandoffNavigator;

/**
 * The activity component (Hilt's ActivityCImpl): one per activity instance. Its navigators are
 * created on first use and shared by the activity and its fragments (MemberInjector): activityProvider
 * is the screen and dialog host (ActionListener), activityHelper the Intent-level navigator
 * (NavigationHelper and DialogLauncher), handoffNavigator the alert dialogs (HandoffNavigator).
 */
public final class ActivityComponent extends InjectableBase implements dagger.hilt.android.components.ActivityComponent {
    public final AppComponent singletonComponent;
    /**
     * The retained component that every HandoffViewModelFactory made here is built on.
     */
    public final ViewModelComponent activityRetainedComponent;
    public final Activity activity;

    /** One dialog builder for the activity's dialogs, as both navigators share it. */
    public final Provider<AlertBuilder> alertBuilder;
    /**
     * Filled from app.callbacks.AppNavigatorImpl, a different class from the imported
     * app.navigation.AppNavigatorImpl that activityHelper uses; that is why the constructor spells
     * out its full name.
     */
    public final Provider<ActionListener> activityProvider;
    public final Provider<AppNavigatorImpl> activityHelper;
    public final Provider<HandoffNavigator> handoffNavigator;

    public ActivityComponent(AppComponent singletonComponent, ViewModelComponent activityRetainedComponent, Activity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
        // Held in a local so that the two navigator lambdas below capture this one provider, and
        // so both get the same builder from alertBuilder.get().
        Provider<AlertBuilder> alertBuilder = DoubleCheck.provider(() ->
                new AlertBuilderImpl(singletonComponent.resourceProvider.get()));
        this.alertBuilder = alertBuilder;
        // The get() calls inside the lambda run only on the first activityProvider.get(), not at
        // construction. The activity is cast to FragmentActivity at that point, so a plain
        // Activity fails only then.
        this.activityProvider = DoubleCheck.provider(() -> new app.callbacks.AppNavigatorImpl(
                (FragmentActivity) activity, singletonComponent.resourceProvider.get(), alertBuilder.get(),
                new TooltipTourPresenter()));
        // Built with no arguments, so it depends on nothing in either component.
        this.activityHelper = DoubleCheck.provider(AppNavigatorImpl::new);
        this.handoffNavigator = DoubleCheck.provider(() -> new HandoffDialogNavigator(
                (FragmentActivity) activity, singletonComponent.resourceProvider.get(), alertBuilder.get()));
    }

    @Override
    public void inject(OnBoardingSplashActivity activity) {
        // The first inject call is what creates handoffNavigator and activityHelper, unless
        // something has asked for them already.
        activity.navigationProvider = this.handoffNavigator.get();
        activity.helper = this.activityHelper.get();
    }

    @Override
    public void inject(OnBoardingLoginActivity activity) {
        activity.externalNavigationProvider = this.activityHelper.get();
        activity.navigator = this.handoffNavigator.get();
    }

    @Override
    public void inject(ChangePasswordActivity activity) {
        activity.navigationProvider = this.handoffNavigator.get();
        activity.externalNavigationProvider = this.activityHelper.get();
        activity.handoffPref = this.singletonComponent.handoffPref.get();
    }

    @Override
    public void inject(ForgotPasswordActivity activity) {
        activity.navigationProviderOnBoarding = this.handoffNavigator.get();
        activity.navigationProvider = this.activityProvider.get();
    }

    @Override
    public void inject(PortalDashboardActivity activity) {
        activity.handoffPref = this.singletonComponent.handoffPref.get();
    }

    /** The account repository is the one the view models of this activity's first factory share. */
    @Override
    public void inject(ProjectActivity activity) {
        activity.navigationProvider = this.activityProvider.get();
        // A factory is built here only to reach its repository provider; the factory itself is not
        // kept.
        activity.accountStore = new HandoffViewModelFactory(singletonComponent, activityRetainedComponent).getOnBoardingRepositoryProvider().get();
        activity.externalNavigationProvider = this.activityHelper.get();
        activity.resourceProvider = this.singletonComponent.resourceProvider.get();
        activity.sessionPrefs = this.singletonComponent.handoffPref.get();
    }

    @Override
    public void inject(ImagePreviewActivity activity) {
        activity.resourceProvider = this.singletonComponent.resourceProvider.get();
        activity.analytics = this.singletonComponent.analytics.get();
    }

    /**
     * CameraActivity has no fields to inject.
     */
    @Override
    public void inject(CameraActivity activity) {
    }

    @Override
    public void inject(FBCameraXActivity activity) {
        activity.analytics = this.singletonComponent.analytics.get();
        activity.handoffPref = this.singletonComponent.handoffPref.get();
    }

    /**
     * The keys of every view model the view model component builds, so that Hilt's factory
     * serves those classes and hands the others to the activity's default factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory and map are built on every call, and only the map's keys are used.
        // Example: a map holding two view model class names produces two entries, each mapped to
        // TRUE.
        Map<String, Boolean> keys = new HashMap<>();
        for (String key : new HandoffViewModelFactory(singletonComponent, activityRetainedComponent).createViewModelMap().keySet()) {
            keys.put(key, Boolean.TRUE);
        }
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                LazyClassKeyMap.of(keys), viewModelComponentBuilder());
    }

    /** Hilt's ViewModelCBuilder: the saved state handle and lifecycle are not read by any view model. */
    public ViewModelComponentBuilder viewModelComponentBuilder() {
        // Both inputs are ignored, and every build returns a new HandoffViewModelFactory on the
        // same app and retained components.
        return new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.ViewModelComponent build() {
                return new HandoffViewModelFactory(singletonComponent, activityRetainedComponent);
            }
        };
    }

    /** Hilt's FragmentCBuilder: every fragment of this activity is injected from this component. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment is ignored; a fragment reaches its activity's state only through the
        // component passed below.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                // ActivityComponent.this is needed because inside the anonymous builder, this
                // refers to the builder.
                return new MemberInjector(singletonComponent, ActivityComponent.this);
            }
        };
    }
}
