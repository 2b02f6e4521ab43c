// The app's name for a Single that a query or a document read returns (DocumentRepository).
package observable

typealias ObservableResult<T> = io.reactivex.rxjava3.core.Single<T>
