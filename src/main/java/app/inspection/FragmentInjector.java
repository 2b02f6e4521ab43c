package app.inspection;

/**
 * Внедряет зависимости в {@code InspectionDialogFragment}.
 *
 */
public interface FragmentInjector {

    /**
     * Called at most once per fragment, from BindingHiltFragment, guarded by its injected flag.
     */
    void inject(InspectionDialogFragment fragment);
}
