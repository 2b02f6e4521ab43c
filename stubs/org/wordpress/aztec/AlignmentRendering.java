// Stand-in for the Aztec editor's AlignmentRendering, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches uses it.
package org.wordpress.aztec;

public enum AlignmentRendering {
    SPAN_LEVEL,
    VIEW_LEVEL
}
