// Obfuscated names of RxJava 3's Observable operators
// (io.reactivex.rxjava3.internal.operators.observable) that the app's code builds or declares.
// Where the code builds an operator with other arguments than the class's public constructor
// takes, a function of the same name hands on to the operator.
package J6

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap

/** ObservableCreate, named only as a return type (its emitter is ObservableEmitter). */
typealias b = Observable<*>

/** ObservableDoOnEach(source, onNext, onError, onComplete): doOnNext/doOnError/doOnComplete. */
fun <T : Any> d_2(
    source: ObservableSource<T>,
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
): Observable<T> = ObservableDoOnEach(source, onNext, onError, onComplete, Functions.EMPTY_ACTION)

/** source.doOnError(onError) */
fun <T : Any> e_2(source: ObservableSource<T>, onError: Consumer<in Throwable>): Observable<T> =
    ObservableDoOnEach(source, Functions.emptyConsumer(), onError, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)

/** ObservableFlatMapCompletableCompletable: source.flatMapCompletable(mapper) */
fun <T : Any> j_2(source: ObservableSource<T>, mapper: Function<in T, out CompletableSource>): Completable =
    ObservableFlatMapCompletableCompletable(source, mapper, false)

/** ObservableDoOnLifecycle: source.doOnSubscribe(onSubscribe) */
fun <T : Any> k(source: ObservableSource<T>, onSubscribe: Consumer<in Disposable>): Observable<T> =
    Observable.wrap(source).doOnSubscribe(onSubscribe)

/** ObservableHide(source): source.hide() */
typealias l<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableHide<T>

/** An Observable operator named only as a return type; here the Observable it is. */
typealias m_2 = Observable<*>

/** ObservableMap, named as a return type; built by the function n_2 below. */
typealias n_2 = Observable<*>

/** ObservableMap(source, mapper): source.map(mapper) */
fun <T : Any, U : Any> n_2(source: ObservableSource<T>, mapper: Function<in T, out U>): Observable<U> =
    ObservableMap(source, mapper)

/** ObservableOnErrorReturn(source, valueSupplier): source.onErrorReturn(valueSupplier) */
typealias p_2<T> = io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn<T>

/** A one-source Observable operator whose kind the shrunk build does not show: the source as it is. */
fun <T : Any> q_2(source: ObservableSource<T>): Observable<T> = Observable.wrap(source)

/** A one-source Observable operator whose kind the shrunk build does not show: the source as it is. */
fun <T : Any> u_2(source: ObservableSource<T>): Observable<T> = Observable.wrap(source)

/** ObservableTimer(delay, unit, scheduler): Observable.timer(delay, unit, scheduler) */
typealias v_2 = io.reactivex.rxjava3.internal.operators.observable.ObservableTimer

/** Observable.zipArray(zipper, false, bufferSize, sources) */
@Suppress("UNCHECKED_CAST")
fun <R : Any> w_2(sources: Array<out ObservableSource<*>>, zipper: Function<in Array<Any>, out R>, bufferSize: Int): Observable<R> =
    Observable.zipArray<Any, R>(zipper as Function<in Array<Any>, out R>, false, bufferSize, *(sources as Array<ObservableSource<Any>>))
