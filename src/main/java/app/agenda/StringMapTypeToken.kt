package app.agenda

import java.util.HashMap

/**
 * Subclassing with a concrete type argument keeps HashMap<String, String> readable by reflection
 * despite erasure.
 */
class StringMapTypeToken : Z4.a_2<HashMap<String, String>>()
