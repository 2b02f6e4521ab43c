/*
 * Rx consumer that forwards each item to action; kind 0 casts it to String first, so any other
 * type throws ClassCastException there, while other kinds pass the item unchanged.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Consumer

class InvokeConsumer(val kind: Int, val action: Function1<Any, Any>) : Consumer<Any> {

    override fun accept(data: Any) {
        when(kind) {
            0 -> {
                val str = data as String
                action.invoke(str)
            }
            else -> {
                action.invoke(data)
            }
        }

    }

}
