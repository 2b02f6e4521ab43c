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
import app.changepassword.ChangePasswordFragment;
import app.checklist.ChecklistDetailFragment;
import app.checklist.ChecklistDetailFragment2;
import app.checklist.ChecklistFragment;
import app.checklist.ProjectWorkProgressDialog;
import createunit.CreateUnitFragment;
import app.form.FormFieldSheet;
import app.form.FormFragment;
import app.form.PhotoUpdateDialog;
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
import app.routines.RoutineTicketDetailsFragment;
import app.snag.SnagActionDialog;
import app.jallalio.ui.ProjectUpdateSnagDialog;
import app.jallalio.ui.JallaLioFragment;
import app.sort.SortDialog;
import app.taskui.FormFragmentTask;
import app.taskui.TicketDetailsFragmentTask;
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
 * imageUtils, dataStore, userPrefs) come from singletonComponent. navigator, activityHelper and
 * sessionHelper come from activityComponent. An instance is therefore tied to the activity it was
 * built for and must not serve a fragment attached to a different activity.
 */
public final class MemberInjector extends ComponentBase {
    /**
     * Its providers are read again on every inject call; nothing is cached in this class.
     */
    public final AppComponent singletonComponent;
    
    /**
     * Every navigator, activityHelper and sessionHelper value comes from this per-activity parent.
     */
    public final ActivityComponent activityComponent;
    
    /**
     * Each inject method only assigns fields. It never reads them back, calls lifecycle methods or
     * checks for null, so a provider that returns null leaves a null field. No step uses a field
     * set by an earlier step, so the lines can be reordered. Target fields must be non-private and
     * non-final for these direct assignments to compile.
     */
    @Override
    public final void inject(AgendaTowerFragment agendaTowerFragment) {
        agendaTowerFragment.navigator = this.activityComponent.activityProvider.get();
        agendaTowerFragment.con = this.singletonComponent.con.get();
        agendaTowerFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
    }
    
    /**
     * Neither argument is checked for null. A null component fails later with
     * NullPointerException, at the first inject or getHiltInternalFactoryFactory call.
     */
    public MemberInjector(AppComponent singletonComponent, ActivityComponent activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }
    
    /**
     * If a fragment gains a new injected field, it needs a matching line in its overload here, or
     * the field keeps its default value.
     */
    @Override
    public final void inject(TicketHomeFragment ticketHomeFragment) {
        ticketHomeFragment.navigator = this.activityComponent.activityProvider.get();
        ticketHomeFragment.con = this.singletonComponent.con.get();
        ticketHomeFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
    }
    
    /**
     * This is the only overload that reads imageUtils besides PropertySelectionFragment.
     */
    @Override
    public final void inject(TicketFlutterFragment ticketFlutterFragment) {
        ticketFlutterFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        ticketFlutterFragment.fileUtils = this.singletonComponent.fileUtils.get();
        ticketFlutterFragment.activityHelper = this.activityComponent.activityHelper.get();
        ticketFlutterFragment.navigator = this.activityComponent.activityProvider.get();
        // fileUtils and flutterFileUtils both read singletonComponent.fileUtils. They hold one
        // object only if that provider returns the same instance on each get().
        ticketFlutterFragment.flutterFileUtils = this.singletonComponent.fileUtils.get();
        ticketFlutterFragment.imageUtils = this.singletonComponent.imageUtils.get();
    }
    
    @Override
    public final void inject(TicketDetailsFragmentTask ticketDetailsFragmentTask) {
        ticketDetailsFragmentTask.navigator = this.activityComponent.activityProvider.get();
        ticketDetailsFragmentTask.activityHelper = this.activityComponent.activityHelper.get();
        ticketDetailsFragmentTask.con = this.singletonComponent.con.get();
        ticketDetailsFragmentTask.fileUtils = this.singletonComponent.fileUtils.get();
        ticketDetailsFragmentTask.handoffPrefs = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ProjectProgressUpdateDialog projectProgressUpdateDialog) {
        projectProgressUpdateDialog.fileUtils = this.singletonComponent.fileUtils.get();
        projectProgressUpdateDialog.navigator = this.activityComponent.activityProvider.get();
        projectProgressUpdateDialog.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SelvaVoFragment selvaVoFragment) {
        selvaVoFragment.activityHelper = this.activityComponent.activityHelper.get();
        selvaVoFragment.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(NotificationListFragment notificationListFragment) {
        notificationListFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(SortDialog sortDialog) {
        sortDialog.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(SyncFragment syncFragment) {
        syncFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(ActivitySelectionFragment activitySelectionFragment) {
        activitySelectionFragment.navigator = this.activityComponent.activityProvider.get();
        activitySelectionFragment.con = this.singletonComponent.con.get();
        activitySelectionFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ActivityDetailsFragment activityDetailsFragment) {
        activityDetailsFragment.navigator = this.activityComponent.activityProvider.get();
        activityDetailsFragment.con = this.singletonComponent.con.get();
        activityDetailsFragment.fileUtils = this.singletonComponent.fileUtils.get();
        activityDetailsFragment.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(ProjectWorkProgressDialog projectWorkProgressDialog) {
        projectWorkProgressDialog.fileUtils = this.singletonComponent.fileUtils.get();
        projectWorkProgressDialog.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SnagDetailFragment snagDetailFragment) {
        snagDetailFragment.navigator = this.activityComponent.activityProvider.get();
        snagDetailFragment.activityHelper = this.activityComponent.activityHelper.get();
        snagDetailFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        snagDetailFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(PropertySelectionFragment propertySelectionFragment) {
        propertySelectionFragment.navigator = this.activityComponent.activityProvider.get();
        propertySelectionFragment.activityHelper = this.activityComponent.activityHelper.get();
        propertySelectionFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        propertySelectionFragment.imageUtils = this.singletonComponent.imageUtils.get();
    }
    
    @Override
    public final void inject(FormFragmentTask formFragmentTask) {
        formFragmentTask.con = this.singletonComponent.con.get();
        formFragmentTask.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(LocationPickerDialog locationPickerDialog) {
        locationPickerDialog.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(PhotoUpdateDialog photoUpdateDialog) {
        photoUpdateDialog.con = this.singletonComponent.con.get();
        photoUpdateDialog.activityHelper = this.activityComponent.activityHelper.get();
        photoUpdateDialog.navigator = this.activityComponent.activityProvider.get();
    }
    
    /**
     * dataStore is set only here and for ProjectAgendaFragment.
     */
    @Override
    public final void inject(TutorialDialogFragment tutorialDialogFragment) {
        tutorialDialogFragment.dataStore = this.singletonComponent.dataStore.get();
        tutorialDialogFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(SnagActionDialog snagActionDialog) {
        snagActionDialog.con = this.singletonComponent.con.get();
        snagActionDialog.fileUtils = this.singletonComponent.fileUtils.get();
        snagActionDialog.navigator = this.activityComponent.activityProvider.get();
        snagActionDialog.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(SeekBarDialog seekBarDialog) {
        seekBarDialog.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ProjectSyncFragment projectSyncFragment) {
        projectSyncFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(UnitListFragment unitListFragment) {
        unitListFragment.navigator = this.activityComponent.activityProvider.get();
        unitListFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ChecklistFragment checklistFragment) {
        checklistFragment.con = this.singletonComponent.con.get();
        checklistFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(ChangePasswordFragment changePasswordFragment) {
        changePasswordFragment.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    /**
     * userPrefs is set only here and for ChecklistDetailFragment.
     */
    @Override
    public final void inject(ProjectAgendaFragment projectAgendaFragment) {
        projectAgendaFragment.navigator = this.activityComponent.activityProvider.get();
        projectAgendaFragment.dataStore = this.singletonComponent.dataStore.get();
        projectAgendaFragment.con = this.singletonComponent.con.get();
        projectAgendaFragment.userPrefs = this.singletonComponent.userPrefs.get();
    }
    
    @Override
    public final void inject(FormFieldSheet formFieldSheet) {
        formFieldSheet.navigator = this.activityComponent.activityProvider.get();
        formFieldSheet.con = this.singletonComponent.con.get();
        formFieldSheet.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(InspectionDialogFragment inspectionDialogFragment) {
        inspectionDialogFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(NotificationsFragment notificationsFragment) {
        notificationsFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(UnitSelectionFragment unitSelectionFragment) {
        unitSelectionFragment.con = this.singletonComponent.con.get();
        unitSelectionFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    /**
     * sessionHelper is set only for FormFragment, and it is the third activity-level value besides
     * navigator and activityHelper.
     */
    @Override
    public final void inject(FormFragment formFragment) {
        formFragment.navigator = this.activityComponent.activityProvider.get();
        formFragment.sessionHelper = this.activityComponent.sessionHelper.get();
        formFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(CreateUnitFragment createUnitFragment) {
        createUnitFragment.navigator = this.activityComponent.activityProvider.get();
        createUnitFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ProjectStartFragment projectStartFragment) {
        projectStartFragment.navigator = this.activityComponent.activityProvider.get();
        projectStartFragment.activityHelper = this.activityComponent.activityHelper.get();
        projectStartFragment.fileUtils = this.singletonComponent.fileUtils.get();
        projectStartFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ProjectUpdateSnagDialog projectUpdateSnagDialog) {
        projectUpdateSnagDialog.fileUtils = this.singletonComponent.fileUtils.get();
        projectUpdateSnagDialog.activityHelper = this.activityComponent.activityHelper.get();
        projectUpdateSnagDialog.navigator = this.activityComponent.activityProvider.get();
        projectUpdateSnagDialog.con = this.singletonComponent.con.get();
    }
    
    /**
     * Overloads are picked by the argument's static type. ViewBindingFragment casts itself to
     * NewRequestFragment so that this overload runs.
     */
    @Override
    public final void inject(NewRequestFragment newRequestFragment) {
        newRequestFragment.navigator = this.activityComponent.activityProvider.get();
        newRequestFragment.activityHelper = this.activityComponent.activityHelper.get();
        newRequestFragment.con = this.singletonComponent.con.get();
        newRequestFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        newRequestFragment.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(GroupedTabFragment groupedTabFragment) {
        groupedTabFragment.navigator = this.activityComponent.activityProvider.get();
        groupedTabFragment.con = this.singletonComponent.con.get();
        groupedTabFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
    }
    
    @Override
    public final void inject(ProjectProgressFragment projectProgressFragment) {
        projectProgressFragment.fileUtils = this.singletonComponent.fileUtils.get();
        projectProgressFragment.activityHelper = this.activityComponent.activityHelper.get();
        projectProgressFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(GroupedActivityFragment groupedActivityFragment) {
        groupedActivityFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(UnitListDialogFragment unitListDialogFragment) {
        unitListDialogFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(JallaLioFragment jallaLioFragment) {
        jallaLioFragment.con = this.singletonComponent.con.get();
        jallaLioFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    /**
     * This overload is for ChecklistDetailFragment2. The ChecklistDetailFragment overload below
     * also sets navigator, userPrefs and handoffPrefs.
     */
    @Override
    public final void inject(ChecklistDetailFragment2 checklistDetailFragment) {
        checklistDetailFragment.fileUtils = this.singletonComponent.fileUtils.get();
        checklistDetailFragment.activityHelper = this.activityComponent.activityHelper.get();
        checklistDetailFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(GroupedActivityDetailsFragment groupedActivityDetailsFragment) {
        groupedActivityDetailsFragment.con = this.singletonComponent.con.get();
        groupedActivityDetailsFragment.navigator = this.activityComponent.activityProvider.get();
    }
    
    @Override
    public final void inject(RoutineTicketDetailsFragment routinesTicketDetailsFragment) {
        routinesTicketDetailsFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        routinesTicketDetailsFragment.navigator = this.activityComponent.activityProvider.get();
        routinesTicketDetailsFragment.fileUtils = this.singletonComponent.fileUtils.get();
        routinesTicketDetailsFragment.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    @Override
    public final void inject(TicketDetailsFragment ticketDetailsFragment) {
        ticketDetailsFragment.navigator = this.activityComponent.activityProvider.get();
        ticketDetailsFragment.activityHelper = this.activityComponent.activityHelper.get();
        ticketDetailsFragment.con = this.singletonComponent.con.get();
        ticketDetailsFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        ticketDetailsFragment.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(AttachmentsFragment attachmentsFragment) {
        attachmentsFragment.activityHelper = this.activityComponent.activityHelper.get();
        attachmentsFragment.fileUtils = this.singletonComponent.fileUtils.get();
    }
    
    @Override
    public final void inject(CountdownDialogFragment countdownDialogFragment) {
        countdownDialogFragment.navigator = this.activityComponent.activityProvider.get();
        countdownDialogFragment.con = this.singletonComponent.con.get();
    }
    
    @Override
    public final void inject(ChecklistDetailFragment checklistDetailFragment) {
        checklistDetailFragment.navigator = this.activityComponent.activityProvider.get();
        checklistDetailFragment.con = this.singletonComponent.con.get();
        checklistDetailFragment.userPrefs = this.singletonComponent.userPrefs.get();
        checklistDetailFragment.handoffPrefs = this.singletonComponent.handoffPrefs.get();
        checklistDetailFragment.fileUtils = this.singletonComponent.fileUtils.get();
        checklistDetailFragment.activityHelper = this.activityComponent.activityHelper.get();
    }
    
    /**
     * View models for these fragments are built from the activity component's factory, not from
     * one held here.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return this.activityComponent.getHiltInternalFactoryFactory();
    }
}
