package app.attachments;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface SnagDetailFragmentInjector {
    void inject(SnagDetailFragment snagDetailFragment);
}
