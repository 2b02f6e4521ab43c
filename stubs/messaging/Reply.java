/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches. Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package messaging;

/** A Flutter message channel's reply (its renamed Reply). */
public interface Reply<T> {
    void send(T reply);
}
