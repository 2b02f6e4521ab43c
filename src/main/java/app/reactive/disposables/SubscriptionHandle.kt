package app.reactive.disposables

/** The name the activity details helpers give RxJava 3's Disposable. */
typealias SubscriptionHandle = io.reactivex.rxjava3.disposables.Disposable
