/*
 * Declares a read-only property delegate contract, where getValue supplies a property's value for
 * its owner.
 */
package app.delegate

import kotlin.reflect.KProperty

interface PropertyDelegate<in T, out V> {
  fun getValue(thisRef: T, property: KProperty<*>): V
}
