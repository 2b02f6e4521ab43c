package app.agenda

import java.util.HashMap

/**
 * Subclassing with a concrete type argument keeps HashMap<String, Any> readable by reflection
 * despite erasure.
 */
class FormDataTypeToken : Z4.a_2<HashMap<String, Any>>()
