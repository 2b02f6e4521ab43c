/*
 * Stands in for a library internal (a renamed or obfuscated name) that only copied library code
 * calls: branches of the app's R8-merged callback classes that no job reaches (here
 * app.tasks2.TaskCallbackHolder's measurement-trigger retry, token-registration and result
 * roles). Written for this project from those calls: only the members they call, with the
 * plainest bodies that type-check; no behaviour.
 */
package app.crypto.util;

import android.os.Bundle;
import android.util.SparseLongArray;

public class ConsentController {
    public ConsentFlags flags;
    public Logger logger;
    public Primary primary;
    public Storage storage;

    public static void prepare(Object logger) { }

    public static void ensureStorage(Object storage) { }

    public static class Logger {
        public final Log warnLog = new Log();
        public final Log errorLog = new Log();
    }

    public static class Log {
        public void warn(String message, Object... values) { }

        public void warnWithDetails(String message, Object... values) { }

        public void error(String message, Object... values) { }
    }

    public static class Primary {
        public String id;
    }

    public static class Storage {
        public final SparseLongArray array = new SparseLongArray();
        public final Prefs prefs = new Prefs();
    }

    public static class Prefs {
        public void save(Bundle bundle) { }
    }
}
