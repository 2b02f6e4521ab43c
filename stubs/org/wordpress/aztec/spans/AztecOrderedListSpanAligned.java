// Stand-in for the Aztec editor's AztecOrderedListSpanAligned, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches makes it.
package org.wordpress.aztec.spans;

import android.text.Layout;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.formatting.BlockFormatter;

public class AztecOrderedListSpanAligned extends AztecOrderedListSpan {
    public AztecOrderedListSpanAligned(int nestingLevel, AztecAttributes attributes, BlockFormatter.ListStyle style, Layout.Alignment align) {
        super(nestingLevel, attributes, style);
        setAlign(align);
    }
}
