// The data contracts' names for RxJava 3's Single (ObservableResult, SingleResult) and
// Completable (ApiResult, ApiResponse).
package data.result

typealias ObservableResult<T> = io.reactivex.rxjava3.core.Single<T>
typealias SingleResult<T> = io.reactivex.rxjava3.core.Observable<T>
typealias ApiResult = io.reactivex.rxjava3.core.Completable
typealias ApiResponse = io.reactivex.rxjava3.core.Completable
