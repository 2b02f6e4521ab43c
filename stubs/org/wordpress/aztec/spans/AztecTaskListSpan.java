// Stand-in for the Aztec editor's AztecTaskListSpan, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches makes it.
package org.wordpress.aztec.spans;

import android.content.Context;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.formatting.BlockFormatter;

public class AztecTaskListSpan extends AztecOrderedListSpan {
    public AztecTaskListSpan(int nestingLevel, AztecAttributes attributes, Context context, BlockFormatter.ListStyle style) {
        super(nestingLevel, attributes, style);
    }
}
