/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches (here
 * app.handlers.MultiCallback's Analytics measurement debug-logging check). Written for this
 * project from those calls: only the members they call, with the plainest bodies that type-check;
 * no behaviour.
 */
package app.crypto.util;

/** Analytics measurement's container: its app id (b) and its logger (i). */
public class I0_2 {
    public String b;
    public Logger i = new Logger();

    /** Checks that the logger is initialized. */
    public static void j(Object logger) { }

    public static class Logger {
        /** The log tag. */
        public String x() { return "FA"; }
    }
}
