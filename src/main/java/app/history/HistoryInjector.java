package app.history;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface HistoryInjector {
    void inject(FileHistoryFragment fileHistoryFragment);
}
