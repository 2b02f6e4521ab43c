/*
 * Maps each file to the last-modified time recorded by LastModifiedComparator.
 */
package app.logging;

import java.io.File;
import java.util.HashMap;

public final class FileTimeMap extends HashMap<File, Long> {}
