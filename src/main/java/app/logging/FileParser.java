/*
 * Contract for turning one file into a parsed value of type T.
 */
package app.logging;

import java.io.File;

public interface FileParser<T> {

    T parse(File file);

}
