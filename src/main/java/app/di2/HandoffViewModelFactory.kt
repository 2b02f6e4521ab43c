/*
 * Builds the objects the app's view models depend on, and exposes the view models through a map
 * keyed by class name. Each field is a SwitchingProvider that carries a numeric id; calling get()
 * on it runs the matching branch of one when expression, which gets its inputs from the app-wide
 * AppComponent or from other fields of this factory. Fields wrapped in DoubleCheck each keep one
 * instance per factory, such as the two repositories, the network services and small helpers. The
 * 41 view model fields build their object on demand. createViewModelMap pairs each fully qualified
 * view model class name with its provider, and getHiltViewModelMap hands that map out keyed by
 * Class. Constructing the factory builds nothing; the chain of repositories and services is
 * created lazily by the first view model that needs it.
 */
package app.di2

import androidx.lifecycle.ViewModel
import app.api.FileApi
import app.api.OnBoardingApi
import app.api.OnBoardingLoginApi
import app.api.PermissionsApi
import app.bridge.FirebaseAuthSource
import app.bridge.Publisher
import app.collect.MapFactory
import app.collect.ReadOnlyMap
import app.config.ConfigSource
import app.config.FirebaseConfigSource
import app.store.DocumentRepository
import app.messaging.MessagingTokenProvider
import app.messaging.TokenProvider
import app.query.HandoffRepository
import app.query.ReplicationController
import app.query.ReplicationControllerImpl
import app.query.SearchRepository
import app.repository.FileHandlingRepositoryImpl
import app.repository.OnBoardingRepositoryImpl
import app.repository.ProjectRepositoryImpl
import app.repository2.FileDataSource
import app.repository2.ProjectRepository
import app.repository2.UserAccountRepository
import app.rx.RxBinder
import app.rx.DisposableBinder
import app.support.EmailValidator
import app.support.IdProvider
import app.support.RandomIdProvider
import app.support.ValueFormatter
import app.support.ValueFormatterImpl
import app.util.DoubleCheck
import app.util.Preconditions
import app.util.Provider
import dagger.internal.LazyClassKeyMap
import com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordViewModel
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.about.ProjectAboutViewModel
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressUpdateViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import com.cytatec.handoff.project.screens.activity_details.selvavo.ProjectSelvaVoViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectSnagUpdateViewModel
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectWorkProgressDialogViewModel
import com.cytatec.handoff.project.screens.checklist.SubmitInspectionViewModel
import com.cytatec.handoff.project.screens.filter.ProjectFilterViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.form.ProjectUpdateFormPhotoViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel
import com.cytatec.handoff.project.screens.propertyselection.ProjectPropertySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.EvreTroInspectionViewModel
import com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitListViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.settings.SettingViewModel
import com.cytatec.handoff.project.screens.snagaction.DialogFloorMapDrawingsViewModel
import com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel
import com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeFlutterViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.attachments.TicketAttachmentViewModel
import com.cytatec.handoff2.screens.login.ForgotPasswordViewModel

class HandoffViewModelFactory(
    singletonComponent: AppComponent,
    viewModelComponent: ViewModelComponent
) : ViewModelBase() {

    // Scoped providers are wrapped in DoubleCheck; view model providers create a new instance on every call.
    val couchbaseHelperWrapperProvider: Provider<ReplicationController> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 3))

    /**
     * Once wrapped, the first get() builds a HandoffRepository and later calls return that same
     * object for the life of this factory.
     */
    val queryHelperProvider: Provider<SearchRepository> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 4))

    /**
     * Id 2 asks for ids 3 and 4, and id 4 also asks for id 3. Because id 3 is cached, the database
     * and its query helper both receive the same ReplicationControllerImpl instance.
     */
    val handoffDatabaseProvider: Provider<data.contracts.DataRepository> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 2))

    /**
     * Id 5 builds a ValueFormatterImpl with no inputs. Both repositories (ids 1 and 10) and many
     * view model branches read it. Whichever of them runs first creates the one instance this
     * factory keeps, and every later reader receives that same object.
     */
    val dateAndTimeUtilsProvider: Provider<ValueFormatter> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 5))

    /**
     * Id 6 asks handoffNetwork for a PermissionsApi at the kotlinServerUrl property of the loaded
     * config. Case 1 is its only reader, so this service is created when the project repository is
     * first built and never before.
     */
    val permissionsApiProvider: Provider<PermissionsApi> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 6))

    /**
     * Id 1 is the ProjectRepositoryImpl. Because it is cached, every view model branch that takes
     * a project repository (28 of the 41) gets the same object, and through it the same
     * DocumentRepository and ReplicationControllerImpl. The first build of id 1 also builds ids 2
     * to 6, which it depends on.
     */
    val projectRepositoryProvider: Provider<ProjectRepository> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 1))

    /**
     * Id 7 builds DisposableBinder with no arguments. Caching gives every view model created here the
     * same binder.
     */
    val projectApiProvider: Provider<RxBinder> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 7))

    /**
     * Id 8 takes no arguments. One RandomIdProvider is shared by the repository and the view models.
     */
    val generalUtilsProvider: Provider<IdProvider> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 8))

    /**
     * Id 0, ActivitySelectionViewModel. Like the other view model fields it is typed
     * SwitchingProvider<ViewModel> and stored unwrapped. createViewModelMap puts this same object
     * into the map, so the field and the map hand out the identical provider.
     */
    val activitySelectionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 0)

    /**
     * Id 11, the OnBoardingApi service. Case 10 is its only reader, so it comes into being
     * together with the onboarding repository.
     */
    val onBoardingApiProvider: Provider<OnBoardingApi> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 11))

    /**
     * Id 12, the OnBoardingLoginApi service, also read only by case 10. Because it has its own
     * field, the two onboarding services are separate cached objects, even though both are built
     * from the same server URL key.
     */
    val onBoardingLoginApiProvider: Provider<OnBoardingLoginApi> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 12))

    /**
     * Id 13 wraps AppComponent's firebaseRemoteConfig in FirebaseConfigSource, so the onboarding
     * repository sees it as the ConfigSource type. Case 10 is its only reader.
     */
    val remoteConfigProvider: Provider<ConfigSource> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 13))

    /**
     * Id 14 wraps firebaseAuth in FirebaseAuthSource, exposed as Publisher. Like ids 13 and 15, it
     * exists only as an input to the onboarding repository.
     */
    val firebaseAuthTokenProvider: Provider<Publisher> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 14))

    /**
     * Id 15 wraps firebaseMessaging in MessagingTokenProvider, exposed as TokenProvider, for case
     * 10.
     */
    val firebaseMessagingTokenProvider: Provider<TokenProvider> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 15))

    /**
     * Id 10, the OnBoardingRepositoryImpl. Seven view model branches read it (ids 9, 18, 22, 23,
     * 24, 39 and 42), and all of them receive this one instance, so any state the repository holds
     * is seen by each of those screens. Its first get() also creates ids 11 to 15, and ids 5 and 8
     * if they do not exist yet.
     */
    val onBoardingRepositoryProvider: Provider<UserAccountRepository> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 10))

    /**
     * Id 9, ChangePasswordViewModel. If it is requested before any other onboarding screen, this
     * call is what first builds the onboarding repository chain.
     */
    val changePasswordViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 9)

    /**
     * Id 16, CreateUnitViewModel. It draws on the shared project repository, binder and id
     * provider.
     */
    val createUnitViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 16)

    /**
     * Id 17, DialogFloorMapDrawingsViewModel. It reads only AppComponent, so creating it never
     * builds any of this factory's cached objects.
     */
    val dialogFloorMapDrawingsViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 17)

    /**
     * Id 19 is an EmailValidator with no inputs. ForgotPasswordViewModel (id 18) and
     * OnBoardingLoginViewModel (id 22) share it.
     */
    val appInfoProvider: Provider<EmailValidator> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 19))

    /**
     * Id 18, ForgotPasswordViewModel. It is the only view model here whose class lives under
     * com.cytatec.handoff2, and its map key must keep that package.
     */
    val forgotPasswordViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 18)

    /**
     * Id 20, FormViewModel, one of the branches that also receives sessionStore and fileUtils from
     * AppComponent.
     */
    val formViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 20)

    val locationPickerViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 21)

    /**
     * Id 22, OnBoardingLoginViewModel. No other branch reaches further into this factory: it reads
     * both repositories and the shared EmailValidator.
     */
    val onBoardingLoginViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 22)

    /**
     * Id 23, OnBoardingSplashViewModel. Like id 22, it reads both the onboarding repository and
     * the project repository.
     */
    val onBoardingSplashViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 23)

    /**
     * Id 24, ProjectAboutViewModel, which receives versionName from AppComponent directly, besides
     * both repositories.
     */
    val projectAboutViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 24)

    /**
     * Id 25, ProjectActivityDetailsViewModel, the first of the branches built with the common
     * nine-input constructor shape described at case 25.
     */
    val projectActivityDetailsViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 25)

    /**
     * Id 26, ProjectAgendaViewModel, which has eleven inputs.
     */
    val projectAgendaViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 26)

    val projectChecklistDetailsViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 27)

    val projectChecklistViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 28)

    /**
     * Id 29, ProjectFilterViewModel. It needs analytics alone, so requesting it builds nothing
     * else in this factory.
     */
    val projectFilterViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 29)

    val projectGroupedActivityViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 30)

    val projectNotificationViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 31)

    val projectProgressUpdateViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 32)

    val projectProgressViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 33)

    val projectPropertySelectionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 34)

    val projectSelvaVoViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 35)

    val projectJallaLioViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 36)

    /**
     * Id 37, ProjectSnagUpdateViewModel, which also needs analytics alone.
     */
    val projectSnagUpdateViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 37)

    val projectStartActivityViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 38)

    val projectSyncViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 39)

    val projectTowerViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 40)

    val projectUpdateFormPhotoViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 41)

    /**
     * Id 42, ProjectViewModel. It has the longest argument list of any view model built here.
     */
    val projectViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 42)

    val projectWorkProgressDialogViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 43)

    val evreTroInspectionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 44)

    val settingViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 45)

    val snagActionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 46)

    val snagDetailViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 47)

    val submitInspectionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 48)

    /**
     * Id 51, the FileApi service. Its only reader is the attachment repository in case 50.
     */
    val fileHandlingApiProvider: Provider<FileApi> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 51))

    /**
     * Id 50, the FileHandlingRepositoryImpl. The ticket branches (ids 49, 52 and 55) read it, so
     * all three ticket screens work on one attachment repository per factory.
     */
    val attachmentRepositoryProvider: Provider<FileDataSource> =
        DoubleCheck.provider(SwitchingProvider(singletonComponent, this, 50))

    /**
     * Id 49, TicketAttachmentViewModel. Its id sits just below the repository and service it pulls
     * in (ids 50 and 51).
     */
    val ticketAttachmentViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 49)

    /**
     * Id 52, TicketDetailsViewModel, which takes the same inputs as id 55.
     */
    val ticketDetailsViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 52)

    val ticketHomeFlutterViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 53)

    val ticketHomeViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 54)

    val ticketNewRequestViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 55)

    val unitListViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 56)

    /**
     * Id 57, UnitSelectionViewModel, the highest id in use. Case 57 is the last valid branch of
     * the when in SwitchingProvider.get.
     */
    val unitSelectionViewModelProvider: SwitchingProvider<ViewModel> =
        SwitchingProvider(singletonComponent, this, 57)

    /** Hilt's HiltViewModelFactory looks the requested class up in this map. */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(createViewModelMap())

    /** No view model is built with assisted injection. */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * Returns a read-only map from fully qualified class name to provider, with 41 entries, one
     * for each view model field, each key appearing once. The keys are plain strings, so the
     * compiler does not check them. A key that differs from the view model's real package and
     * class name leaves that view model out of reach through the map, and moving or renaming a
     * view model class means updating its key here. Each call builds a new map, but the providers
     * in it are always the same field objects.
     */
    fun createViewModelMap(): ReadOnlyMap<String, Provider<ViewModel>> {
        // 41 is the number of put calls below. Adding or removing a view model means changing this
        // number, the one on the next line, and the put list together.
        Preconditions.checkNonNegative(41, "expectedSize")
        // The builder receives the same 41 as its expected size.
        val builder = MapFactory.Builder<String, Provider<ViewModel>>(41)
        builder.put("com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel", activitySelectionViewModelProvider)
        builder.put("com.cytatec.handoff.onboarding.ui.changepassword.ChangePasswordViewModel", changePasswordViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.evretro.create_unit.CreateUnitViewModel", createUnitViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.snagaction.DialogFloorMapDrawingsViewModel", dialogFloorMapDrawingsViewModelProvider)
        builder.put("com.cytatec.handoff2.screens.login.ForgotPasswordViewModel", forgotPasswordViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.form.FormViewModel", formViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel", locationPickerViewModelProvider)
        builder.put("com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel", onBoardingLoginViewModelProvider)
        builder.put("com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel", onBoardingSplashViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.about.ProjectAboutViewModel", projectAboutViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel", projectActivityDetailsViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel", projectAgendaViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel", projectChecklistDetailsViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel", projectChecklistViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.filter.ProjectFilterViewModel", projectFilterViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel", projectGroupedActivityViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel", projectNotificationViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressUpdateViewModel", projectProgressUpdateViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel", projectProgressViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.propertyselection.ProjectPropertySelectionViewModel", projectPropertySelectionViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.selvavo.ProjectSelvaVoViewModel", projectSelvaVoViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel", projectJallaLioViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectSnagUpdateViewModel", projectSnagUpdateViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.start_activity.ProjectStartActivityViewModel", projectStartActivityViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.sync.ProjectSyncViewModel", projectSyncViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel", projectTowerViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.form.ProjectUpdateFormPhotoViewModel", projectUpdateFormPhotoViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ProjectViewModel", projectViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.checklist.ProjectWorkProgressDialogViewModel", projectWorkProgressDialogViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.evretro.EvreTroInspectionViewModel", evreTroInspectionViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.settings.SettingViewModel", settingViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.snagaction.SnagActionViewModel", snagActionViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel", snagDetailViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.checklist.SubmitInspectionViewModel", submitInspectionViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.ticket_details.attachments.TicketAttachmentViewModel", ticketAttachmentViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel", ticketDetailsViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.TicketHomeFlutterViewModel", ticketHomeFlutterViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel", ticketHomeViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel", ticketNewRequestViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.evretro.unit.UnitListViewModel", unitListViewModelProvider)
        builder.put("com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel", unitSelectionViewModelProvider)
        // Because the values are the unwrapped view model providers, looking up the same key twice
        // and calling get() on each result goes through the same when branch both times.
        return builder.build()
    }

    /** Builds the dependency selected by [providerId]. */
    @Suppress("UNCHECKED_CAST")
    class SwitchingProvider<T>(
        val singletonComponent: AppComponent,
        val factory: HandoffViewModelFactory,
        val providerId: Int
    ) : Provider<T> {

        /**
         * Copies the three constructor values into locals, then chooses a branch by providerId.
         * Each branch gets its inputs through get() on AppComponent providers or on this factory's
         * fields, calls one constructor or service lookup, and casts the result to T. The cast is
         * unchecked and T is erased at run time, so pairing a field's declared type with the wrong
         * id does not fail here; the ClassCastException appears later, where the caller uses the
         * object. Every field is read at call time, so no get() may run before the factory's
         * constructor has finished.
         */
        override fun get(): T {
            val thisFactory = factory
            val singleton: AppComponent = singletonComponent
            val id: Int = providerId
            return when (id) {
                // First call on a fresh factory, traced: projectRepositoryProvider.get() runs case
                // 1, which runs case 2 (building id 3, then id 4, which reuses id 3), then ids 5
                // and 6. Next, ids 7 and 8 are built, and id 5 comes back from the cache. A second
                // call repeats the AppComponent reads, but every factory-cached input comes back
                // unchanged.
                0 -> {
                    val analytics = singleton.analytics.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val abTesting = singleton.abTesting.get()
                    val oplogListener = singleton.oplogListener.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    ActivitySelectionViewModel(
                        analytics,
                        projectRepository,
                        networkHelper,
                        resourceProvider,
                        rxBinder,
                        handoffPref,
                        generalUtils,
                        abTesting,
                        oplogListener,
                        dateAndTimeUtils
                    ) as T
                }
                // Runs once per factory, behind projectRepositoryProvider. Inputs are fetched into
                // named locals and then passed by position. The constructor order is the one that
                // matters; swapping two fetch lines only changes which cached object is created
                // first.
                1 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val handoffCache = singleton.handoffCache.get()
                    val handoffDatabase = thisFactory.handoffDatabaseProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val permissionsApi = thisFactory.permissionsApiProvider.get()
                    val abTesting = singleton.abTesting.get()
                    ProjectRepositoryImpl(
                        handoffPref,
                        handoffCache,
                        handoffDatabase,
                        dateAndTimeUtils,
                        permissionsApi,
                        abTesting
                    ) as T
                }
                // Reached only from case 1 through handoffDatabaseProvider. The DocumentRepository
                // returned here is what that field types as data.contracts.DataRepository.
                2 -> {
                    // The wrapper and queryHelper here share one ReplicationController, because
                    // id 4 requests the same cached id 3.
                    val wrapper = thisFactory.couchbaseHelperWrapperProvider.get()
                    val queryHelper = thisFactory.queryHelperProvider.get()
                    DocumentRepository(wrapper, queryHelper) as T
                }
                // This is the one place a ReplicationControllerImpl is made. The sharing between
                // cases 2 and 4 holds only while every caller goes through
                // couchbaseHelperWrapperProvider. Calling get() directly on a new
                // SwitchingProvider with id 3 would skip the cache and make a second controller.
                3 -> {
                    val couchbaseHelper = singleton.couchbaseHelper.get()
                    ReplicationControllerImpl(couchbaseHelper) as T
                }
                // HandoffRepository receives its controller from the cached field. Case 3 must
                // therefore never depend on id 2 or id 4: such a back edge would make construction
                // call itself before the first instance exists.
                4 -> {
                    val couchbaseHelperWrapper = thisFactory.couchbaseHelperWrapperProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    HandoffRepository(couchbaseHelperWrapper, handoffPref) as T
                }
                // ValueFormatterImpl needs no inputs, so this branch never triggers any other
                // build.
                5 -> ValueFormatterImpl() as T
                // The config is loaded and kotlinServerUrl is read when this branch runs. Behind
                // the cache, that happens once per factory, so a later change to the config does
                // not reach the PermissionsApi already handed out.
                6 -> {
                    val handoffNetwork = singleton.handoffNetwork.get()
                    val fileUtils = singleton.fileUtils.get()
                    handoffNetwork.getService(PermissionsApi::class.java,
                        fileUtils.loadConfig().getProperty("kotlinServerUrl")) as T
                }
                // 28 of the 41 view model branches read this one binder. Its lifetime is therefore
                // the factory's, not any single view model's.
                7 -> DisposableBinder() as T
                8 -> RandomIdProvider() as T
                // Fetches rxBinder before the repository. On a fresh factory, id 7 is created
                // first and the onboarding chain second (id 10 with ids 11 to 15, plus ids 5 and 8
                // if missing). The project repository is not touched.
                9 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val analytics = singleton.analytics.get()
                    ChangePasswordViewModel(
                        rxBinder,
                        handoffPref,
                        resourceProvider,
                        onBoardingRepository,
                        dispatcherProvider,
                        analytics
                    ) as T
                }
                // Seven of the thirteen inputs come from this factory's cached fields (ids 11, 12,
                // 13, 14, 15, 5 and 8), and six come straight from AppComponent. As a cached
                // branch it runs once per factory, so the services and version values fixed here
                // stay the same for the repository's whole life.
                10 -> {
                    val onBoardingApi = thisFactory.onBoardingApiProvider.get()
                    val onBoardingLoginApi = thisFactory.onBoardingLoginApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val handoffCache = singleton.handoffCache.get()
                    val remoteConfig = thisFactory.remoteConfigProvider.get()
                    val firebaseAuthToken = thisFactory.firebaseAuthTokenProvider.get()
                    val firebaseMessagingToken = thisFactory.firebaseMessagingTokenProvider.get()
                    val fileUtils = singleton.fileUtils.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    // The declared Long must match the type AppComponent's versionCode yields, or
                    // this line stops compiling. The value then goes into the constructor by
                    // position, between generalUtils and versionName.
                    val versionCode: Long = singleton.versionCode.get()
                    val versionName = singleton.versionName.get()
                    val buildNumber = singleton.buildNumber.get()
                    OnBoardingRepositoryImpl(
                        onBoardingApi,
                        onBoardingLoginApi,
                        handoffPref,
                        handoffCache,
                        remoteConfig,
                        firebaseAuthToken,
                        firebaseMessagingToken,
                        fileUtils,
                        dateAndTimeUtils,
                        generalUtils,
                        versionCode,
                        versionName,
                        buildNumber
                    ) as T
                }
                11 -> {
                    val handoffNetwork = singleton.handoffNetwork.get()
                    val fileUtils = singleton.fileUtils.get()
                    // This uses the same URL key as ids 6 and 51 but goes through findService.
                    // The third argument is true here and false for id 12, which is the only
                    // difference between how the two onboarding APIs are built. As with the other
                    // cached services, the URL is read once.
                    handoffNetwork.findService(OnBoardingApi::class.java,
                        fileUtils.loadConfig().getProperty("kotlinServerUrl"), true) as T
                }
                12 -> {
                    val handoffNetwork = singleton.handoffNetwork.get()
                    val fileUtils = singleton.fileUtils.get()
                    // Same server URL key as case 11 but a different service class. The result is
                    // kept in its own cached field, so it is a separate object from OnBoardingApi.
                    handoffNetwork.findService(OnBoardingLoginApi::class.java,
                        fileUtils.loadConfig().getProperty("kotlinServerUrl"), false) as T
                }
                // Wraps the AppComponent remote config object. This is the only ConfigSource this
                // factory builds.
                13 -> {
                    val firebaseRemoteConfig = singleton.firebaseRemoteConfig.get()
                    FirebaseConfigSource(firebaseRemoteConfig) as T
                }
                // FirebaseAuthSource is handed out as Publisher to the onboarding repository, its
                // only consumer here.
                14 -> {
                    val firebaseAuth = singleton.firebaseAuth.get()
                    FirebaseAuthSource(firebaseAuth) as T
                }
                // MessagingTokenProvider wraps firebaseMessaging and is passed to case 10 as its
                // TokenProvider.
                15 -> {
                    val firebaseMessaging = singleton.firebaseMessaging.get()
                    MessagingTokenProvider(firebaseMessaging) as T
                }
                // Seven inputs. Three come from cached fields (project repository, binder, id
                // provider) and four from AppComponent, and they are passed in fetch order.
                16 -> {
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val handoffPref = singleton.handoffPref.get()
                    val analytics = singleton.analytics.get()
                    CreateUnitViewModel(
                        projectRepository,
                        networkHelper,
                        rxBinder,
                        generalUtils,
                        oplogListener,
                        handoffPref,
                        analytics
                    ) as T
                }
                // Reads only AppComponent, so no repository, service or formatter is built along
                // with this view model.
                17 -> {
                    val analytics = singleton.analytics.get()
                    val handoffPref = singleton.handoffPref.get()
                    val fileUtils = singleton.fileUtils.get()
                    DialogFloorMapDrawingsViewModel(analytics, handoffPref, fileUtils) as T
                }
                // Fetches the onboarding repository first. On a fresh factory, opening this screen
                // builds ids 10 to 15 (and ids 5 and 8 if missing) before the EmailValidator, id
                // 19.
                18 -> {
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val appInfo = thisFactory.appInfoProvider.get()
                    val analytics = singleton.analytics.get()
                    ForgotPasswordViewModel(
                        onBoardingRepository,
                        dispatcherProvider,
                        resourceProvider,
                        appInfo,
                        analytics
                    ) as T
                }
                // No inputs. Reached through appInfoProvider, which caches it.
                19 -> EmailValidator() as T
                // Nine inputs. Here the fetch order and the constructor order happen to coincide,
                // so the locals read straight down into FormViewModel.
                20 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val oplogListener = singleton.oplogListener.get()
                    val fileUtils = singleton.fileUtils.get()
                    val sessionStore = singleton.sessionStore.get()
                    val analytics = singleton.analytics.get()
                    FormViewModel(
                        rxBinder,
                        generalUtils,
                        dateAndTimeUtils,
                        projectRepository,
                        networkHelper,
                        oplogListener,
                        fileUtils,
                        sessionStore,
                        analytics
                    ) as T
                }
                // The constructor takes networkHelper, rxBinder, analytics and projectRepository
                // in that order, which differs from the fetch order. Because each value sits in a
                // named local, the call must follow the constructor, not the lines above it.
                21 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val analytics = singleton.analytics.get()
                    LocationPickerViewModel(networkHelper, rxBinder, analytics,
                        projectRepository) as T
                }
                // On a fresh factory this single call builds fifteen cached objects: id 7; id 10
                // with ids 11 to 15, 5 and 8; id 1 with ids 2, 3, 4 and 6; and finally id 19. Ids
                // 5 and 8 come back from the cache the second time they are asked for within this
                // branch.
                22 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val analytics = singleton.analytics.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val appInfo = thisFactory.appInfoProvider.get()
                    OnBoardingLoginViewModel(
                        rxBinder,
                        handoffPref,
                        resourceProvider,
                        networkHelper,
                        onBoardingRepository,
                        projectRepository,
                        dispatcherProvider,
                        analytics,
                        dateAndTimeUtils,
                        appInfo
                    ) as T
                }
                // Reads the same two repositories as case 22 but no EmailValidator. The nine
                // locals are passed in the order they are fetched.
                23 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val analytics = singleton.analytics.get()
                    OnBoardingSplashViewModel(
                        rxBinder,
                        handoffPref,
                        resourceProvider,
                        dateAndTimeUtils,
                        networkHelper,
                        dispatcherProvider,
                        onBoardingRepository,
                        projectRepository,
                        analytics
                    ) as T
                }
                // versionName is read from AppComponent here as well as in case 10, so the about
                // screen and the onboarding repository each receive what AppComponent supplies.
                24 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val versionName = singleton.versionName.get()
                    val analytics = singleton.analytics.get()
                    ProjectAboutViewModel(
                        handoffPref,
                        onBoardingRepository,
                        projectRepository,
                        dateAndTimeUtils,
                        versionName,
                        analytics
                    ) as T
                }
                // Cases 25, 27, 28, 33 and 36 all call their constructors with the same order:
                // networkHelper, rxBinder, handoffPref, oplogListener, analytics,
                // dateAndTimeUtils, generalUtils, sessionStore, projectRepository. Each fetches
                // those inputs in its own order. Cases 30 and 31 use that order without
                // sessionStore.
                25 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val sessionStore = singleton.sessionStore.get()
                    val analytics = singleton.analytics.get()
                    ProjectActivityDetailsViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        sessionStore,
                        projectRepository
                    ) as T
                }
                // Eleven inputs. Apart from case 42, this is the only branch that needs both
                // dispatcherProvider and abTesting.
                26 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val sessionStore = singleton.sessionStore.get()
                    val abTesting = singleton.abTesting.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val analytics = singleton.analytics.get()
                    ProjectAgendaViewModel(
                        rxBinder,
                        networkHelper,
                        dispatcherProvider,
                        projectRepository,
                        handoffPref,
                        sessionStore,
                        abTesting,
                        dateAndTimeUtils,
                        generalUtils,
                        oplogListener,
                        analytics
                    ) as T
                }
                // Same constructor shape as case 25; only the order of the fetch lines differs.
                27 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val sessionStore = singleton.sessionStore.get()
                    val analytics = singleton.analytics.get()
                    ProjectChecklistDetailsViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        sessionStore,
                        projectRepository
                    ) as T
                }
                // Same shape again. generalUtils is fetched fourth but passed seventh, and the
                // named locals keep that from mattering.
                28 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val sessionStore = singleton.sessionStore.get()
                    val analytics = singleton.analytics.get()
                    ProjectChecklistViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        sessionStore,
                        projectRepository
                    ) as T
                }
                // Only analytics, so this view model never causes any cached object to be built.
                29 -> {
                    val analytics = singleton.analytics.get()
                    ProjectFilterViewModel(analytics) as T
                }
                // The case 25 shape without sessionStore: eight inputs.
                30 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val analytics = singleton.analytics.get()
                    ProjectGroupedActivityViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        projectRepository
                    ) as T
                }
                // Identical inputs and constructor order to case 30, here for
                // ProjectNotificationViewModel.
                31 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val handoffPref = singleton.handoffPref.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val analytics = singleton.analytics.get()
                    ProjectNotificationViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        projectRepository
                    ) as T
                }
                // Needs analytics and the shared id provider. Building it creates id 8 if nothing
                // has done so yet.
                32 -> {
                    val analytics = singleton.analytics.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    ProjectProgressUpdateViewModel(analytics, generalUtils) as T
                }
                // Case 25 shape, for ProjectProgressViewModel.
                33 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val sessionStore = singleton.sessionStore.get()
                    val oplogListener = singleton.oplogListener.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val analytics = singleton.analytics.get()
                    ProjectProgressViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        sessionStore,
                        projectRepository
                    ) as T
                }
                // Five inputs, passed in fetch order. The first call builds the project repository
                // chain and the binder if they are missing.
                34 -> {
                    val analytics = singleton.analytics.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val sessionStore = singleton.sessionStore.get()
                    ProjectPropertySelectionViewModel(
                        analytics,
                        projectRepository,
                        networkHelper,
                        rxBinder,
                        sessionStore
                    ) as T
                }
                // Needs only analytics and the shared formatter, id 5.
                35 -> {
                    val analytics = singleton.analytics.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    ProjectSelvaVoViewModel(analytics, dateAndTimeUtils) as T
                }
                // Case 25 shape. The fetch order starts with handoffPref, but the constructor call
                // uses the common order.
                36 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val sessionStore = singleton.sessionStore.get()
                    val oplogListener = singleton.oplogListener.get()
                    val analytics = singleton.analytics.get()
                    ProjectJallaLioViewModel(
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        sessionStore,
                        projectRepository
                    ) as T
                }
                // Analytics only, like case 29.
                37 -> {
                    val analytics = singleton.analytics.get()
                    ProjectSnagUpdateViewModel(analytics) as T
                }
                // Eight inputs passed in fetch order, including fileUtils from AppComponent.
                38 -> {
                    val sessionStore = singleton.sessionStore.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val fileUtils = singleton.fileUtils.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val analytics = singleton.analytics.get()
                    ProjectStartActivityViewModel(
                        sessionStore,
                        projectRepository,
                        networkHelper,
                        dateAndTimeUtils,
                        fileUtils,
                        rxBinder,
                        generalUtils,
                        analytics
                    ) as T
                }
                // Reads the onboarding repository but not the project repository. Opening this
                // screen first therefore builds ids 10 to 15 (and ids 5 and 8 if missing) without
                // creating the database chain.
                39 -> {
                    val analytics = singleton.analytics.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    ProjectSyncViewModel(analytics, onBoardingRepository, dispatcherProvider) as T
                }
                // Nine inputs, including abTesting, passed in fetch order.
                40 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val oplogListener = singleton.oplogListener.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val abTesting = singleton.abTesting.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val analytics = singleton.analytics.get()
                    ProjectTowerViewModel(
                        rxBinder,
                        networkHelper,
                        projectRepository,
                        handoffPref,
                        oplogListener,
                        generalUtils,
                        abTesting,
                        dateAndTimeUtils,
                        analytics
                    ) as T
                }
                // Five inputs, passed in fetch order. All come from AppComponent except the shared
                // id provider.
                41 -> {
                    val analytics = singleton.analytics.get()
                    val fileUtils = singleton.fileUtils.get()
                    val sessionStore = singleton.sessionStore.get()
                    val handoffPref = singleton.handoffPref.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    ProjectUpdateFormPhotoViewModel(
                        analytics,
                        fileUtils,
                        sessionStore,
                        handoffPref,
                        generalUtils
                    ) as T
                }
                // Twelve inputs, passed in the order fetched, with both repositories among them.
                // On a fresh factory this builds both repository chains.
                42 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val onBoardingRepository = thisFactory.onBoardingRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val sessionStore = singleton.sessionStore.get()
                    val abTesting = singleton.abTesting.get()
                    val oplogListener = singleton.oplogListener.get()
                    val analytics = singleton.analytics.get()
                    ProjectViewModel(
                        rxBinder,
                        resourceProvider,
                        projectRepository,
                        onBoardingRepository,
                        networkHelper,
                        dispatcherProvider,
                        handoffPref,
                        dateAndTimeUtils,
                        sessionStore,
                        abTesting,
                        oplogListener,
                        analytics
                    ) as T
                }
                // Analytics and the shared formatter only.
                43 -> {
                    val analytics = singleton.analytics.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    ProjectWorkProgressDialogViewModel(analytics, dateAndTimeUtils) as T
                }
                // Six inputs, passed in fetch order.
                44 -> {
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val fileUtils = singleton.fileUtils.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val analytics = singleton.analytics.get()
                    EvreTroInspectionViewModel(
                        projectRepository,
                        networkHelper,
                        fileUtils,
                        rxBinder,
                        dateAndTimeUtils,
                        analytics
                    ) as T
                }
                // Three inputs. The first call builds the project repository chain if no earlier
                // view model has.
                45 -> {
                    val handoffPref = singleton.handoffPref.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val analytics = singleton.analytics.get()
                    SettingViewModel(handoffPref, projectRepository, analytics) as T
                }
                // The constructor order matches the fetch order: analytics, projectRepository,
                // rxBinder, networkHelper, fileUtils, handoffPref.
                46 -> {
                    val analytics = singleton.analytics.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val fileUtils = singleton.fileUtils.get()
                    val handoffPref = singleton.handoffPref.get()
                    SnagActionViewModel(
                        analytics,
                        projectRepository,
                        rxBinder,
                        networkHelper,
                        fileUtils,
                        handoffPref
                    ) as T
                }
                // Eleven inputs in fetch order. No other branch passes resourceProvider together
                // with fileUtils and sessionStore.
                47 -> {
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val handoffPref = singleton.handoffPref.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val resourceProvider = singleton.resourceProvider.get()
                    val fileUtils = singleton.fileUtils.get()
                    val sessionStore = singleton.sessionStore.get()
                    val analytics = singleton.analytics.get()
                    SnagDetailViewModel(
                        projectRepository,
                        rxBinder,
                        networkHelper,
                        handoffPref,
                        dateAndTimeUtils,
                        generalUtils,
                        oplogListener,
                        resourceProvider,
                        fileUtils,
                        sessionStore,
                        analytics
                    ) as T
                }
                // Analytics and the shared id provider, like case 32.
                48 -> {
                    val analytics = singleton.analytics.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    SubmitInspectionViewModel(analytics, generalUtils) as T
                }
                // Reads the cached attachment repository, id 50. Whichever of cases 49, 52 and 55
                // runs first builds the file handling service and the repository behind it.
                49 -> {
                    val attachmentRepository = thisFactory.attachmentRepositoryProvider.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val analytics = singleton.analytics.get()
                    TicketAttachmentViewModel(
                        attachmentRepository,
                        dispatcherProvider,
                        analytics
                    ) as T
                }
                // Cached behind attachmentRepositoryProvider. Combines the FileApi from id 51 with
                // handoffPref.
                50 -> {
                    val fileHandlingApi = thisFactory.fileHandlingApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    FileHandlingRepositoryImpl(fileHandlingApi, handoffPref) as T
                }
                // Like case 6, the service comes from getService with the kotlinServerUrl
                // property, read when this branch first runs through its cached field.
                51 -> {
                    val handoffNetwork = singleton.handoffNetwork.get()
                    val fileUtils = singleton.fileUtils.get()
                    handoffNetwork.getService(FileApi::class.java,
                        fileUtils.loadConfig().getProperty("kotlinServerUrl")) as T
                }
                // Takes the same eleven inputs, in the same constructor order starting with
                // dispatcherProvider, as case 55. Both ticket screens therefore work on one
                // attachment repository and one project repository.
                52 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val attachmentRepository = thisFactory.attachmentRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val handoffPref = singleton.handoffPref.get()
                    val fileUtils = singleton.fileUtils.get()
                    val analytics = singleton.analytics.get()
                    TicketDetailsViewModel(
                        dispatcherProvider,
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        attachmentRepository,
                        projectRepository,
                        fileUtils
                    ) as T
                }
                // Constructor order is networkHelper, rxBinder, analytics, projectRepository, the
                // same as LocationPickerViewModel in case 21.
                53 -> {
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val analytics = singleton.analytics.get()
                    TicketHomeFlutterViewModel(networkHelper, rxBinder, analytics,
                        projectRepository) as T
                }
                // Six inputs, passed in fetch order.
                54 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val analytics = singleton.analytics.get()
                    TicketHomeViewModel(
                        rxBinder,
                        projectRepository,
                        networkHelper,
                        dateAndTimeUtils,
                        handoffPref,
                        analytics
                    ) as T
                }
                // Mirrors case 52 input for input; only the class constructed differs. A new
                // parameter on one of the two constructors does not carry over to the other.
                55 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val generalUtils = thisFactory.generalUtilsProvider.get()
                    val dateAndTimeUtils = thisFactory.dateAndTimeUtilsProvider.get()
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val attachmentRepository = thisFactory.attachmentRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val dispatcherProvider = singleton.dispatcherProvider.get()
                    val oplogListener = singleton.oplogListener.get()
                    val fileUtils = singleton.fileUtils.get()
                    val handoffPref = singleton.handoffPref.get()
                    val analytics = singleton.analytics.get()
                    TicketNewRequestViewModel(
                        dispatcherProvider,
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        oplogListener,
                        analytics,
                        dateAndTimeUtils,
                        generalUtils,
                        attachmentRepository,
                        projectRepository,
                        fileUtils
                    ) as T
                }
                // Only the shared binder and analytics.
                56 -> {
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val analytics = singleton.analytics.get()
                    UnitListViewModel(rxBinder, analytics) as T
                }
                // The last valid id. Any providerId not matched above, such as 58 or a negative
                // number, reaches the else branch and throws an AssertionError carrying that id.
                // The check happens on get(), not when the SwitchingProvider is constructed.
                57 -> {
                    val projectRepository = thisFactory.projectRepositoryProvider.get()
                    val networkHelper = singleton.networkHelper.get()
                    val rxBinder = thisFactory.projectApiProvider.get()
                    val handoffPref = singleton.handoffPref.get()
                    val abTesting = singleton.abTesting.get()
                    val analytics = singleton.analytics.get()
                    UnitSelectionViewModel(
                        projectRepository,
                        networkHelper,
                        rxBinder,
                        handoffPref,
                        abTesting,
                        analytics
                    ) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }
}
