/*
 * Standard message codec whose only override hands every read straight back to the superclass.
 */
package app.quill.nativebridge

import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer

class BridgeMessageCodec : StandardMessageCodec() {
    override fun readValueOfType(
        type: Byte,
        buffer: ByteBuffer,
    ): Any? = super.readValueOfType(type, buffer)
}
