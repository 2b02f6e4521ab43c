package app.di2;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.cytatec.handoff.HandOffApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;
import java.util.Set;

import app.abtesting.ABTesting;
import app.aws.AwsUtils;
import app.di.AppComponents;
import app.di.AppNavigator;
import app.di.DispatcherProvider;
import app.di.ServiceLocator;
import app.featureflags.FeatureFlags;
import app.media.ContextResourceProvider;
import app.media.FileImageStore;
import app.media.ImageStore;
import app.media.ResourceProvider;
import app.network.HandoffNetwork;
import app.prefs.SessionPrefs;
import app.prefs.TutorialPrefs;
import app.query.CouchbaseHelper;
import app.query.CouchbaseReplicator;
import app.rx.AppDispatchers;
import app.rx.AppSchedulers;
import app.state.HandoffViewModel;
import app.util.DoubleCheck;
import javax.inject.Provider;
import data.contracts.OplogListener;
import data.contracts.SyncGate;
import data.contracts.ToolbarStateHolder;
import data.contracts.UserPreferences;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import logging.EventLog;
import logging.Logger2;
import oplog.OplogProcessor;
import upload.ImageUploader;

/**
 * The application-wide component (Hilt's SingletonCImpl), built once by GeneratedApplication's
 * ComponentSupplier. Each provider creates its object on the first get() and returns that same
 * object afterwards. Some objects stand under two names, as their readers call them: con and
 * resourceProvider, handoffPrefs and handoffPref, imageUtils and abTesting, dataStore and
 * sessionStore.
 */
public final class AppComponent extends ApplicationBase implements AppNavigator {
    public final Application application;

    /** The component itself, the graph the activity-retained components are built on. */
    public final AppComponent graph = this;

    public final Provider<SharedPreferences> sharedPreferences;
    public final Provider<ResourceProvider> resourceProvider;
    public final Provider<ResourceProvider> con;
    public final Provider<UserPreferences> handoffPref;
    public final Provider<UserPreferences> handoffPrefs;
    public final Provider<SyncGate> userPrefs;
    public final Provider<ImageStore> fileUtils;
    public final Provider<Logger2> analytics;
    public final Provider<AppComponents> networkHelper;
    public final Provider<DispatcherProvider> dispatcherProvider;
    public final Provider<ToolbarStateHolder> handoffCache;
    public final Provider<FirebaseRemoteConfig> firebaseRemoteConfig;
    public final Provider<FirebaseAuth> firebaseAuth;
    public final Provider<FirebaseMessaging> firebaseMessaging;
    public final Provider<ABTesting> abTesting;
    public final Provider<ABTesting> imageUtils;
    public final Provider<AwsUtils> sessionStore;
    public final Provider<AwsUtils> dataStore;
    public final Provider<OplogListener> oplogListener;
    public final Provider<CouchbaseHelper> couchbaseHelper;
    public final Provider<ServiceLocator> handoffNetwork;
    public final Provider<Long> versionCode;
    public final Provider<String> versionName;
    public final Provider<String> buildNumber;

    public AppComponent(Application application) {
        this.application = application;
        Provider<SharedPreferences> sharedPreferences = DoubleCheck.provider(() ->
                application.getSharedPreferences("handoff", Context.MODE_PRIVATE));
        this.sharedPreferences = sharedPreferences;
        Provider<ResourceProvider> resourceProvider = DoubleCheck.provider(() -> new ContextResourceProvider(application));
        this.resourceProvider = resourceProvider;
        this.con = resourceProvider;
        Provider<UserPreferences> handoffPref = DoubleCheck.provider(() -> new SessionPrefs(sharedPreferences.get()));
        this.handoffPref = handoffPref;
        this.handoffPrefs = handoffPref;
        this.userPrefs = DoubleCheck.provider(() -> new TutorialPrefs(sharedPreferences.get()));
        Provider<ImageStore> fileUtils = DoubleCheck.provider(() -> new FileImageStore(resourceProvider.get()));
        this.fileUtils = fileUtils;
        Provider<Logger2> analytics = DoubleCheck.provider(EventLog::new);
        this.analytics = analytics;
        this.networkHelper = DoubleCheck.provider(AppSchedulers::new);
        this.dispatcherProvider = DoubleCheck.provider(AppDispatchers::new);
        this.handoffCache = DoubleCheck.provider(HandoffViewModel::new);
        Provider<FirebaseRemoteConfig> firebaseRemoteConfig = DoubleCheck.provider(FirebaseRemoteConfig::getInstance);
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.firebaseAuth = DoubleCheck.provider(FirebaseAuth::getInstance);
        this.firebaseMessaging = DoubleCheck.provider(FirebaseMessaging::getInstance);
        Provider<ABTesting> abTesting = DoubleCheck.provider(() -> new FeatureFlags(firebaseRemoteConfig.get()));
        this.abTesting = abTesting;
        this.imageUtils = abTesting;
        Provider<AwsUtils> sessionStore = DoubleCheck.provider(() ->
                new ImageUploader(application, handoffPref.get(), fileUtils.get()));
        this.sessionStore = sessionStore;
        this.dataStore = sessionStore;
        this.oplogListener = DoubleCheck.provider(() -> new OplogProcessor(
                FirebaseDatabase.getInstance().getReference("oplogs"),
                FirebaseDatabase.getInstance().getReference("module_oplogs"),
                handoffPref.get(), analytics.get()));
        this.couchbaseHelper = DoubleCheck.provider(() -> new CouchbaseReplicator(handoffPref.get()));
        this.handoffNetwork = DoubleCheck.provider(() -> new HandoffNetwork(application, handoffPref.get()));
        this.versionCode = DoubleCheck.provider(() -> (long) packageInfo(application).versionCode);
        this.versionName = DoubleCheck.provider(() -> packageInfo(application).versionName);
        this.buildNumber = DoubleCheck.provider(() -> String.valueOf(packageInfo(application).versionCode));
    }

    /** The app's own package record (the manifest's versionCode and versionName). */
    @SuppressWarnings("deprecation")
    static android.content.pm.PackageInfo packageInfo(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The application has no injected fields of its own. */
    @Override
    public void injectApplication(HandOffApplication handOffApplication) {
    }

    @Override
    public AppComponent getAppComponent() {
        return this;
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ViewModelComponent.Builder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new NotificationServiceInjector(AppComponent.this);
            }
        };
    }
}
