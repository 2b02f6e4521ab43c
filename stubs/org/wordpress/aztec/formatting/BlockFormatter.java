// Stand-in for the Aztec editor's BlockFormatter, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches uses its style holders.
package org.wordpress.aztec.formatting;

public class BlockFormatter {
    public static class ListStyle {
    }

    public static class ListItemStyle {
        public final boolean strikeThroughCheckedItems;
        public final int checkedItemsTextColor;

        public ListItemStyle(boolean strikeThroughCheckedItems, int checkedItemsTextColor) {
            this.strikeThroughCheckedItems = strikeThroughCheckedItems;
            this.checkedItemsTextColor = checkedItemsTextColor;
        }
    }
}
