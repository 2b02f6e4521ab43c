/*
 * Stands in for a Bugfender SDK internal under a renamed name (the SDK is not served here, and its
 * copied classes in src/main/java/app/logging stay out of the build): the log-line parser that
 * app.handlers.ProjectDataHelper's log-file reader (a library branch no job reaches) hands each
 * line to. Written for this project from that call: only the member it calls, with the plainest
 * body; no behaviour.
 */
package app.callbacks;

import app.logging.LogEntry;

public interface LogLineParser {
    LogEntry parse(String line);
}
