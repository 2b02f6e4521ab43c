// Stand-in for the Aztec editor's AztecToolbar, written for this project from the app's calls (no
// library code copied). A horizontal row of buttons: setToolbarItems makes one button per action
// (with the action's id; a press tells the toolbar listener), plugins inflate their own (a press
// toggles the plugin); a(editor) joins the editor (the name the app's code uses), M is the list of
// plugin buttons and l(view, enabled) enables one button. Formatting the editor's text is not rebuilt.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.plugins.IToolbarButton;

public class AztecToolbar extends LinearLayout {
    public final List<IToolbarButton> M = new ArrayList<>();

    private final LinearLayout pluginsLayout;
    private AztecText editor;
    private IAztecToolbarClickListener listener;

    public AztecToolbar(Context context) {
        this(context, null);
    }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        pluginsLayout = new LinearLayout(context);
        pluginsLayout.setOrientation(HORIZONTAL);
    }

    public static void l(View button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.3f);
        }
    }

    public void a(AztecText editor) {
        this.editor = editor;
    }

    public AztecText getEditor() {
        return editor;
    }

    public void setToolbarListener(IAztecToolbarClickListener listener) {
        this.listener = listener;
    }

    public void setToolbarItems(ToolbarItems items) {
        removeAllViews();
        pluginsLayout.removeAllViews();
        boolean pluginsPlaced = false;
        for (ToolbarItems.Item item : items.getItems()) {
            if (item == ToolbarItems.PLUGINS) {
                addView(pluginsLayout);
                pluginsPlaced = true;
            } else if (item instanceof ToolbarAction) {
                ToolbarAction action = (ToolbarAction) item;
                Button button = new Button(getContext());
                button.setId(action.getButtonId());
                button.setText(action.name());
                button.setOnClickListener(v -> {
                    if (listener == null) return;
                    if (action == ToolbarAction.HTML) listener.c();
                    else listener.b(action);
                });
                addView(button);
            }
        }
        if (!pluginsPlaced) addView(pluginsLayout);
        for (IToolbarButton plugin : M) inflatePlugin(plugin);
    }

    /** Adds a plugin's button to the plugins' place. */
    public void addButton(IToolbarButton plugin) {
        M.add(plugin);
        if (pluginsLayout.getParent() == null) addView(pluginsLayout);
        inflatePlugin(plugin);
    }

    /** The plugin's own button, whose press toggles the plugin. */
    private void inflatePlugin(IToolbarButton plugin) {
        plugin.inflateLayout(pluginsLayout);
        View button = pluginsLayout.findViewById(plugin.getButtonType().getButtonId());
        if (button != null) button.setOnClickListener(v -> plugin.toggle());
    }
}
