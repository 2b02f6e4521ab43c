/*
 * Generic marker interface with no members; K carries no bounds.
 */
package app.logging;

public interface KeyMarker<K> {
}
