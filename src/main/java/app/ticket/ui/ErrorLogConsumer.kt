package app.ticket.ui

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogConsumer : Consumer<Any?> {
   override fun accept(t: Any?) {
      // A non-Throwable throws ClassCastException; the string from toString is not kept.
      t as Throwable
      t.toString()
   }
}
