package app.agenda.callbacks

import Z4.a_2

/**
 * Subclassing keeps HashMap<String, Any> in the generic superclass, where it stays readable at
 * runtime despite erasure.
 */
class ObjectMapTypeToken : a_2<HashMap<String, Any>>()
