/*
 * Abstract base for the fragment-level component: it gathers every per-screen injector interface
 * and Hilt's fragment view-model entry point onto one type, so a single object can serve any
 * fragment's inject call. MemberInjector extends it and supplies each inject body and the
 * view-model factory hook. A fragment fetches its component, casts it to its own injector
 * interface and calls inject, and that cast works only because this class lists that interface.
 */
package app.di2;

import app.agenda.AgendaTowerFragmentInjector;
import app.agenda.callbacks.ProjectAgendaFragmentInjector;
import app.agenda.group.view.AgendaGroupInjector;
import app.agenda.group.view.GroupedActivityDetailsFragmentInjector;
import app.agenda.group.view.GroupedActivityFragmentInjector;
import app.agenda.group.view.GroupedTabFragmentInjector;
import app.attachments.SnagDetailFragmentInjector;
import app.callbacks2.ActivityDetailsFragmentInjector;
import app.callbacks3.ProjectProgressFragmentInjector;
import app.callbacks3.ProjectProgressUpdateDialogInjector;
import app.changepassword.ChangePasswordFragmentInjector;
import app.checklist.ChecklistDetailFragment2Injector;
import app.checklist.ChecklistDetailFragmentInjector;
import app.checklist.ChecklistFragmentInjector;
import app.checklist.ProjectWorkProgressDialogInjector;
import app.createunit.CreateUnitFragmentInjector;
import app.filter.ui.FilterInjector;
import app.form.FormFieldSheetInjector;
import app.form.FormFragmentInjector;
import app.form.FormInjector;
import app.form.PhotoUpdateDialogInjector;
import app.form.SeekBarDialogInjector;
import app.history.HistoryInjector;
import app.inspection.InspectionDialogFragmentInjector;
import app.notifications.ui.NotificationListFragmentInjector;
import app.notifications.ui.NotificationsFragmentInjector;
import app.project.start.ProjectStartFragmentInjector;
import app.project.sync.CountdownDialogFragmentInjector;
import app.project.sync.ProjectSyncFragmentInjector;
import app.project.sync.SyncFragmentInjector;
import app.project.sync.SyncInjector;
import app.propertyselection.PropertySelectionFragmentInjector;
import app.evretro.activity.ActivitySelectionFragmentInjector;
import app.evretro.unit.UnitListDialogFragmentInjector;
import app.evretro.unit.UnitListFragmentInjector;
import app.evretro.unit.UnitSelectionFragmentInjector;
import app.selvavo.SelvaVoFragmentInjector;
import app.routines.RoutineTicketDetailsFragmentInjector;
import app.snag.SnagActionDialogInjector;
import app.snag.SnagInjector;
import app.jallalio.ui.ProjectUpdateSnagDialogInjector;
import app.jallalio.ui.JallaLioFragmentInjector;
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialogInjector;
import app.sort.SortDialogInjector;
import app.taskui.FormFragmentTaskInjector;
import app.taskui.TicketDetailsFragmentTaskInjector;
import app.ticket.attachments.AttachmentsFragmentInjector;
import app.ticket.details.TicketDetailsFragmentInjector;
import app.ticket.location.LocationPickerDialogInjector;
import app.ticket.ui.TicketFlutterFragmentInjector;
import app.ticket.ui.TicketHomeFragmentInjector;
import app.ticketrequest.FragmentInjector;
import app.tickets.history.TicketsHistoryInjector;
import app.tutorial.TutorialDialogFragmentInjector;
import app.ui.about.AboutInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each listed injector interface adds one abstract inject method for one screen type. Adding a
 * screen means adding its interface here and a matching override in MemberInjector. If the
 * override is missing, the concrete final class no longer compiles. If the interface is missing,
 * the fragment's cast throws ClassCastException at run time.
 * DefaultViewModelFactories.FragmentEntryPoint requires getHiltInternalFactoryFactory, which
 * MemberInjector forwards to its activity parent. FragmentComponent marks this as Hilt's
 * fragment-scoped component type, and GeneratedComponent is Hilt's marker for component types.
 * Several interfaces share simple names with types elsewhere, such as FragmentInjector from
 * app.ticketrequest, so the imports decide which one is meant.
 */
public abstract class ComponentBase implements AboutInjector, ActivityDetailsFragmentInjector, ProjectProgressFragmentInjector, ProjectProgressUpdateDialogInjector, SelvaVoFragmentInjector, JallaLioFragmentInjector, ProjectUpdateSnagDialogInjector, ProjectAgendaFragmentInjector, GroupedActivityFragmentInjector, GroupedTabFragmentInjector, AgendaGroupInjector, GroupedActivityDetailsFragmentInjector, SortDialogInjector, AgendaTowerFragmentInjector, ChecklistDetailFragmentInjector, ChecklistFragmentInjector, ProjectWorkProgressDialogInjector, ChecklistDetailFragment2Injector, HistoryInjector, FormFieldSheetInjector, FormFragmentInjector, FormInjector, SeekBarDialogInjector, PhotoUpdateDialogInjector, NotificationListFragmentInjector, NotificationsFragmentInjector, TutorialDialogFragmentInjector, FilterInjector, PropertySelectionFragmentInjector, InspectionDialogFragmentInjector, CreateUnitFragmentInjector, ActivitySelectionFragmentInjector, UnitListFragmentInjector, UnitListDialogFragmentInjector, UnitSelectionFragmentInjector, ChangePasswordFragmentInjector, SnagInjector, SnagActionDialogInjector, SnagDetailFragmentInjector, FloorMapDrawingsDialogInjector, ProjectStartFragmentInjector, SyncInjector, SyncFragmentInjector, CountdownDialogFragmentInjector, ProjectSyncFragmentInjector, TicketFlutterFragmentInjector, TicketHomeFragmentInjector, LocationPickerDialogInjector, TicketsHistoryInjector, FragmentInjector, TicketDetailsFragmentInjector, AttachmentsFragmentInjector, RoutineTicketDetailsFragmentInjector, TicketDetailsFragmentTaskInjector, FormFragmentTaskInjector, DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {
}
