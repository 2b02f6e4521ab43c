/*
 * Abstract base for an activity-level component. It joins nine per-type injector interfaces with
 * Hilt's activity entry point for view-model factories and the entry point from which fragment
 * component builders are obtained. As a result, one object serves each listed type's inject call
 * and the creation of fragment components.
 */
package app.di2;

import app.camera.ui.CameraActivityInjector;
import app.camera.ui.FBCameraXActivityInjector;
import app.camera.ui.ImagePreviewActivityInjector;
import app.changepassword.ui.ChangePasswordInjector;
import app.handlers.HandlerInjector;
import app.handoff.callbacks.HandoffCallbacksInjector;
import app.inject.OnBoardingLoginInjector;
import app.login.resetpassword.ResetPasswordInjector;
import app.splash.viewmodel.SplashViewModelInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class InjectableBase implements ChangePasswordInjector, OnBoardingLoginInjector, SplashViewModelInjector, HandlerInjector, CameraActivityInjector, FBCameraXActivityInjector, ImagePreviewActivityInjector, ResetPasswordInjector, HandoffCallbacksInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {

}
