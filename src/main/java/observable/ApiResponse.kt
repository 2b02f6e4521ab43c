// ApiResponse(source, mapper): a Single whose value is mapped to a Completable that runs next
// (source.flatMapCompletable(mapper)).
package observable

typealias ApiResponse<T> = io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable<T>
