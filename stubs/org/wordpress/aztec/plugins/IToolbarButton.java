// Stand-in for the Aztec editor's toolbar-button plugin interface, written for this project from
// the app's calls (no library code copied): what the app's gallery and camera buttons implement.
// p() is the name the app's code reads the button's action by (the same as getButtonType()).
package org.wordpress.aztec.plugins;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import org.wordpress.aztec.toolbar.AztecToolbar;
import org.wordpress.aztec.toolbar.IToolbarAction;

public interface IToolbarButton {
    interface ClickListener {
        void onClick(View view);
    }

    void inflateLayout(LinearLayout layout);

    void setButtonEnabled(AztecToolbar toolbar, boolean enabled);

    IToolbarAction getButtonType();

    void handleKeyEvent(KeyEvent event);

    void toggle();

    default IToolbarAction p() {
        return getButtonType();
    }
}
