package app.repository2;

/**
 * The values of the installed app and its account (UserAccountRepository). Java, so that Kotlin
 * callers can use both the property form (repository.baseUrl) and the getter form
 * (repository.getBaseUrl()).
 */
public interface AccountInfo {
    String getDeviceId();
    String getSessionId();
    String getBaseUrl();
    String getUsername();
    String getLocale();
}
