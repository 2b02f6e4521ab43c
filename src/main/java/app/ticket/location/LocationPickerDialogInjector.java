package app.ticket.location;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface LocationPickerDialogInjector {
    void inject(LocationPickerDialog locationPickerDialog);
}
