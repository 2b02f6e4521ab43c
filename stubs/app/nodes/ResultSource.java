/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches (here
 * app.tasks2.TaskCallbackHolder's measurement-trigger retry, token-registration and result
 * roles). Written for this project from those calls: only the members they call, with the
 * plainest bodies that type-check; no behaviour.
 */
package app.nodes;

public class ResultSource {
    public Children children;
}
