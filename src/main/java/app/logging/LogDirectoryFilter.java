/*
 * Accepts only directories named "logs", matching the name in any letter case.
 */
package app.logging;

import java.io.File;
import java.io.FileFilter;

public final class LogDirectoryFilter implements FileFilter {
  @Override
  public boolean accept(File pathname) {
    return pathname.isDirectory() && pathname.getName().equalsIgnoreCase("logs");
  }
}
