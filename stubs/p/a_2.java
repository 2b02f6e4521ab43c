/*
 * Stands in for a library internal (an obfuscated name of the animation library) that only
 * copied library code calls: the library roles of the app's R8-merged ActivityActions (a(), b(),
 * c(), d()) that no job reaches. Written for this project from those calls: only the members they
 * call, with the plainest bodies that type-check; no behaviour.
 */
package p;

public abstract class a_2 {
}
