/*
 * Stands in for a Bugfender SDK internal under the renamed package app.logging (the SDK is not
 * served here, and its copied classes in src/main/java/app/logging stay out of the build). The
 * app's R8-merged classes (ProjectDataHelper, MultiCallback) implement or name it in their library
 * branches, which no job reaches. Written for this project from those calls: only the members they
 * call, with the plainest bodies that type-check; no behaviour.
 */
package app.logging;

public class DiskQueue {
}
