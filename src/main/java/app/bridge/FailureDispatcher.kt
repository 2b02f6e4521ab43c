// The failure listeners that end an emitter with the task's exception, under the names the
// sign-in and Remote Config chains use.
package app.bridge

typealias FailureDispatcher = EmitterFailureListener
typealias DispatchingFailureListener = EmitterFailureListener
