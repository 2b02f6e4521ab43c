// Stand-in for the Aztec editor's ToolbarAction, written for this project from the app's calls (no
// library code copied): the format buttons the app's toolbars show, each with a generated view id.
package org.wordpress.aztec.toolbar;

import android.view.View;
import org.wordpress.aztec.ITextFormat;

public enum ToolbarAction implements IToolbarAction, ToolbarItems.Item, ITextFormat {
    UNORDERED_LIST,
    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKETHROUGH,
    INDENT,
    LINK,
    HTML;

    private final int buttonId = View.generateViewId();

    @Override
    public int getButtonId() {
        return buttonId;
    }
}
