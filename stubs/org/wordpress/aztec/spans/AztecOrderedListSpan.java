// Stand-in for the Aztec editor's AztecOrderedListSpan, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches makes it: a list span that keeps its
// level, attributes, style and alignment.
package org.wordpress.aztec.spans;

import android.text.Layout;
import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.formatting.BlockFormatter;

public class AztecOrderedListSpan implements android.text.style.ParagraphStyle {
    public final int nestingLevel;
    public final AztecAttributes attributes;
    public final BlockFormatter.ListStyle style;
    private Layout.Alignment align;

    public AztecOrderedListSpan(int nestingLevel, AztecAttributes attributes, BlockFormatter.ListStyle style) {
        this.nestingLevel = nestingLevel;
        this.attributes = attributes;
        this.style = style;
    }

    public Layout.Alignment getAlign() {
        return align;
    }

    public void setAlign(Layout.Alignment align) {
        this.align = align;
    }
}
