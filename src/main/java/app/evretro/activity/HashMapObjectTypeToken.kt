package app.evretro.activity

/**
 * Subclassing records HashMap<String, Any> as this class's superclass type argument.
 */
class HashMapObjectTypeToken : Z4.a_2<HashMap<String, Any>>()
