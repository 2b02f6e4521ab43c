// Stand-in for the Aztec editor's AztecListItemSpanAligned, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches makes it.
package org.wordpress.aztec.spans;

import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.formatting.BlockFormatter;

public class AztecListItemSpanAligned extends AztecListItemSpan {
    public AztecListItemSpanAligned(int nestingLevel, AztecAttributes attributes, BlockFormatter.ListItemStyle style) {
        super(nestingLevel, attributes, style);
    }
}
