/*
 * Throwable that carries an error code, a message and optional details as fields.
 */
package app.quill.nativebridge

class BridgeException(
    val details: Any?,
    val code: String?,
    override val message: String?,
) : Throwable()
