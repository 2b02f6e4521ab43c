// Stand-in for the Aztec editor's ToolbarItems, written for this project from the app's calls (no
// library code copied): a toolbar layout, BasicLayout listing actions in order, PLUGINS marking
// where the plugin buttons go.
package org.wordpress.aztec.toolbar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ToolbarItems {
    /** One entry of a layout: an action, or the plugins' place. */
    public interface Item {
    }

    public static final Item PLUGINS = new Item() {
        @Override
        public String toString() {
            return "PLUGINS";
        }
    };

    public abstract List<Item> getItems();

    public static class BasicLayout extends ToolbarItems {
        private final List<Item> items;

        public BasicLayout(Item... items) {
            this.items = Collections.unmodifiableList(Arrays.asList(items));
        }

        @Override
        public List<Item> getItems() {
            return items;
        }
    }
}
