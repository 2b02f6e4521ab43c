/*
 * Consumer that only casts its argument to Disposable; anything else throws ClassCastException.
 */
package app.ticket.ui

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

object TransferEventValidator : Consumer<Any?> {
   override fun accept(t: Any?) {
      t as Disposable
   }

}
