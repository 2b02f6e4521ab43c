// Stand-in for the Aztec editor's toolbar click listener, written for this project from the app's
// calls (no library code copied), under the short names the app's listeners implement:
// b(format) a format button was pressed, c() the HTML button was pressed (true when handled).
package org.wordpress.aztec.toolbar;

import org.wordpress.aztec.ITextFormat;

public interface IAztecToolbarClickListener {
    void b(ITextFormat format);

    boolean c();
}
