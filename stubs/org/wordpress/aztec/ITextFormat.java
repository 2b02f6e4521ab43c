// Stand-in for the Aztec editor's ITextFormat, written for this project from the app's calls (no
// library code copied): a text format a toolbar button stands for.
package org.wordpress.aztec;

public interface ITextFormat {
}
