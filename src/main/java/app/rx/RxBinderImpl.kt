// The DI factory's name for the RxBinder implementation.
package app.rx

typealias RxBinderImpl = DisposableBinder
