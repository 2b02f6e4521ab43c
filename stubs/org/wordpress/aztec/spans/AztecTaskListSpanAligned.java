// Stand-in for the Aztec editor's AztecTaskListSpanAligned, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches makes it.
package org.wordpress.aztec.spans;

import android.content.Context;
import android.text.Layout;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.formatting.BlockFormatter;

public class AztecTaskListSpanAligned extends AztecTaskListSpan {
    public AztecTaskListSpanAligned(int nestingLevel, AztecAttributes attributes, Context context, BlockFormatter.ListStyle style, Layout.Alignment align) {
        super(nestingLevel, attributes, context, style);
        setAlign(align);
    }
}
