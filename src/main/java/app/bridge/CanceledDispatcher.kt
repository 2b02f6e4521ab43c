// The cancellation listener that ends an emitter with an error: DispatchingListener's onCanceled.
package app.bridge

typealias CanceledDispatcher = DispatchingListener
