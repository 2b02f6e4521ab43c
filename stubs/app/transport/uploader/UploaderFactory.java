/*
 * Stands in for a library internal under the name the app's copied code gives it (Firebase
 * Analytics' deferred deep link, datatransport's runtime component); only selvavo.ActionHandler's
 * library branches, which no job reaches, call it. Written for this project from those calls:
 * only the members they call, with the plainest bodies that type-check; no behaviour.
 */
package app.transport.uploader;

import javax.inject.Provider;

public class UploaderFactory implements Provider<Object> {
    public UploaderFactory(Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) { }

    @Override
    public Object get() { return null; }
}
