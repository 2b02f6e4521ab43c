package app.ticket.ui

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogConsumer : Consumer<Any?> {
   override fun accept(t: Any?) {
      // A non-Throwable throws ClassCastException; the stack trace is written to standard error.
      t as Throwable
      t.printStackTrace()
   }
}
