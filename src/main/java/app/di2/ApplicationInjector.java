/*
 * Contract through which the application component fills HandOffApplication's injected fields.
 */
package app.di2;

import com.cytatec.handoff.HandOffApplication;

public interface ApplicationInjector {
    void injectApplication(HandOffApplication handOffApplication);
}
