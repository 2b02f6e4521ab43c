// Stand-in for the Aztec editor's AztecPreformatSpan, written for this project from the app's calls (no library code
// copied). Only copied library code that no job reaches names it (a span type it looks for).
package org.wordpress.aztec.spans;

public class AztecPreformatSpan implements android.text.style.ParagraphStyle {
}
