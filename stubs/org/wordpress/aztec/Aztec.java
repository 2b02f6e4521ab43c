// Stand-in for the Aztec editor's Aztec builder, written for this project from the app's calls (no
// library code copied): with(editor, toolbar, listener) joins an editor and its toolbar, and
// addPlugin puts a toolbar button on both.
package org.wordpress.aztec;

import org.wordpress.aztec.plugins.IToolbarButton;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener;

public class Aztec {
    private final AztecText editor;
    private final AztecToolbar toolbar;

    private Aztec(AztecText editor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
        this.editor = editor;
        this.toolbar = toolbar;
        toolbar.setToolbarListener(listener);
        editor.setToolbar(toolbar);
    }

    public static Aztec with(AztecText editor, AztecToolbar toolbar, IAztecToolbarClickListener listener) {
        return new Aztec(editor, toolbar, listener);
    }

    public Aztec addPlugin(IToolbarButton plugin) {
        editor.getPlugins().add(plugin);
        toolbar.addButton(plugin);
        return this;
    }
}
