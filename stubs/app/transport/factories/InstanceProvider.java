/*
 * Stands in for a library internal under the name the app's copied code gives it (Firebase
 * Analytics' deferred deep link, datatransport's runtime component); only selvavo.ActionHandler's
 * library branches, which no job reaches, call it. Written for this project from those calls:
 * only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.transport.factories;

import javax.inject.Provider;

public class InstanceProvider implements Provider<Object> {
    private final Object instance;

    public InstanceProvider(Object instance, int kind) { this.instance = instance; }

    @Override
    public Object get() { return instance; }
}
