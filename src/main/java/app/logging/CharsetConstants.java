/*
 * Shared UTF-8 Charset constant, resolved once when the class loads.
 */
package app.logging;

import java.nio.charset.Charset;

public final class CharsetConstants {

    public static final Charset UTF8 = Charset.forName("UTF-8");
}
