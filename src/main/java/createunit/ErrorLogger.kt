/*
 * An RxJava error consumer whose accept ignores every throwable it receives.
 */
package createunit

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {

    }

}
