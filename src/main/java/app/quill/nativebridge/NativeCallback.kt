// The agenda alerts' button action under the name some of its callers import.
package app.quill.nativebridge

typealias NativeCallback = app.bridge.NativeCallback
