package app.inspection;

/**
 * The fragment component's injector for InspectionDialogFragment: the same entry point as
 * FragmentInjector, which BindingHiltFragment casts the component to.
 */
public interface InspectionDialogFragmentInjector extends FragmentInjector {
}
