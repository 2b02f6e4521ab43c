/*
 * Six severities; ordinal() follows declaration order, with Trace as 0 and Fatal as 5.
 */
package app.logging;

public enum LogLevel {
    Trace,
    Debug,
    Info,
    Warning,
    Error,
    Fatal
}
