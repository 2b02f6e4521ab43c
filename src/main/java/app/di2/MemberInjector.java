/*
 * Fragment component that sets each screen's injected fields by reading providers from its two
 * parent components, and forwards the view-model factory lookup to the activity parent. Each
 * inject override only assigns values returned by provider get calls at the moment it is called,
 * and creates no objects itself. So what a field receives, and whether repeated get calls share
 * one instance, is decided by the parent's provider. Every override is final and must stay in step
 * with the interfaces ComponentBase lists.
 */
package app.di2;

import app.agenda.AgendaTowerFragment;
import app.agenda.callbacks.ProjectAgendaFragment;
import agenda.group.view.GroupedActivityDetailsFragment;
import agenda.group.view.GroupedActivityFragment;
import agenda.group.view.GroupedTabFragment;
import app.attachments.SnagDetailFragment;
import app.callbacks2.ActivityDetailsFragment;
import app.callbacks3.ProjectProgressFragment;
import app.callbacks3.ProjectProgressUpdateDialog;
import app.settings.ChangePasswordFragment;
import app.checklist.ChecklistDetailFragment;
import app.checklist.ChecklistDetailFragment2;
import app.checklist.ChecklistFragment;
import app.checklist.ProjectWorkProgressDialog;
import createunit.CreateUnitFragment;
import app.form.FormFieldSheet;
import app.form.FormFragment;
import app.form.PhotoUpdateDialog;
import app.form.SignatureDialogFragment;
import app.history.FileHistoryFragment;
import app.project.sync.ProjectSyncDialogFragment;
import app.ui.about.ProjectAboutFragment;
import filter.ui.FilterDialogFragment;
import app.form.SeekBarDialog;
import app.inspection.InspectionDialogFragment;
import app.notifications.ui.NotificationListFragment;
import app.notifications.ui.NotificationsFragment;
import app.project.start.ProjectStartFragment;
import app.project.sync.CountdownDialogFragment;
import app.project.sync.ProjectSyncFragment;
import app.project.sync.SyncFragment;
import app.propertyselection.PropertySelectionFragment;
import app.evretro.activity.ActivitySelectionFragment;
import app.evretro.unit.UnitListDialogFragment;
import app.evretro.unit.UnitListFragment;
import app.evretro.unit.UnitSelectionFragment;
import selvavo.SelvaVoFragment;
import app.snag.SnagActionDialog;
import app.jallalio.ui.ProjectUpdateSnagDialog;
import app.jallalio.ui.JallaLioFragment;
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog;
import app.sort.SortDialog;
import app.ticket.attachments.AttachmentsFragment;
import app.ticket.details.TicketDetailsFragment;
import app.ticket.location.LocationPickerDialog;
import app.ticket.ui.TicketFlutterFragment;
import app.ticket.ui.TicketHomeFragment;
import app.ticketrequest.NewRequestFragment;
import app.tutorial.TutorialDialogFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fills fragment fields from two parents. App-wide objects (con, handoffPrefs, fileUtils,
 * imageUtils, dataStore, userPrefs) come from singletonComponent. navigator (activityProvider) and
 * activityHelper come from activityComponent. An instance is therefore tied to the activity it was
 * built for and must not serve a fragment attached to a different activity.
 */
public final class MemberInjector extends ComponentBase {
    /**
     * Final and set only in the constructor, so every override below reads the same app-wide
     * parent for the whole life of this instance.
     */
    public final AppComponent singletonComponent;
    
    /**
     * Every navigator and activityHelper value comes from this per-activity parent.
     */
    public final ActivityComponent activityComponent;
    
    @Override
    public final void inject(AgendaTowerFragment agendaTowerFragment) {
        // Each get runs when inject is called, not when this component is built, so providers are
        // asked per fragment at injection time.
        agendaTowerFragment.navigationProvider = this.activityComponent.activityProvider.get();
        agendaTowerFragment.resourceProvider = this.singletonComponent.con.get();
        agendaTowerFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
    }
    
    /**
     * Both parents are stored as given. A null parent does not fail here; it fails with
     * NullPointerException at the first inject that reads a provider from it.
     */
    public MemberInjector(AppComponent singletonComponent, ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }
    
    @Override
    public final void inject(TicketHomeFragment ticketHomeFragment) {
        // One per-activity value and two app-wide ones. ticketDialogHelper takes con and
        // ticketMenuHelper takes handoffPrefs, so each field's declared type must accept what
        // those providers return or this class does not compile.
        ticketHomeFragment.navigationProvider = this.activityComponent.activityProvider.get();
        ticketHomeFragment.ticketDialogHelper = this.singletonComponent.con.get();
        ticketHomeFragment.ticketMenuHelper = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(TicketFlutterFragment ticketFlutterFragment) {
        ticketFlutterFragment.pref = this.singletonComponent.handoffPrefs.get();
        // fileUtils is read twice, once for fileUtils and once for fileUtil. The two fields hold
        // the same object only if that provider hands back one instance. abTesting takes
        // imageUtils.
        ticketFlutterFragment.fileUtils = this.singletonComponent.fileUtils.get();
        ticketFlutterFragment.activityHelper = this.activityComponent.activityHelper.get();
        ticketFlutterFragment.navigationProvider = this.activityComponent.activityProvider.get();
        ticketFlutterFragment.fileUtil = this.singletonComponent.fileUtils.get();
        ticketFlutterFragment.abTesting = this.singletonComponent.imageUtils.get();
    }
    
    @Override
    public final void inject(taskui.TicketDetailsFragment ticketDetailsFragmentTask) {
        // The task screen (TicketDetailsFragmentTask) is taskui.TicketDetailsFragment.
        ticketDetailsFragmentTask.navigationProvider = this.activityComponent.activityProvider.get();
        // projectExternalNavigationProvider takes activityHelper, the second per-activity value,
        // beside the navigationProvider taken from activityProvider.
        ticketDetailsFragmentTask.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
        ticketDetailsFragmentTask.resourceProvider = this.singletonComponent.con.get();
        ticketDetailsFragmentTask.fileUtil = this.singletonComponent.fileUtils.get();
        ticketDetailsFragmentTask.handoffPref = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ProjectProgressUpdateDialog projectProgressUpdateDialog) {
        projectProgressUpdateDialog.fileUtils = this.singletonComponent.fileUtils.get();
        // permissionHelper and navigationHelper both come from the activity parent, so this dialog
        // must be injected by the component of the activity that shows it.
        projectProgressUpdateDialog.permissionHelper = this.activityComponent.activityProvider.get();
        projectProgressUpdateDialog.navigationHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SelvaVoFragment selvaVoFragment) {
        // Two fields, one from each parent, and no navigationProvider is set for this screen.
        selvaVoFragment.externalNavigationProvider = this.activityComponent.activityHelper.get();
        selvaVoFragment.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(NotificationListFragment notificationListFragment) {
        // A single per-activity value; this fragment receives nothing from the app-wide parent.
        notificationListFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(SortDialog sortDialog) {
        // Reads only the app-wide parent, so this override never touches activityComponent.
        sortDialog.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(SyncFragment syncFragment) {
        syncFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(ActivitySelectionFragment activitySelectionFragment) {
        activitySelectionFragment.navigationProvider = this.activityComponent.activityProvider.get();
        activitySelectionFragment.resourceProvider = this.singletonComponent.con.get();
        // preferences takes handoffPrefs, the same provider other screens store under handoffPref.
        activitySelectionFragment.preferences = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ActivityDetailsFragment activityDetailsFragment) {
        activityDetailsFragment.navigationProvider = this.activityComponent.activityProvider.get();
        activityDetailsFragment.resourceProvider = this.singletonComponent.con.get();
        activityDetailsFragment.fileUtil = this.singletonComponent.fileUtils.get();
        // dialogHelper takes activityHelper, while fileUtil takes the app-wide fileUtils.
        activityDetailsFragment.dialogHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(ProjectWorkProgressDialog projectWorkProgressDialog) {
        projectWorkProgressDialog.fileUtils = this.singletonComponent.fileUtils.get();
        // uiHelper takes activityHelper, so this dialog depends on its host activity's component.
        projectWorkProgressDialog.uiHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SnagDetailFragment snagDetailFragment) {
        snagDetailFragment.navigationProvider = this.activityComponent.activityProvider.get();
        // Both per-activity values go to this fragment, so its navigation and external navigation
        // come from the same host activity's component.
        snagDetailFragment.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
        snagDetailFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
        snagDetailFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(PropertySelectionFragment propertySelectionFragment) {
        propertySelectionFragment.navigationProvider = this.activityComponent.activityProvider.get();
        // subNavigator takes activityHelper, and abTesting takes imageUtils; imageUtils is read
        // only here and in the TicketFlutterFragment override.
        propertySelectionFragment.subNavigator = this.activityComponent.activityHelper.get();
        propertySelectionFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
        propertySelectionFragment.abTesting = this.singletonComponent.imageUtils.get();
    }
    
    @Override
    public final void inject(taskui.FormFragment formFragmentTask) {
        // The task form sheet (FormFragmentTask) is taskui.FormFragment.
        formFragmentTask.resourceProvider = this.singletonComponent.con.get();
        formFragmentTask.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    /**
     * Writes no field. The call still completes without reading either parent.
     */
    @Override
    public final void inject(LocationPickerDialog locationPickerDialog) {
    }
    
    @Override
    public final void inject(PhotoUpdateDialog photoUpdateDialog) {
        photoUpdateDialog.resourceProvider = this.singletonComponent.con.get();
        photoUpdateDialog.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
        // Two per-activity values and one app-wide one; projectExternalNavigationProvider takes
        // activityHelper.
        photoUpdateDialog.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(TutorialDialogFragment tutorialDialogFragment) {
        // dataStore is read only here and in the ProjectAgendaFragment override; navigator takes
        // activityProvider.
        tutorialDialogFragment.dataStore = this.singletonComponent.dataStore.get();
        tutorialDialogFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(SnagActionDialog snagActionDialog) {
        // Four fields, two from each parent; mResourceProvider takes con.
        snagActionDialog.mResourceProvider = this.singletonComponent.con.get();
        snagActionDialog.fileUtils = this.singletonComponent.fileUtils.get();
        snagActionDialog.navigationProvider = this.activityComponent.activityProvider.get();
        snagActionDialog.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SeekBarDialog seekBarDialog) {
        // Only the app-wide con; no activity-level value is needed.
        seekBarDialog.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ProjectSyncFragment projectSyncFragment) {
        projectSyncFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(UnitListFragment unitListFragment) {
        // actionListener is filled from activityProvider, the same source other screens use for
        // navigationProvider.
        unitListFragment.actionListener = this.activityComponent.activityProvider.get();
        unitListFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ChecklistFragment checklistFragment) {
        checklistFragment.resourceProvider = this.singletonComponent.con.get();
        checklistFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(ChangePasswordFragment changePasswordFragment) {
        // The single field comes from activityHelper, so this fragment still needs its host
        // activity's component.
        changePasswordFragment.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(ProjectAgendaFragment projectAgendaFragment) {
        projectAgendaFragment.navigationProvider = this.activityComponent.activityProvider.get();
        // awsUtils takes dataStore and tutorialPref takes userPrefs; userPrefs is read only here
        // and in the ChecklistDetailFragment override.
        projectAgendaFragment.awsUtils = this.singletonComponent.dataStore.get();
        projectAgendaFragment.resourceProvider = this.singletonComponent.con.get();
        projectAgendaFragment.tutorialPref = this.singletonComponent.userPrefs.get();
    }
    
    @Override
    public final void inject(FormFieldSheet formFieldSheet) {
        formFieldSheet.navigationProvider = this.activityComponent.activityProvider.get();
        // imageUtil takes con rather than imageUtils, so its type must accept what the con
        // provider returns.
        formFieldSheet.imageUtil = this.singletonComponent.con.get();
        formFieldSheet.fileUtil = this.singletonComponent.fileUtils.get();
    }
    
    /**
     * Writes no field, like the empty overrides further down.
     */
    @Override
    public final void inject(InspectionDialogFragment inspectionDialogFragment) {
    }
    
    @Override
    public final void inject(NotificationsFragment notificationsFragment) {
    }
    
    @Override
    public final void inject(UnitSelectionFragment unitSelectionFragment) {
        // One app-wide and one per-activity value, assigned in that order.
        unitSelectionFragment.resourceProvider = this.singletonComponent.con.get();
        unitSelectionFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(FormFragment formFragment) {
        formFragment.navigationProvider = this.activityComponent.activityProvider.get();
        formFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(CreateUnitFragment createUnitFragment) {
        createUnitFragment.navigationProvider = this.activityComponent.activityProvider.get();
        createUnitFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ProjectStartFragment projectStartFragment) {
        // Both per-activity values plus the app-wide fileUtils.
        projectStartFragment.navigationProvider = this.activityComponent.activityProvider.get();
        projectStartFragment.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
        projectStartFragment.fileUtil = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(ProjectUpdateSnagDialog projectUpdateSnagDialog) {
        projectUpdateSnagDialog.fileUtils = this.singletonComponent.fileUtils.get();
        // The only override that assigns through setters instead of fields. fileUtils is assigned
        // first, then the helper, then the callback, and resourceProvider last.
        projectUpdateSnagDialog.setDialogHelper(this.activityComponent.activityHelper.get());
        projectUpdateSnagDialog.setDialogCallback(this.activityComponent.activityProvider.get());
        projectUpdateSnagDialog.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(NewRequestFragment newRequestFragment) {
        // ViewBindingFragment reaches this override through its FragmentInjector cast when the
        // fragment attaches. It fills five fields, two from the activity parent and three
        // app-wide.
        newRequestFragment.navigationProvider = this.activityComponent.activityProvider.get();
        newRequestFragment.projectExternalNavigationProvider = this.activityComponent.activityHelper.get();
        newRequestFragment.resourceProvider = this.singletonComponent.con.get();
        newRequestFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
        newRequestFragment.fileUtil = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(GroupedTabFragment groupedTabFragment) {
        groupedTabFragment.navigationProvider = this.activityComponent.activityProvider.get();
        groupedTabFragment.resourceProvider = this.singletonComponent.con.get();
        // permissionProvider takes handoffPrefs.
        groupedTabFragment.permissionProvider = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ProjectProgressFragment projectProgressFragment) {
        // Four fields, two from each parent; preferences takes handoffPrefs.
        projectProgressFragment.fileUtils = this.singletonComponent.fileUtils.get();
        projectProgressFragment.preferences = this.singletonComponent.handoffPrefs.get();
        projectProgressFragment.navigationProvider = this.activityComponent.activityProvider.get();
        projectProgressFragment.externalNavigationProvider = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(GroupedActivityFragment groupedActivityFragment) {
        groupedActivityFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(UnitListDialogFragment unitListDialogFragment) {
        unitListDialogFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    /** FloorMapDrawingsDialog has no injected fields: its view model comes from the Hilt factory. */
    @Override
    public final void inject(FloorMapDrawingsDialog floorMapDrawingsDialog) {
    }

    @Override
    public final void inject(JallaLioFragment jallaLioFragment) {
        jallaLioFragment.resourceProvider = this.singletonComponent.con.get();
        jallaLioFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(ChecklistDetailFragment2 checklistDetailFragment) {
        // Parameter name aside, this override receives ChecklistDetailFragment2 and fills three
        // fields. con is stored under the field named con.
        checklistDetailFragment.fileUtils = this.singletonComponent.fileUtils.get();
        checklistDetailFragment.activityHelper = this.activityComponent.activityHelper.get();
        checklistDetailFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(GroupedActivityDetailsFragment groupedActivityDetailsFragment) {
        groupedActivityDetailsFragment.resourceProvider = this.singletonComponent.con.get();
        groupedActivityDetailsFragment.navigationProvider = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(app.tickets.history.TicketDetailsFragment routinesTicketDetailsFragment) {
        // The history tab (RoutineTicketDetailsFragment, TicketsHistory) is app.tickets.history.TicketDetailsFragment.
        routinesTicketDetailsFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
        routinesTicketDetailsFragment.navigator = this.activityComponent.activityProvider.get();
        // settingsStore takes fileUtils and sessionStore takes activityHelper.
        routinesTicketDetailsFragment.settingsStore = this.singletonComponent.fileUtils.get();
        routinesTicketDetailsFragment.sessionStore = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(TicketDetailsFragment ticketDetailsFragment) {
        // This is app.ticket.details.TicketDetailsFragment, not the taskui or tickets.history
        // types with the same simple name. Here navigator takes activityHelper and resourceHelper
        // takes fileUtils.
        ticketDetailsFragment.navigationProvider = this.activityComponent.activityProvider.get();
        ticketDetailsFragment.navigator = this.activityComponent.activityHelper.get();
        ticketDetailsFragment.resourceProvider = this.singletonComponent.con.get();
        ticketDetailsFragment.handoffPref = this.singletonComponent.handoffPrefs.get();
        ticketDetailsFragment.resourceHelper = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(AttachmentsFragment attachmentsFragment) {
        // screenHelper comes from the activity parent and downloader from the app-wide fileUtils.
        attachmentsFragment.screenHelper = this.activityComponent.activityHelper.get();
        attachmentsFragment.downloader = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(CountdownDialogFragment countdownDialogFragment) {
        countdownDialogFragment.resourceProvider = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ChecklistDetailFragment checklistDetailFragment) {
        // Six fields, tied with TicketFlutterFragment for the most set by any override here.
        // dialogManager takes userPrefs, fileProvider takes handoffPrefs, and formatProvider takes
        // activityHelper.
        checklistDetailFragment.navigationProvider = this.activityComponent.activityProvider.get();
        checklistDetailFragment.resourceProvider = this.singletonComponent.con.get();
        checklistDetailFragment.dialogManager = this.singletonComponent.userPrefs.get();
        checklistDetailFragment.fileProvider = this.singletonComponent.handoffPrefs.get();
        checklistDetailFragment.fileUtil = this.singletonComponent.fileUtils.get();
        checklistDetailFragment.formatProvider = this.activityComponent.activityHelper.get();
    }
    
    /** The fragments below have no injected fields: their injection only marks them injected. */
    @Override
    public final void inject(ProjectAboutFragment projectAboutFragment) {
    }

    @Override
    public final void inject(FilterDialogFragment filterDialogFragment) {
    }

    @Override
    public final void inject(SignatureDialogFragment signatureDialogFragment) {
    }

    @Override
    public final void inject(FileHistoryFragment fileHistoryFragment) {
    }

    @Override
    public final void inject(ProjectSyncDialogFragment projectSyncDialogFragment) {
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Forwarded rather than built here, so these fragments resolve view models through the
        // same internal factory source as their activity parent.
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
