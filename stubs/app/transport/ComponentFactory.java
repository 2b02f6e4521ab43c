/*
 * Stands in for a library internal under the name the app's copied code gives it (Firebase
 * Analytics' deferred deep link, datatransport's runtime component); only selvavo.ActionHandler's
 * library branches, which no job reaches, call it. Written for this project from those calls:
 * only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.transport;

import javax.inject.Provider;

public class ComponentFactory implements Provider<Object> {
    public ComponentFactory(Provider<Object> a, Provider<Object> b, Provider<Object> c, Provider<Object> d, Provider<Object> e) { }

    public ComponentFactory(Provider<Object> a, Provider<Object> b, Provider<Object> c) { }

    @Override
    public Object get() { return null; }
}
