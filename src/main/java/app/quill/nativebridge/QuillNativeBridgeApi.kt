/*
 * Defines the native side of a clipboard and gallery bridge and gives each of its methods its own
 * named BasicMessageChannel. setUp creates the channels with one shared codec and installs a
 * handler for each method, or removes every handler when it is given null. Each synchronous
 * handler unpacks the argument list, calls the api, and replies with a one-element list holding
 * the result (null for methods that return nothing) or with ErrorWrapper.wrapError's list when the
 * call throws. saveImageToGallery instead replies from the callback that the implementation
 * invokes, using the same two reply shapes.
 */
package app.quill.nativebridge

import app.handoff.callbacks.LambdaDispatcher

import app.callbacks3.TaggedDispatcher

import pigeon.PigeonUtils as ErrorWrapper

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

import java.io.FileNotFoundException

/**
 * saveImageToGallery must eventually invoke its callback, because that callback is the only way
 * its channel gets a reply.
 */
interface QuillNativeBridgeApi {
    /**
     * A null return is sent as a one-element list holding null, not as an error.
     */
    fun getClipboardHtml(): String?

    fun copyHtmlToClipboard(html: String)

    fun getClipboardImage(): ByteArray?

    fun copyImageToClipboard(bytes: ByteArray)

    fun getClipboardGif(): ByteArray?

    fun openGalleryApp()

    @Throws(FileNotFoundException::class)
    fun saveImageToGallery(
        imageBytes: ByteArray,
        scope: String,
        location: String?,
        attachmentType: String?,
        mimeType: String?,
        callback: (Result<Unit>) -> Unit,
    )

    companion object {
        // Created on first access and then reused by every channel that setUp builds.
        val codec: MessageCodec<Any?> by lazy {
            BridgeMessageCodec()
        }

        // Registers one channel per API method; a null api clears the handlers.
        fun setUp(
            binaryMessenger: BinaryMessenger,
            api: QuillNativeBridgeApi?,
        ) {
            // Appended to every channel name below.
            val separatedMessageChannelSuffix = ""
            run {
                // The name must match the sender's channel name character for character, or
                // messages sent to it go unhandled.
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardHtml" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    // This channel reuses MessageHandler with kind 0, whose onMessage branch calls
                    // getClipboardHtml; the other channels use inline lambdas.
                    channel.setMessageHandler(MessageHandler(api, 0))
                } else {
                    // Passing null unregisters any handler previously set on this channel name.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyHtmlToClipboard" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    // The argument list must hold a non-null String first; the cast runs before
                    // the try, so a malformed message throws from the handler rather than becoming
                    // an error reply.
                    channel.setMessageHandler { message, reply ->
                        val htmlArg = (message as List<Any?>)[0] as String
                        val wrapped: List<Any?> =
                            try {
                                api.copyHtmlToClipboard(htmlArg)
                                // Methods without a result reply with a one-element list holding
                                // null to mark success.
                                listOf(null)
                            } catch (exception: Throwable) {
                                ErrorWrapper.wrapError(exception)
                            }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardImage" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    // No arguments are expected, so the message is ignored.
                    channel.setMessageHandler { _, reply ->
                        val wrapped: List<Any?> =
                            try {
                                // A null image result is sent as a one-element list holding null,
                                // like any other value.
                                listOf(api.getClipboardImage())
                            } catch (exception: Throwable) {
                                ErrorWrapper.wrapError(exception)
                            }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.copyImageToClipboard" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // The bytes must arrive as a ByteArray; a null or any other type fails the
                        // cast before the try.
                        val imageBytesArg = args[0] as ByteArray
                        val wrapped: List<Any?> =
                            try {
                                api.copyImageToClipboard(imageBytesArg)
                                listOf(null)
                            } catch (exception: Throwable) {
                                ErrorWrapper.wrapError(exception)
                            }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.getClipboardGif" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    channel.setMessageHandler { _, reply ->
                        val wrapped: List<Any?> =
                            try {
                                listOf(api.getClipboardGif())
                            } catch (exception: Throwable) {
                                ErrorWrapper.wrapError(exception)
                            }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.openGalleryApp" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    // Runs synchronously, so the reply only reports whether the call returned, not
                    // what the gallery app did afterwards.
                    channel.setMessageHandler { _, reply ->
                        val wrapped: List<Any?> =
                            try {
                                api.openGalleryApp()
                                listOf(null)
                            } catch (exception: Throwable) {
                                ErrorWrapper.wrapError(exception)
                            }
                        reply.reply(wrapped)
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channel =
                    BasicMessageChannel<Any?>(
                        binaryMessenger,
                        "dev.flutter.pigeon.quill_native_bridge_android.QuillNativeBridgeApi.saveImageToGallery" + separatedMessageChannelSuffix,
                        codec,
                        null,
                    )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        // Arguments are positional: bytes, scope, location, attachment type, MIME
                        // type; the first two are required non-null, and the last three may be
                        // null.
                        val imageBytesArg = args[0] as ByteArray
                        val scopeArg = args[1] as String
                        val locationArg = args[2] as String?
                        val attachmentTypeArg = args[3] as String?
                        val mimeTypeArg = args[4] as String?
                        api.saveImageToGallery(
                            imageBytesArg,
                            scopeArg,
                            locationArg,
                            attachmentTypeArg,
                            mimeTypeArg,
                        ) { result: Result<Unit> ->
                            val error = result.exceptionOrNull()
                            // The reply is sent whenever the implementation invokes the callback,
                            // which may be after this handler has already returned.
                            reply.reply(if (error != null) ErrorWrapper.wrapError(error) else listOf(null))
                        }
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
