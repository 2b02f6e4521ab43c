/*
 * The companion's init builds four ThreadLocal objects when INITIAL_INDEX is first read.
 */
package app.duration

class ThreadLocalHolder {
    companion object {
        @JvmField
        val INITIAL_INDEX: Int = 0

        init {
            val instances = arrayOfNulls<ThreadLocal<Any>>(4)
            for (i in instances.indices) {
                instances[i] = ThreadLocal()
            }
        }
    }
}
