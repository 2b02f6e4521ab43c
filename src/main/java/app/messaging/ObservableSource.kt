package app.messaging

/**
 * The name the messaging token source goes by: a Single made from its subscribe callback
 * (Single.create's operator), e.g. MessagingTokenProvider's token fetch.
 */
typealias ObservableSource<T> = io.reactivex.rxjava3.internal.operators.single.SingleCreate<T>
