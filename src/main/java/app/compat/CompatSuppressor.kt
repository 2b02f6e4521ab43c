/*
 * Attaches one exception to another as suppressed, using the superclass method instead when the
 * Android SDK level is below 19.
 */
package app.compat

open class CompatSuppressor : d7.a_2() {
    public final override fun a(thisRef: Throwable, exception: Throwable) {
        // A null (unknown) level fails this test, so non-Android runtimes use addSuppressed.
        if (AndroidVersion.sdkVersion?.let { it < 19 } == true) {
            super.a(thisRef, exception)
        }
        else {
            thisRef.addSuppressed(exception)
        }
    }
    
    object AndroidVersion {
        /** Null if unknown or not positive. */
        @JvmField
        val sdkVersion: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }.takeIf { (it ?: -1) > 0 }
    }
}
