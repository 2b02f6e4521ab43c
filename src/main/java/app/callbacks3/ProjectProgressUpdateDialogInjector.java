/*
 * Entry point that BaseBindingFragment casts the Hilt component to, injecting the progress update
 * sheet once on attach.
 */
package app.callbacks3;

public interface ProjectProgressUpdateDialogInjector {
    void inject(ProjectProgressUpdateDialog projectProgressUpdateDialog);
}
