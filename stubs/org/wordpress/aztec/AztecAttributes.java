// Stand-in for the Aztec editor's AztecAttributes, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches uses it: a span's HTML attributes.
package org.wordpress.aztec;

import java.util.LinkedHashMap;

public class AztecAttributes extends LinkedHashMap<String, String> {
    public AztecAttributes() {
    }
}
