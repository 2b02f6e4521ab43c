// Obfuscated name of RxJava 3's io.reactivex.rxjava3.subjects.BehaviorSubject that the app's code
// declares and builds.
package T6

import io.reactivex.rxjava3.subjects.BehaviorSubject

typealias a_2<T> = BehaviorSubject<T>

/**
 * BehaviorSubject(defaultValue), whose constructor is not public: BehaviorSubject.createDefault,
 * or create() for null. The unused vararg only keeps this apart from that constructor.
 */
@JvmName("create")
fun <T : Any> a_2(defaultValue: T?, vararg unused: Unit): BehaviorSubject<T> =
    if (defaultValue == null) BehaviorSubject.create() else BehaviorSubject.createDefault(defaultValue)
