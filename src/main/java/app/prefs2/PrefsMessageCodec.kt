/*
 * Extends the base codec with three extra tags: 129 for StringEncodingType, 130 for
 * SharedPreferencesPigeonOptions and 131 for StringListResult. writeValue emits the tag and then
 * either the enum's raw code or a list of fields; readValueOfType reverses this by tag. Anything
 * else is handed to the base codec. Reader and writer must agree on the tags and field order.
 */
package app.prefs2

import messaging.BaseMessageCodec
import java.nio.ByteBuffer

class PrefsMessageCodec() : BaseMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        if (type == 129.toByte()) {
            // The raw code comes back as a Long and is narrowed to Int before matching. A null, or
            // a code with no matching entry, decodes to null.
            val longValue = readValue(buffer) as Long?
            val intValue = longValue?.toInt()
            intValue?.let { code ->
                StringEncodingType.values().forEach {
                    if (it.raw == code) {
                        // This return inside the inline forEach exits readValueOfType itself, not
                        // just the lambda.
                        return it
                    }
                }
                return null
            }
            return null
        }

        if (type == 130.toByte()) {
            val list = readValue(buffer) as? List<*>
            list?.let {
                // Fields are positional, key first and flag second, matching the list that
                // writeValue builds for tag 130.
                val key = list[0] as String?
                val flag = list[1] as Boolean
                return SharedPreferencesPigeonOptions(key, flag)
            }
            return null
        }

        if (type == 131.toByte()) {
            val list = readValue(buffer) as? List<*>
            list?.let {
                // The value comes first and the type second, mirroring the list written for tag
                // 131.
                val str = list[0] as String?
                val type = list[1] as StringEncodingType
                return StringListResult(str, type)
            }
            return null
        }

        return super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: BaseMessageCodec.Writer, value: Any?) {
        when (value) {
            is StringEncodingType -> {
                stream.write(129)
                writeValue(stream, value.raw)
            }
            is SharedPreferencesPigeonOptions -> {
                stream.write(130)
                writeValue(stream, listOf(value.key, value.flag))
            }
            is StringListResult -> {
                stream.write(131)
                writeValue(stream, listOf(value.jsonEncodedValue, value.type))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
