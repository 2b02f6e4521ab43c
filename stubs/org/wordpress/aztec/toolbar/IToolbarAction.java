// Stand-in for the Aztec editor's IToolbarAction, written for this project from the app's calls
// (no library code copied): a toolbar action known by the id of its button.
package org.wordpress.aztec.toolbar;

public interface IToolbarAction {
    int getButtonId();
}
