/*
 * Stand-in for the tap-target prompt library's options type, under the name its copied shapes
 * (shapes/*) take as a parameter; they read nothing from it. Not the library's code.
 */
package highlight;

/** The options of the prompt a shape belongs to. */
public class HighlightState {
}
