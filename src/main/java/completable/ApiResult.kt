// ApiResult(single): a Single run for its completion alone (single.ignoreElement()).
package completable

typealias ApiResult<T> = io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle<T>
