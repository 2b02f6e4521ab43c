/*
 * Backs the project screens by holding the LiveData they observe and running repository reads and
 * writes as Rx chains that subscribe on the IO scheduler, deliver on the main thread and are held
 * by rxBinder, which init resets and onCleared disposes. Startup runs through invokeInitialValues,
 * then syncPendingData, then initialize when a property or module is picked. initialize then
 * reaches loadProject directly or through the pending-ticket check, and loadProject ends in
 * loadProperties and handleSelectedItems. Many members are alias getters or delegated vars over
 * the same fields, so a write through one name is seen through every other. logout clears the
 * repository and preferences on an IO coroutine.
 */
package com.cytatec.handoff.project.screens

import abtesting.ABTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.handlers.FirebaseLogoutCoroutine
import kotlinx.coroutines.launch
import aws.AwsUtils
import app.base.BaseViewModel
import com.cytatec.handoff.models.NotificationWrapper
import com.google.gson.reflect.TypeToken
import app.rx.ResponseUtils
import app.rx.RxBinder
import app.rx.bindCompletable
import app.rx.bindObservable
import app.rx.bindSingle
import app.support.ValueFormatter
import app.handlers.ProjectFlagRunnable
import app.handlers.ProjectViewModelConsumer
import app.handlers.reclaimSession
import app.handlers.ReplicationRetryHandler
import app.handlers.SessionErrorHandler
import app.handlers.ToolbarInfoConsumer
import app.handlers.ReplicatorEventHandler
import app.rx.bindFlowable
import app.handlers.UserResponseHandler
import app.handlers.ViewModelActionRunnable
import app.handlers.ViewModelTaskRunnable
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger2
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import app.di.DispatcherProvider
import app.repository2.DatabaseRepository
import app.repository2.UserAccountRepository
import app.media.ResourceProvider
import strings.StringUtils2

/**
 * The analytics argument goes to BaseViewModel; every LiveData setValue inside the Rx callbacks
 * below is safe only because each chain observes on rxSchedulerProvider's main-thread scheduler.
 */
class ProjectViewModel(
    val rxBinder: RxBinder,
    val resourceProvider: ResourceProvider,
    val projectRepository: DatabaseRepository,
    val onBoardingRepository: UserAccountRepository,
    val rxSchedulerProvider: AppComponents,
    val coroutineDispatcherProvider: DispatcherProvider,
    val handoffPref: UserPreferences,
    val dateAndTimeUtils: ValueFormatter,
    val awsUtils: AwsUtils,
    val abTesting: ABTesting,
    oplogProcessor: OplogListener,
    analytics: Logger2
) : BaseViewModel(analytics) {


    /**
     * The Unit-typed LiveData act as one-shot signals: observers react to the set itself, since
     * the value carries nothing.
     */
    val errorMessage = MutableLiveData<String>()
    val projectLoaded = MutableLiveData<Unit>()
    val userName = MutableLiveData<String>()
    val accountName = MutableLiveData<String>()
    val selectedUserId = MutableLiveData<String>()
    val projectOwner = MutableLiveData<String>()
    val projectAddress = MutableLiveData<String>()
    val projectCode = MutableLiveData<String>()
    val projectType = MutableLiveData<String>()
    val syncCompleted = MutableLiveData<Unit>()
    val uploadCompleted = MutableLiveData<Unit>()
    val isLoading = MutableLiveData<Boolean>()
    val isRefreshing = MutableLiveData<Boolean>()
    val isInitialCheckDone = MutableLiveData<Unit>()
    val showAccountSettings = MutableLiveData<Unit>()
    val showError = MutableLiveData<Unit>()
    val showEmpty = MutableLiveData<Unit>()
    /**
     * isEmptyList and showEmptyState start at false, so an observer gets a value before any load
     * has run.
     */
    val isEmptyList = MutableLiveData<Boolean>(false)
    val showEmptyState = MutableLiveData<Boolean>(false)
    val toolbarInfo = MutableLiveData<String>()
    val projectName = MutableLiveData<String>()
    val projectDescription = MutableLiveData<String>()
    val projectStatus = MutableLiveData<String>()
    val openProject = MutableLiveData<Unit>()
    val navigateBack = MutableLiveData<Unit>()



    val openProperty = MutableLiveData<Unit>()
    val showLoadError = MutableLiveData<Unit>()


    val attachmentCount = MutableLiveData<Int>()
    val showNoAttachments = MutableLiveData<Unit>()
    val pendingItems = MutableLiveData<List<String>>()
    /**
     * unreadNotifications starts at 0 and is rewritten whole by countUnreadNotifications, never
     * incremented in place.
     */
    val unreadNotifications = MutableLiveData(0)
    /**
     * The first half is the replicator status text and the second the connection flag;
     * setNetworkState replaces only the second half.
     */
    val replicationStatus = MutableLiveData<Pair<String, Boolean>>()

    /** The photos still waiting for upload, and the transfer count the upload dialog shows. */
    val pendingPhotos get() = awsUtils.getPendingFiles()
    fun getTotalCount() = awsUtils.getTotalCount()

    /**
     * Reads the pending list once; with 3 pending files attachmentCount becomes 3, while an empty
     * list fires showNoAttachments and leaves attachmentCount at its previous value.
     */
    fun refreshAttachmentCount() {
        val attachments = awsUtils.getPendingFiles()
        if (attachments.isNotEmpty()) {
            attachmentCount.setValue(attachments.size)
        } else {
            showNoAttachments.setValue(Unit)
        }
    }


    /**
     * Reads the latest project once; on success the repository retry limit returns to 0 and the
     * badge is recounted before modules and properties are walked, and a failure fires
     * showLoadError and is logged.
     */
    fun loadProject() {
        projectRepository.observeLatest()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess { project ->
                projectRepository.setRetryLimit(0)
                countUnreadNotifications()




                // Every module that is both selected and synced is saved; with several matches
                // selectedModuleId ends on the last one, because each setValue overwrites the one
                // before.
                project.moduleList?.let { modules ->
                    for (module in modules) {
                        if (module.isSelected && module.isSynced) {
                            projectRepository.saveModule(module)
                            selectedModuleId.setValue(module.moduleId)
                        }
                    }
                }


                // Each selected and synced property runs the whole block below, layout downloads,
                // save, preference flags and loadProperties(false), so two matching properties
                // trigger two ticket loads.
                project.propertyList?.let { properties ->
                    for (property in properties) {
                        if (property.isSelected && property.isSynced) {
                            property.floorDrawings?.let { floorDrawingsProperty ->
                                floorDrawingsProperty.layoutMap?.let { layoutList ->
                                    if (layoutList.isNotEmpty()) {
                                        // Each layout with a non-null url is downloaded to a path
                                        // built from the property name and layout title: property
                                        // "Tower A" with layout "Level 1" gives "/Tower
                                        // A/LayoutMap/Level 1.jpeg"; a null title is written by
                                        // the string template as "null".
                                        val propertyName = property.propertyName
                                        layoutList.forEach { layout ->
                                            val layoutPath = layout.url
                                            if (null != layoutPath) {
                                                val signedUrl =
                                                    StringUtils2.toStoragePath(layoutPath)
                                                val fileName = "/${propertyName}/LayoutMap/${layout.title}.jpeg"
                                                awsUtils.downloadFile(signedUrl, fileName)
                                            }
                                        }
                                    }
                                }
                            }

                            projectRepository.saveProperty(property)



                            // Analytics is enabled when the user id is in the maker,
                            // start-activity or checker list, or in the create-unit list only
                            // while abTesting.isUnitCreation holds; null permissions or lists
                            // compare as not-true, so they count as absent.
                            val permissions = project.permissions
                            handoffPref.apply {

                                setAnalyticsEnabled(
                                    permissions?.allowedMaker?.contains(getUserId()) == true ||
                                            permissions?.allowedStartActivity?.contains(getUserId()) == true ||
                                            permissions?.allowedChecker?.contains(getUserId()) == true || (
                                            permissions?.allowedCreateUnit?.contains(getUserId()) == true && abTesting.isUnitCreation)
                                )

                                // Biometrics depend on the maker list alone.
                                setBiometricEnabled(
                                    permissions?.allowedMaker?.contains(getUserId()) == true
                                )
                            }
                            // The property id is published only after the property has been saved,
                            // and loadProperties gets false so no loading flag is carried into its
                            // handlers.
                            selectedPropertyId.setValue(property.propertyId)
                            loadProperties(false)
                        }
                    }
                }
            }
            .doOnError { error ->
                showLoadError.setValue(Unit)
                logError(error)
            }
            .bindSingle(rxBinder)
    }

    /**
     * Parses the string stored under getPushToken as JSON into a NotificationWrapper; an empty
     * string skips parsing and yields 0, and a null notifyList or entry throws at the non-null
     * assertions.
     */
    fun countUnreadNotifications() {
        val unreadNotificationCount = handoffPref.getPushToken()
        var notificationCount = 0
        if (0 < unreadNotificationCount.length) {
            val notifyIdList = ResponseUtils.createGson().fromJson(
                unreadNotificationCount,
                NotificationWrapperTypeToken().type
            ) as NotificationWrapper?
            if (null != notifyIdList) {
                for (notify in notifyIdList.notifyList!!) {
                    // An entry counts when it is new and either its propertyId equals the user
                    // email, its type is in the list (case-sensitive) or its type is admin_message
                    // in any case: entries task_assigned new, ADMIN_MESSAGE old and other new give
                    // 1.
                    if ((notify!!.propertyId == handoffPref.getUserEmail()) || (listOf(
                            "task_pending",
                            "due_date_crossed",
                            "priority_changed",
                            "due_date_changed",
                            "task_assigned",
                            "comment_added"
                        ).contains(
                            notify.type
                        )) || (notify.type.equals(
                            "admin_message",
                            ignoreCase = true
                        ))
                    ) {
                        if (notify.isNew) {

                            notificationCount++
                        }
                    }
                }
            }
        }
        // The count is posted even when it is 0, so a badge from an earlier count is cleared.
        unreadNotifications.setValue(
            notificationCount
        )
    }

    /**
     * The flag is raised before the chain starts, so a failed reclaim is not retried until
     * something clears it; refreshPending and refreshing read and write this same field.
     */
    var notificationsLoaded = false
    fun fetchNotificationsOnce() {
        if (notificationsLoaded) return
        notificationsLoaded = true
        // rxSingle turns the suspending reclaimSession into a Single so it can be bound like the
        // other chains; both handlers are built with index 0.
        rxSingle { reclaimSession() }
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess(UserResponseHandler(this, 0))
            .doOnError(SessionErrorHandler(this, 0))
            .bindSingle(rxBinder)
    }

    /**
     * Sorts items by case-sensitive prefix: ["ticket-1","task-2","activity-3","note"] puts two
     * into tickets and one into activityChanges, and "note" is dropped.
     */
    fun handleSelectedItems(items: List<String>, setLoading: Boolean) {
        val activityChanges = arrayListOf<String>()
        val tickets = mutableListOf<String>()
        items.forEach { item ->
            if (item.startsWith("ticket", ignoreCase = false) ||
                item.startsWith("task", ignoreCase = false)) {
                tickets.add(item)
            } else {
                if (item.startsWith("activity", ignoreCase = false)) {
                    activityChanges.add(item)
                }
            }
        }
        if (tickets.isNotEmpty()) {
            tickets.forEach { ticket ->
                if (ticket.startsWith("ticket", ignoreCase = false)) {
                    // Only ticket-prefixed items go to uploadFileName, through postValue, so
                    // several posts made before the main thread runs can reach observers as the
                    // last one only.
                    uploadFileName.postValue(ticket)
                }
            }
            // The page size is set to the ticket-and-task count (2 in the example above), and the
            // last-updated time is stamped.
            projectRepository.setPageSize(tickets.size)
            handoffPref.setLastUpdated(dateAndTimeUtils.getSyncTime())
        }
        if (activityChanges.isNotEmpty()) {
            // toSet drops duplicates while keeping first-seen order, and setLoading is passed to
            // both handlers; the timestamp after the chain is set when it subscribes, not when it
            // completes.
            projectRepository.getTicketChanges(activityChanges.toSet().toList())
                .subscribeOn(rxSchedulerProvider.getIo())
                .observeOn(rxSchedulerProvider.getMainThread())
                .doOnComplete(ProjectFlagRunnable(this, setLoading))
                .doOnError(ReplicationRetryHandler<Any>(setLoading, this, activityChanges))
                .bindCompletable(rxBinder)
            handoffPref.setLastUpdated(dateAndTimeUtils.getSyncTime())
        }
    }


    /**
     * An empty ticket list and a failed read both end in showEmptyState true; only a non-empty
     * list reaches handleSelectedItems.
     */
    fun loadProperties(setLoading: Boolean) {
        projectRepository.observeTickets()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess { items ->
                if (items.isEmpty()) {
                    showEmptyState.setValue(true)
                } else {
                    handleSelectedItems(items, setLoading)
                }
            }
            .doOnError { error ->
                showEmptyState.setValue(true)
                logError(error)
            }
            .bindSingle(rxBinder)
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so fields declared after
     * the init block below are still unset while it runs.
     */
    val selectedPropertyId = MutableLiveData<String>()
    val selectedFloor = MutableLiveData<String>()
    val selectedModuleId = MutableLiveData<String>()
    val selectedUnitName = MutableLiveData<String>()
    val selectedUnit = MutableLiveData<String>()
    val isSynced = MutableLiveData<Boolean>()
    var isBusy = false
    var isMonitoring = false
    init {
        // The binder is reset before the three long-lived streams (toolbar info, totals and
        // replicator events) are bound to it.
        rxBinder.reset()
        projectRepository.observeToolbarInfo()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnNext(ToolbarInfoConsumer<Any>(this))
            .bindObservable(rxBinder)
        projectRepository.observeTotal()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnNext(ProjectViewModelConsumer(this, 0))
            .bindObservable(rxBinder)
        // The replicator's status, progress, changed documents and errors reach the screens.
        projectRepository.observeReplicatorEvents()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnNext(ReplicatorEventHandler<Any>(this))
            .bindFlowable(rxBinder)
    }

    /**
     * A constant name returned to BaseViewModel for this screen.
     */
    override fun getScreenName(): String {
        return "PROJECT"
    }

    /**
     * The subclass keeps NotificationWrapper as the generic type Gson needs in
     * countUnreadNotifications.
     */
    class NotificationWrapperTypeToken : TypeToken<NotificationWrapper>()

    /**
     * A non-empty user role skips the ticket check: the sync state is recorded and the project
     * loads at once.
     */
    fun initialize() {
        if (0 < handoffPref.getUserRole().length) {
            recordSyncState()
            loadProject()
            return
        }
        /**
         * The same timer name is logged at 330 and in saveUnitsFromCloud, whichever path ends the
         * transformation.
         */
        analytics.startTimer("TRANSFORMATION_TIME_DELTA")
        projectRepository.observeTickets()
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess { items ->
                if (items.isNotEmpty()) {
                    // Pending tickets stop here: the project does not load until the screen acts
                    // on pendingItems, for example through saveUnitsFromCloud.
                    pendingItems.setValue(items)
                } else {
                    logScreen("TRANSFORMATION_TIME_DELTA")
                    recordSyncState()
                    loadProject()
                }
            }
            .doOnError { error -> logError(error) }
            .bindSingle(rxBinder)
    }

    /** Whether a property (userEmail) or a module (userRole) is picked: its project can load. */
    val isPicked get() = handoffPref.getUserEmail().isNotEmpty() || handoffPref.getUserRole().isNotEmpty()

    /**
     * The screen's first values: the drawer header's user name, the pull of the user's channels
     * (the replicator is built and started), and the project when one is picked (on the first
     * open none is: the sync page opens the project list).
     */
    fun invokeInitialValues() {
        // projectName is filled from the value handoffPref.getLocale returns.
        projectName.value = handoffPref.getLocale()
        syncPendingData()
        // syncPendingData only subscribes, so initialize runs without waiting for the local
        // changes to be saved.
        if (isPicked) initialize()
    }

    /**
     * The local change rows are read and passed whole to saveTasks; completion goes to
     * ViewModelTaskRunnable with index 0.
     */
    fun syncPendingData() {
        projectRepository.getLocalChanges()
            .flatMapCompletable { rows ->
                projectRepository.saveTasks(rows)
            }
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnComplete(ViewModelTaskRunnable(this, 0))
            // A failed save is logged (SessionErrorHandler 1); the local data stays.
            .doOnError(SessionErrorHandler(this, 1))
            .bindCompletable(rxBinder)
    }


    val uploadFileName = MutableLiveData<String>()

    val isSyncing = MutableLiveData(false)

    val activityCount = MutableLiveData(0)
    val networkConnected = MutableLiveData<Boolean>()

    var isRequestPending = false

    var isNetworkConnected = false


    /**
     * Uses postValue so it can be called off the main thread; with ("Syncing", false) stored, a
     * call with true posts ("Syncing", true).
     */
    fun setNetworkState(connected: Boolean) {
        isNetworkConnected = connected
        this.networkConnected.postValue(connected)
        // getValue returns the last applied value, so a replicationStatus post still queued is not
        // seen here.
        val current = replicationStatus.getValue()
        val status = current?.first
        // Without a current status, only the connection flag changes.
        if (null != status) {
            replicationStatus.postValue(
               Pair(
                    status,
                    connected
                )
            )
        }
    }

    /**
     * isTrackingPaused, isPaused and isTaskMilestoneEvent are delegated to this field, so setting
     * any of them sets all four.
     */
    var isSyncEnabled = false

    // The names the sync status observers, menus and result listeners give the members above.
    val searchQuery = MutableLiveData<String>()
    val mode = MutableLiveData<Unit>()
    val errorState = MutableLiveData<String>()
    val tutorialRequested = MutableLiveData<Boolean>()
    /**
     * The getter returns the same LiveData object, so observers of either name see the same
     * values.
     */
    val showTutorial get() = tutorialRequested
    /** The drawer's open state: false closes it (every drawer item hides it first). */
    val showDrawer = MutableLiveData<Boolean>()
    /** The ticket module's list the sync was asked from: my tickets, or the shared-with-me filter. */
    var mIsMyTicketClicked = false
    var isFilterByShared = false
    /**
     * These getters return the same objects as activityCount, replicationStatus and
     * onBoardingRepository, not copies.
     */
    val unreadCount get() = activityCount
    val count get() = activityCount
    val networkStatus get() = replicationStatus
    val connectionState get() = replicationStatus
    val boardingRepository get() = onBoardingRepository
    /**
     * Delegating to a property reference forwards both reads and writes to the named var.
     */
    var isUnauthorized by this::isMonitoring
    var isTrackingPaused by this::isSyncEnabled
    var isPaused by this::isSyncEnabled
    var isTaskMilestoneEvent by this::isSyncEnabled
    var refreshPending by this::notificationsLoaded
    var refreshing by this::notificationsLoaded

    /** Reclaims the session again (the once-flag is cleared by the caller). */
    fun reload() = fetchNotificationsOnce()

    /** The pending photos are sent again (the queue PhotoSyncWorker sends). */
    fun refresh() = awsUtils.clearPending()

    /** The sync options' send action: the local changes go to the server. */
    fun milestoneEvent() = syncPendingData()

    /** The drawer's agenda item: the agenda opens (ProjectActivityMenuCallback 2, openHomeScreen). */
    val openAgenda = MutableLiveData<Unit>()
    /**
     * setValue here means openHome, and onTutorialRequested through it, must be called on the main
     * thread.
     */
    fun openHome() = openAgenda.setValue(Unit)

    /** The drawer's tutorial item: home opens, where the tutorial flag is read. */
    fun onTutorialRequested() = openHome()

    /** The sync screen's transformation step: the sync state is recorded, then the project loads. */
    fun refreshData() = recordSyncState()

    /**
     * Another name for loadProject, used from saveUnitsFromCloud.
     */
    fun load() = loadProject()

    /**
     * The transformation of the pending units (initialize's pendingItems): their channels are
     * pulled and saved (saveTasks); then the screen is told the data is being prepared and the
     * project loads, as ProjectSyncFragment's end of transformation does (agenda DeferredAction 4).
     * A failure goes to [onError].
     */
    fun saveUnitsFromCloud(units: List<*>, onSuccess: (Any?) -> Any, onError: io.reactivex.rxjava3.functions.Consumer<Any?>) {
        // Each unit is passed as its toString text; on completion the order is fixed: onSuccess
        // message, timer log, recordSyncState, then loadProject, so the sync state is stored
        // before the project is read.
        projectRepository.saveTasks(units.map { it.toString() })
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnComplete {
                onSuccess("Preparing Data ....")
                logScreen("TRANSFORMATION_TIME_DELTA")
                refreshData()
                load()
            }
            .doOnError(onError)
            .bindCompletable(rxBinder)
    }



    /**
     * Stamps the sync time, then adds an entry to the set read from getHiddenFields and saves it
     * as favorite ids; being a set, repeating a call adds nothing new.
     */
    fun recordSyncState() {
        val syncTimestamp = dateAndTimeUtils.getSyncTime()
        handoffPref.apply {
            setLastUpdated(syncTimestamp)
            // With an email the email itself is stored and pendingItems is emptied; otherwise role
            // and account are joined, role "R1" and account "North" giving "R1_North".
            if (0 < getUserEmail().length) {
                val favorites = getHiddenFields().toMutableSet()
                favorites.add(getUserEmail())
                setFavoriteIds(favorites)

                pendingItems.setValue(arrayListOf())
            } else {
                val favorites = getHiddenFields().toMutableSet()
                favorites.add("${getUserRole()}_${getAccountName()}")
                setFavoriteIds(favorites)
            }
        }
    }


    /** The time of the last sync that recordSyncState kept. */
    fun getUserSyncTimestamp(): Long = handoffPref.getLastReplicationTime()

    /** Posted once a logout has cleared the session; the activity returns to login. */
    val loggedOut = MutableLiveData<Unit>()

    /**
     * Logout: this device's FCM token is removed at the server, the local data and the session
     * are cleared, then loggedOut is posted. A failed server call does not keep the user in.
     */
    fun logout() {
        // Runs on the IO dispatcher, so the result is sent with postValue; the server call's
        // exception is caught and logged so clearAll and clear still run.
        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) {
            try {
                FirebaseLogoutCoroutine(this@ProjectViewModel, handoffPref.appId).execute()
            } catch (e: Exception) {
                logError(e)
            }
            projectRepository.clearAll()
            handoffPref.clear()
            loggedOut.postValue(Unit)
        }
    }

    /**
     * Disposing the binder first stops every bound chain before the base class clears.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

}
