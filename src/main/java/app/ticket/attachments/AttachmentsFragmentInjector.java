package app.ticket.attachments;

/** Reached by casting the fragment's component (app.di2.ComponentBase); MemberInjector sets the fields. */
public interface AttachmentsFragmentInjector {
    void inject(AttachmentsFragment attachmentsFragment);
}
