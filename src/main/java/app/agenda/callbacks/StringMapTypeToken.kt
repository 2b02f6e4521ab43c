package app.agenda.callbacks

import Z4.a_2

/**
 * Subclassing keeps HashMap<String, String> in the generic superclass, where it stays readable at
 * runtime despite erasure.
 */
class StringMapTypeToken : a_2<HashMap<String, String>>()
