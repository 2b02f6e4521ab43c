/*
 * Deserializes only String, String arrays and the two listed ArrayList classes; any other class
 * name fails with ClassNotFoundException before standard resolution.
 */
package app.prefs2

import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

class SafeObjectInputStream(stream: InputStream) : ObjectInputStream(stream) {
    override fun resolveClass(osc: ObjectStreamClass?): Class<*> {
        val sl = setOf(
            "java.util.Arrays\$ArrayList",
            "java.util.ArrayList",
            "java.lang.String",
            "[Ljava.lang.String;"
        )
        // A null descriptor or a null name is not rejected and goes straight to the standard
        // lookup.
        if (osc?.name != null && !sl.contains(osc.name))
            throw ClassNotFoundException(osc.name)
        return super.resolveClass(osc)
    }
}
